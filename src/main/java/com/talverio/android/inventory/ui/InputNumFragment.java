/*
 * Dialog fragment whose views for a logo, name, code, count, barcode and a number entry are bound
 * by Butter Knife, with two clickable views both routed to onclick.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseDialogFragment;
import com.talverio.android.inventory.R2;

public class InputNumFragment extends BaseDialogFragment {
    @BindView(R2.id.ivlogo)
    ImageView ivlogo;
    @BindView(R2.id.tvname)
    TextView tvname;
    @BindView(R2.id.tvcode)
    TextView tvcode;
    @BindView(R2.id.tvnum)
    TextView tvnum;
    @BindView(R2.id.tvbarcode)
    TextView tvbarcode;
    @BindView(R2.id.edtnum)
    EditText edtnum;

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @OnClick({R2.id.c, R2.id.e})
    void onclick(View v) {
        throw null;
    }
}

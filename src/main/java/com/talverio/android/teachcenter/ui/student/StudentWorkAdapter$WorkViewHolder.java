/*
 * Holds the views of one StudentWork row: a name, three operation labels, delete and arrow images,
 * a picture container and a duration text, all assigned by the companion binding class. Clicks on
 * b6, c6, d6, b1 and Y0 reach the annotated handlers.
 */
package com.talverio.android.teachcenter.ui.student;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.StudentWork;

class StudentWorkAdapter$WorkViewHolder extends MyNiuBAdapter.MyViewHolder<StudentWork> {
    @BindView(R.id.k7)
    TextView workName;
    @BindView(R.id.b6)
    TextView operate1;
    @BindView(R.id.c6)
    TextView operate2;
    @BindView(R.id.d6)
    TextView operate3;
    @BindView(R.id.b1)
    ImageView imageDelete;
    @BindView(R.id.Y0)
    ImageView image_arrow;
    @BindView(R.id.U1)
    LinearLayout laddpic;
    @BindView(R.id.C4)
    TextView tvDuration;

    protected StudentWorkAdapter$WorkViewHolder() {
        super(null);
    }

    /**
     * Handler names run one behind the fields: a click on operate1 (b6) calls operate, and a click
     * on operate2 (c6) calls operate1.
     */
    @OnClick({R.id.b6})
    void operate(View v) {
        throw null;
    }

    @OnClick({R.id.c6})
    void operate1(View v) {
        throw null;
    }

    @OnClick({R.id.d6})
    void operate2(View v) {
        throw null;
    }

    @OnClick({R.id.b1})
    void delete(View v) {
        throw null;
    }

    @OnClick(R.id.Y0)
    void updown(View v) {
        throw null;
    }
}

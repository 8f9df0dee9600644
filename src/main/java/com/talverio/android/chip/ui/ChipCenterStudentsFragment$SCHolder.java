/*
 * Row holder for a SchoolClassStudent in a MyNiuBAdapter list, with the views avatar, mName,
 * mChips and line; the matching _ViewBinding class fills these fields.
 */
package com.talverio.android.chip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.chip.bean.SchoolClassStudent;

class ChipCenterStudentsFragment$SCHolder extends MyNiuBAdapter.MyViewHolder<SchoolClassStudent> {
    @BindView(2131427393)
    ImageView avatar;
    @BindView(2131427623)
    TextView mName;
    @BindView(2131427613)
    TextView mChips;
    @BindView(2131427478)
    View line;

    protected ChipCenterStudentsFragment$SCHolder() {
        super(null);
    }
}

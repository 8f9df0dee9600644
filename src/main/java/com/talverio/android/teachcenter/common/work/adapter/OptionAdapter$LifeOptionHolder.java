/*
 * View holder whose only field, optionName, is a TextView that ButterKnife fills from R.id.S5.
 */
package com.talverio.android.teachcenter.common.work.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talverio.android.teachcenter.R;

class OptionAdapter$LifeOptionHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.S5)
    TextView optionName;

    protected OptionAdapter$LifeOptionHolder() {
        super(null);
    }

}

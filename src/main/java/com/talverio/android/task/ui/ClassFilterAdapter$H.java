/*
 * Recycler view holder whose checkbox and label fields are assigned by
 * ClassFilterAdapter$H_ViewBinding, which also routes checkbox clicks to check.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talverio.android.task.R;

/**
 * View holder with a checkbox and a label.
 */
class ClassFilterAdapter$H extends RecyclerView.ViewHolder{
    @BindView(R.id.m)
    CheckBox mCheckBox;

    @BindView(R.id.t0)
    TextView name;

    @OnClick(R.id.m)
    void check(View view){

    }

    /**
     * No views are looked up here, so the fields stay null until a binding is created for this
     * holder.
     */
    protected ClassFilterAdapter$H(View itemView) {
        super(itemView);
    }
}

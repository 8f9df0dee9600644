/*
 * A RecyclerView view holder whose single TextView is filled in by
 * StatusFilterAdapter$H_ViewBinding.
 */
package com.talverio.android.task.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talverio.android.task.R2;

class StatusFilterAdapter$H extends RecyclerView.ViewHolder {


    protected StatusFilterAdapter$H() {
        super(null);
    }

    @BindView(R2.id.t0)
    TextView mTextView;



}

/*
 * Recycler view holder with one text field, assigned by FilterTypeAdapter$H_ViewBinding.
 */
package com.talverio.android.task.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talverio.android.task.R;

class FilterTypeAdapter$H extends RecyclerView.ViewHolder{
    @BindView(R.id.t0)
    TextView mTextView;

    protected FilterTypeAdapter$H() {
        super(null);
    }
}

package com.talverio.android.login.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback giving the adapter and the clicked position for an item click.
 */
public interface OnRecyclerViewItemClickListener<VH extends RecyclerView.Adapter>{
    void onItemClick(VH adapter, int position);
}

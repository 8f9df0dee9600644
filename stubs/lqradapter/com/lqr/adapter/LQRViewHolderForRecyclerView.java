// Stand-in for LQRAdapterLibrary's com.lqr.adapter.LQRViewHolderForRecyclerView: the holder that
// LQRAdapterForRecyclerView makes for each item view and hands to convert.
package com.lqr.adapter;

import android.view.View;

public class LQRViewHolderForRecyclerView extends LQRViewHolder {
    public LQRViewHolderForRecyclerView(View itemView) {
        super(itemView);
    }
}

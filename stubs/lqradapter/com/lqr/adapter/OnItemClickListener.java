// Stand-in for LQRAdapterLibrary's com.lqr.adapter.OnItemClickListener: a tap on an item view;
// position is the item's position in the RecyclerView's adapter (headers included).
package com.lqr.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
}

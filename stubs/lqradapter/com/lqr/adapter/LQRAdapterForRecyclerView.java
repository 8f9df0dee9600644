// Stand-in for LQRAdapterLibrary's com.lqr.adapter.LQRAdapterForRecyclerView: a RecyclerView adapter
// over a list that inflates one layout per item and binds it through convert; item taps go to the
// OnItemClickListener; header views come through its LQRHeaderAndFooterAdapter.
package com.lqr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class LQRAdapterForRecyclerView<T> extends RecyclerView.Adapter<LQRViewHolderForRecyclerView> {
    private final Context context;
    private final List<T> data;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;
    private LQRHeaderAndFooterAdapter headerAndFooterAdapter;

    public LQRAdapterForRecyclerView(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(LQRViewHolderForRecyclerView helper, T item, int position);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public LQRViewHolderForRecyclerView onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final LQRViewHolderForRecyclerView holder = new LQRViewHolderForRecyclerView(itemView);
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder, parent, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(LQRViewHolderForRecyclerView holder, int position) {
        convert(holder, data.get(position), position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public LQRHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        if (headerAndFooterAdapter == null) headerAndFooterAdapter = new LQRHeaderAndFooterAdapter(this);
        return headerAndFooterAdapter;
    }

    public void addHeaderView(View header) {
        getHeaderAndFooterAdapter().addHeaderView(header);
    }

    /** Refreshes whichever adapter the RecyclerView holds: the header wrapper if there is one. */
    public void notifyDataSetChangedWrapper() {
        if (headerAndFooterAdapter != null) headerAndFooterAdapter.notifyDataSetChanged();
        else notifyDataSetChanged();
    }
}

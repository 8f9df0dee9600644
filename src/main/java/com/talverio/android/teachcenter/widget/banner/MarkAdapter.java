/*
 * Drives the row of page dots under the banner. Each item inflates a dot layout and is enabled
 * only when its position equals selectedPosition; how an enabled dot differs from a disabled one
 * is left to the inflated view. setSelectedPosition rebinds every dot, so the enabled dot moves
 * with each page change.
 */
package com.talverio.android.teachcenter.widget.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;

public class MarkAdapter extends RecyclerView.Adapter<MarkAdapter.MarkHolder> {

    private int itemCount = 0;
    private int selectedPosition = 0;
    @Override
    public int getItemCount() {
        // Negative counts are clamped to zero, so RecyclerView never sees a negative size.
        return itemCount < 0 ? 0 : itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull MarkHolder markHolder, int position) {
        // Holders are reused, so the enabled state is set on both branches; otherwise a reused dot
        // could keep an old highlight.
        if (position == selectedPosition) {
            markHolder.indicator.setEnabled(true);
        } else {
            markHolder.indicator.setEnabled(false);
        }
    }

    @NonNull
    @Override
    public MarkHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_banner_mark, viewGroup, false);
        return new MarkHolder(view);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh rebinds both the old and the new selected dot.
        notifyDataSetChanged();
    }

    public static class MarkHolder extends RecyclerView.ViewHolder {

        private View indicator;

        public MarkHolder(@NonNull View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.view_banner_mark);
        }
    }
}

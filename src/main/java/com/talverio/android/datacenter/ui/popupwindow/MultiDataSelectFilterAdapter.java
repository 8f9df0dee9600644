/*
 * Grid adapter that renders each entry as a label and flips its selected flag on tap. Selection
 * lives in the entries themselves rather than in the adapter. The list is held by reference, so
 * changes the caller makes to it show up after the next notify. getSelectedPositions rebuilds the
 * selected indices from the flags on every call.
 */
package com.talverio.android.datacenter.ui.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;

import java.util.ArrayList;
import java.util.List;

public class MultiDataSelectFilterAdapter extends RecyclerView.Adapter<MultiDataSelectFilterAdapter.ViewHolder> {

    private Context context;
    private List<DataSelectBean> items;

    public MultiDataSelectFilterAdapter(Context context, List<DataSelectBean> items){
        this.context = context;
        this.items = items;
    }

    /**
     * Flips the flag and redraws every item, since no position is passed in to narrow the update.
     */
    private void toggleItem(DataSelectBean itemBean, View view) {
        itemBean.selected = !itemBean.selected;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag only; the caller must notify the adapter to redraw.
     */
    public void selectItem(int position) {
        items.get(position).selected = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView label;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.I);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.t,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataSelectBean item = items.get(position);
        holder.label.setText(item.name);
        // Selected entries use color a and background b, others use color b and background a.
        if (item.selected) {
            holder.label.setTextColor(context.getResources().getColor(R.color.a));
            holder.label.setBackground(context.getDrawable(R.drawable.b));
        } else {
            holder.label.setTextColor(context.getResources().getColor(R.color.b));
            holder.label.setBackground(context.getDrawable(R.drawable.a));
        }

        holder.itemView.setOnClickListener(v -> toggleItem(item, v));
    }

    /**
     * Indices come back in ascending order; an empty list means nothing is selected.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0;i < items.size();i++){
            if (items.get(i).selected){
                positions.add(i);
            }
        }
        return positions;
    }
}

/*
 * Shows a list of DataSelectBean rows in a RecyclerView and keeps one of them flagged as selected.
 * Each bind styles the row from its selected flag and wires a click to selectItem. selectItem
 * moves the flag and the stored index together, then rebinds every row. setSelectedPosition sets
 * the starting choice from outside, and getSelectedPosition reads the current one back.
 */
package com.talverio.android.datacenter.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;

import java.util.List;

public class SingleDataSelectFilterAdapter extends RecyclerView.Adapter<SingleDataSelectFilterAdapter.ViewHolder> {

    private Context context;
    private List<DataSelectBean> dataList;

    /**
     * Index of the flagged row; it starts at 0, so the first click on another row clears row 0's
     * flag even if setSelectedPosition was never called.
     */
    private int selectedPosition;

    public SingleDataSelectFilterAdapter(Context context, List<DataSelectBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        DataSelectBean item = dataList.get(position);
        viewHolder.titleView.setText(item.name);
        if (item.selected) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.a));
            viewHolder.titleView.setBackground(context.getDrawable(R.drawable.b));
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.b));
            viewHolder.titleView.setBackground(context.getDrawable(R.drawable.a));
        }

        // The lambda captures the position of this bind; since every change rebinds all rows, each
        // listener is replaced with the current position after each selection.
        viewHolder.itemView.setOnClickListener(v -> selectItem(position, item, v));
    }

    private void selectItem(int position, DataSelectBean item, View view) {
        // Clicking the row that is already selected does nothing and triggers no redraw.
        if (selectedPosition == position) {
            return;
        }

        // Clearing the old flag before setting the new one keeps a single flagged row;
        // notifyDataSetChanged then restyles both the old and the new row along with all others.
        dataList.get(selectedPosition).selected = false;
        item.selected = true;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.t, parent, false));
    }

    /**
     * Marks the given row and stores its index, but it neither clears any other flag nor notifies
     * the adapter. Rows already on screen change their look only at their next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        dataList.get(selectedPosition).selected = true;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.I);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}

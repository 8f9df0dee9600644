/*
 * Renders FilterBean options as a single-choice list, where the checked option gets one text color
 * and background and the others get another. A tap on an unchecked option clears every option's
 * flag, checks the tapped one, redraws the whole list and then passes the position to the
 * OnIClickListener. Tapping the option that is already checked does nothing. Selection state lives
 * in the beans themselves, so the caller shares it through the list it passed in.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.FilterBean;

import java.util.List;

/**
 * <p>
 * 选择
 * </p>
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public List<FilterBean> items;

    public OnIClickListener listener;

    public FilterAdapter(List<FilterBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.K, parent, false));
    }

    public void setOnItemClickListener(OnIClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        FilterBean filter = items.get(position);
        holder.titleView.setText(filter.getName());
        if (filter.isChecked()) {
            holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.a));
            holder.titleView.setBackgroundResource(R.drawable.i);
        } else {
            holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.e));
            holder.titleView.setBackgroundResource(R.drawable.g);
        }

        holder.itemView.setOnClickListener(v -> {
            selectItem(filter, position, v);
        });

    }


    private void selectItem(FilterBean filter, int position, View view) {
        if (filter.isChecked()) {
            return;
        }

        // After this loop and the next line only the tapped option is checked, whatever the list
        // held before.
        for (FilterBean m : items) {
            m.setChecked(false);
        }

        // The early return above means the item is unchecked here, so this always sets it to
        // checked.
        filter.setChecked(!filter.isChecked());
        // A full refresh is needed because the previously checked row, wherever it is, must be
        // redrawn as well.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(position);
        }


    }


    class FilterHolder extends RecyclerView.ViewHolder {

        private TextView titleView;


        public FilterHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.S5);
        }


    }

    public interface OnIClickListener {
        void onItemClick(int position);
    }


}

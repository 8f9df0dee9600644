/*
 * Shows status choices as toggleable labels in a RecyclerView. The selection lives in selectedMap,
 * keyed by each item's code. A tap adds or removes that code, redraws every item and tells the
 * listener, and binding colors each label by whether its code is present. Callers fill the list
 * through getFilters, preselect codes with selectCodes, reset with clearSelection and read the
 * chosen codes from getSelectedMap.
 */
package com.talverio.android.task.ui;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.task.R;
import com.talverio.android.task.R2;
import com.talverio.android.task.bean.JobStatusFilter;

import java.util.ArrayList;
import java.util.List;

public class JobStatusFilterAdapter extends RecyclerView.Adapter<JobStatusFilterAdapter.FilterHolder> {
    private List<JobStatusFilter> filters;
    /**
     * Only the presence of a key matters. The value is the tapped item, or an empty placeholder
     * for codes added by selectCodes.
     */
    private ArrayMap<Integer, Object> selectedMap = new ArrayMap<>();

    public ArrayMap<Integer, Object> getSelectedMap() {
        return selectedMap;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(JobStatusFilter filter);
    }

    private OnItemSelectedListener listener;

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        JobStatusFilter filter = getFilters().get(position);
        holder.mTextView.setText(filter.getIntro());

        if (selectedMap.containsKey(filter.getCode())) {
            holder.mTextView.setTextColor(ContextCompat.getColor(holder.mTextView.getContext(), R.color.text_selected));
            holder.mTextView.setBackgroundResource(R.drawable.bg_filter_item_selected);
        } else {
            holder.mTextView.setTextColor(ContextCompat.getColor(holder.mTextView.getContext(), R.color.text_normal));
            holder.mTextView.setBackgroundResource(R.drawable.bg_filter_item_normal);
        }
        // The tag holds the item bound most recently, so a click on a recycled view acts on its
        // current item.
        holder.mTextView.setTag(filter);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobStatusFilter filter = (JobStatusFilter) v.getTag();
                if (selectedMap.containsKey(filter.getCode())) {
                    selectedMap.remove(filter.getCode());
                } else {
                    selectedMap.put(filter.getCode(), filter);
                }
                // All items are redrawn, so each label's color follows the new selection.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(filter);
                }
            }
        });
    }

    public void clearSelection() {
        selectedMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds codes to the selection without notifying the adapter, so they show once items are next
     * bound. A null or empty list changes nothing, existing selections are kept, and a repeated
     * code only overwrites its value.
     */
    public void selectCodes(List<Integer> codes) {
        if (codes != null && !codes.isEmpty()) {
            for (Integer i : codes) {
                selectedMap.put(i, new JobStatusFilter());
            }
        }
    }

    @Override
    public int getItemCount() {
        return getFilters().size();
    }

    /**
     * Created lazily, so counting and binding never see null. The returned list is the adapter's
     * own, so changes to it change what is shown after a notify.
     */
    public List<JobStatusFilter> getFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        return filters;
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_name)
        TextView mTextView;

        public FilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Supplies FlowLayout tags for a list of StudentPerformance items. Each tag is a single TextView
 * that shows the item's content with one fixed background and text color. Every getView call
 * inflates a new view and binds it through a PerformanceViewHolder whose field ButterKnife fills,
 * so no view is reused.
 */
package com.talverio.android.teachcenter.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.Performance;
import com.talverio.android.teachcenter.bean.old.StudentPerformance;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * <p>
 * 表现
 * </p>
 */
public class PerformanceAdapter extends TagAdapter<StudentPerformance> {

    public PerformanceAdapter(List<StudentPerformance> list) {
        super(list);
    }

    @Override
    public View getView(FlowLayout parent, int position, StudentPerformance studentPerformance) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.f3, null);
        PerformanceViewHolder holder = new PerformanceViewHolder(v);
        // bindPerformance fetches the item again by position, so the studentPerformance argument
        // goes unused.
        bindPerformance(holder, position);
        return v;
    }


    public void bindPerformance(PerformanceViewHolder holder, int position) {
        Performance performance = getItem(position);
        // Only the content text varies between tags; the same background and text color are
        // applied to every item.
        holder.studentP.setText(performance.getContent());
        holder.studentP.setBackgroundResource(R.drawable.k);
        holder.studentP.setTextColor(ContextCompat.getColor(holder.studentP.getContext(), R.color.m));
    }


    class PerformanceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.P6)
        TextView studentP;

        PerformanceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

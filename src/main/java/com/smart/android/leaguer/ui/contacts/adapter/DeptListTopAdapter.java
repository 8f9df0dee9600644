/*
 * Shows each LabelModel level as one row and prefixes every label after the first with " > ". The
 * last row gets the current colour and no click, and earlier rows report their adapter position to
 * the OnClickListener. The list is held by reference, so a caller that trims or extends it after a
 * tap must notify the adapter itself.
 */
package com.smart.android.leaguer.ui.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.model.LabelModel;

import java.util.List;

/**
 * Breadcrumb of the organize levels walked into: "A > B > C"; the last level is the current one
 * and is drawn in the plain text colour, the levels above it are links.
 */
public class DeptListTopAdapter extends RecyclerView.Adapter<DeptListTopAdapter.Holder> {
    private final List<LabelModel> items;
    private OnClickListener listener;

    public DeptListTopAdapter(List<LabelModel> items) {
        this.items = items;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dept_top, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // last is worked out at bind time, so when levels are added, the former last row must be
        // rebound before it turns into a link.
        boolean last = position == items.size() - 1;
        // For example, levels ["All", "Sales", "East"] show "All", " > Sales" and " > East", and
        // only "East" is drawn as current.
        holder.labelView.setText(position == 0 ? items.get(position).getLabel() : " > " + items.get(position).getLabel());
        holder.labelView.setTextColor(ContextCompat.getColor(holder.labelView.getContext(),
                last ? R.color.dept_top_current : R.color.dept_top_link));
        // Clearing the listener on the current level stops a recycled row that used to be a link
        // from reporting taps.
        holder.itemView.setOnClickListener(last ? null : v -> {
            // The position is read at tap time rather than taken from the bind, so it stays
            // correct after inserts or removals. It can be NO_POSITION (-1) while the row is being
            // removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView labelView;

        Holder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
        }
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }
}

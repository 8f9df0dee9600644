/*
 * Binds a list of RealiaCheckItem to read-only rows showing each item's name and location.
 */
package com.talverio.android.realiacheck.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.realiacheck.R;
import com.talverio.android.realiacheck.bean.RealiaCheckItem;

import java.util.List;

/**
 * Read-only rows of a check that was never done (status 105): each item's name and location only.
 */
public class RealiaCheckUnDoAdapter extends RecyclerView.Adapter<RealiaCheckUnDoAdapter.Holder> {

    /**
     * Stored as passed, not copied; whoever changes this list must notify this adapter afterwards.
     */
    private final List<RealiaCheckItem> items;

    public RealiaCheckUnDoAdapter(List<RealiaCheckItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_realia_undo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // No null checks here; a null name or location is handed to setText as is.
        RealiaCheckItem item = items.get(position);
        holder.name.setText(item.getRealiaName());
        holder.position.setText(item.getRealiaLocation());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both TextViews once per inflated row, so onBindViewHolder only sets text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView position;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            position = itemView.findViewById(R.id.position);
        }
    }
}

/*
 * A generic RecyclerView adapter. Every row uses the single layout from getLayoutId, and
 * subclasses fill rows in onBindItem. Holders cache child views by id, and a selected position is
 * stored for subclasses to read.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseViewAdapter<T> extends RecyclerView.Adapter<BaseViewAdapter.BaseHolder> {
    private Context context;
    private List<T> items;
    /**
     * -1 means no selection; binding here never reads it, so subclasses use getSelectedPosition.
     */
    private int selectedPosition = -1;

    public BaseViewAdapter(Context context, List<T> item) {
        this.context = context;
        this.items = item;

    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        onBindItem(holder, position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so both the old and the new selected rows redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes made by the caller need a notify call to show.
        return items.size();
    }

    protected abstract void onBindItem(BaseHolder holder, int position);

    public abstract int getLayoutId();

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> views = new SparseArray<>();

        public BaseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Caches each lookup by id. A lookup that finds nothing stores null, which reads back as a
         * miss, so it is searched again next time. The cast is unchecked, so asking for the wrong
         * view type fails at the caller's assignment.
         */
        public <T extends View> T findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }

}

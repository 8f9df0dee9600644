/*
 * Generic BaseAdapter that answers count, item and id from a caller-supplied List and leaves
 * getView to subclasses. Its holder base only binds ButterKnife fields when it is constructed.
 */
package com.smart.android.ui.tools;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

public abstract class SmartListAdapter<T> extends BaseAdapter {

    private List<T> items;
    public Context context;

    public SmartListAdapter(Context context, List<T> items) {
        this.context=context;
        this.items = items;

    }
    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    public static abstract class MyViewHolder<T> {
        public MyViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }
}

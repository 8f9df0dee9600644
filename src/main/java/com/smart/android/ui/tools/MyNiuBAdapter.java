/*
 * Generic BaseAdapter over a caller-supplied List that recycles row views with a holder. getView
 * inflates getItemLayoutId only for a new row and asks the subclass for a MyViewHolder, keeping it
 * as the view's tag; a reused row reads the holder back from the tag. In both cases bindData then
 * fills the row for that position. The list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.smart.android.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

public abstract class MyNiuBAdapter<T> extends BaseAdapter {

    private List<T> items;
    private LayoutInflater inflater;
    public Context context;

    public MyNiuBAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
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
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder<T> holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder<T>) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }

    /**
     * 创建一个ViewHolder
     *
     * @param itemView
     */
    public abstract MyViewHolder<T> createViewHolder(View itemView);

    /**
     * 每一项的布局id
     */
    public abstract int getItemLayoutId();

    public static abstract class MyViewHolder<T> {
        public MyViewHolder(View itemView) {
            // ButterKnife binds the subclass's annotated fields to views inside this row, once per
            // holder.
            ButterKnife.bind(this, itemView);
        }

        public abstract void bindData(int position, T data);
    }
}

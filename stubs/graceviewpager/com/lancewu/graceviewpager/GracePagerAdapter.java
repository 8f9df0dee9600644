// Stand-in for GraceViewPager's com.lancewu.graceviewpager.GracePagerAdapter: a PagerAdapter over a
// list whose pages are made by instantiateItemView and filled by bindItemView; notifyDataSetChanged
// fills the pages on screen again in place (isRefresh true) and drops those past the list's end.
package com.lancewu.graceviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class GracePagerAdapter<T> extends PagerAdapter {
    private final List<T> items;
    private final Map<View, Integer> positions = new IdentityHashMap<>();

    public GracePagerAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract View instantiateItemView(ViewGroup container, T item, int position);

    protected abstract void bindItemView(View itemView, T item, int position, boolean isRefresh);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = instantiateItemView(container, items.get(position), position);
        bindItemView(view, items.get(position), position, false);
        container.addView(view);
        positions.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        positions.remove(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        Integer position = positions.get(object);
        if (position == null || position >= getCount()) return POSITION_NONE;
        bindItemView((View) object, items.get(position), position, true);
        return position;
    }
}

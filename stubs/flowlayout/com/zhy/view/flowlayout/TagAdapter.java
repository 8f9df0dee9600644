// Stand-in for hongyangAndroid's FlowLayout TagAdapter (com.zhy.view.flowlayout.TagAdapter): the tags
// of a TagFlowLayout, one view per item from getView; notifyDataChanged rebuilds them.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }

    void setLayout(TagFlowLayout layout) {
        this.layout = layout;
    }
}

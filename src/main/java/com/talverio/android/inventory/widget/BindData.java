/*
 * A binding contract for two-level lists. Items of type T get item, header and footer binders, and
 * sub-items of type E get sub-item and detail binders. Implementations also supply both layout ids
 * and both data lists.
 */
package com.talverio.android.inventory.widget;

import java.util.List;

public abstract class BindData<T, E> {

    public abstract void bindItem(BaseViewAdapter.BaseHolder holder, int position, T item);

    public abstract void bindHeader(BaseViewAdapter.BaseHolder holder, int position, T item);

    public abstract void bindSubItem(BaseViewAdapter.BaseHolder holder, int position, E subItem);

    public abstract void bindSubItemDetail(BaseViewAdapter.BaseHolder holder, int position, E subItem);

    public abstract void bindFooter(BaseViewAdapter.BaseHolder holder, int position, T item);

    public abstract int getItemLayoutId();

    public abstract int getSubItemLayoutId();

    public abstract List<T> getItems();

    public abstract List<E> getSubItems();

}

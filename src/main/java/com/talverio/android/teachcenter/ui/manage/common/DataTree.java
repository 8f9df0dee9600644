/*
 * Pairs one key with a list of values, stored by reference, so changes to the values are visible
 * to every holder.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import java.util.List;

/**
 * @Description: 树结构model
 */
public class DataTree<K, V> {
    private K key;
    private List<V> values;

    public DataTree(K key, List<V> values) {
        this.key = key;
        this.values = values;
    }

    public K getKey() {
        return key;
    }

    public List<V> getValues() {
        return values;
    }
}

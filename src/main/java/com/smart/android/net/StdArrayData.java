/*
 * Holds one page of a list answer as Gson fills it: the items, the page number and size, and the
 * totals across all pages. isEmpty treats a missing array the same as an empty one, so callers can
 * test it before calling getArray.
 */
package com.smart.android.net;

import java.util.List;

/**
 * One page of a list answer.
 */
public class StdArrayData<T> {
    private List<T> array;
    private int page;
    private int size;
    private int totalSize;
    private int totalPage;

    public List<T> getArray() {
        return array;
    }

    public void setArray(List<T> array) {
        this.array = array;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isEmpty() {
        return array == null || array.isEmpty();
    }
}

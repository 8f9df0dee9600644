/*
 * Contract for a loaded list result: a success flag, the items, and their paging state.
 */
package com.smart.android.ui.bean;

import java.util.List;

/**
 * 集合类
 */
public interface IArrayData<T> {
    /**
     * 数据是否加载成功
     */
    boolean isSuccess();

    /**
     * 列表数据
     */
    List<T> getArrayData();


    PageInfo getPageInfo();
}

/*
 * Abstract base for paged list results that stores the paging counters and hands them out as a
 * PageInfo.
 */
package com.smart.android.ui.bean;

/**
 * 带分页模型数据
 */
public abstract class ArrayPageData {
    /**
     * 一页大小
     */
    private int size;

    /**
     * 起始行
     */
    private int startRow;

    /**
     * 结束行
     */
    private int endRow;

    /**
     * 总数
     */
    private int totalSize;

    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 当前页
     */
    private int page;

    public int size() {
        return size;
    }

    /**
     * 分页信息
     */
    public PageInfo getPageInfo() {
        // Builds a new PageInfo on every call, so changing the returned object never writes back
        // to these fields.
        return new PageInfo(page, size, totalSize, totalPage);
    }

    /**
     * 每页数量
     */
    public int getPageSize() {
        return size;
    }

}

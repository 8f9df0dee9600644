/*
 * Mutable paging state for list requests: page number, page size, total item count and total page
 * count. The no-argument constructor and reset set page 1 and size 15 but leave both totals as
 * they are. hasMoreData decides from page, size and totalSize alone; totalPage is stored and
 * returned but never read by any method here.
 */
package com.smart.android.ui.bean;

/**
 * 分页数据封装类
 */
public class PageInfo {
    public static final int DEFAULT_PAGE_NUM = 1;
    public static final int DEFAULT_PAGE_SIZE = 15;

    /**
     * 当前页码
     */
    private int page;

    /**
     * 每页显示数量
     */
    private int size;

    /**
     * 总数
     */
    private int totalSize;

    /**
     * 总页数
     */
    private int totalPage;

    public PageInfo() {
        init();
    }

    /**
     * Only page and size are reset; totalSize and totalPage keep their old values after reset().
     */
    private void init() {
        page = DEFAULT_PAGE_NUM;
        size = DEFAULT_PAGE_SIZE;
    }

    public PageInfo(int page, int size, int totalSize, int totalPage) {
        this.page = page;
        this.size = size;
        this.totalSize = totalSize;
        this.totalPage = totalPage;
    }
    /**
     * The totals stay 0 here, so hasMoreData returns false until setTotalSize is called.
     */
    public PageInfo(int page, int size) {
        this.page = page;
        this.size = size;
    }
    public PageInfo(PageInfo p){
        copy(p);
    }
    /**
     * A null argument is ignored, so the copy constructor then leaves every field at 0.
     */
    public void copy(PageInfo p){
        if(p==null)return;
        this.page = p.page;
        this.size = p.size;
        this.totalSize = p.totalSize;
        this.totalPage = p.totalPage;
    }
    
    public int getPageNum() {
        return page;
    }

    public int getSize() {
        return this.size;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    /**
     * 是否还有更多数据
     * 
     * @return true 还有更多数据 false 没有更多数据
     */
    public boolean hasMoreData() {
        // Example: page 2, size 15, totalSize 30 gives 30 <= 30, so true; with totalSize 29 it
        // gives false. With totalSize still 0 it is always false for a positive page and size.
        return (page * size <= totalSize);
    }

    /**
     * Returns the current page without advancing it; callers move pages with setPageNum.
     */
    public int nextPage() {
        return page;
    }

    public void reset() {
        init();
    }

    public void setPageNum(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalPage(int totalpage) {
        this.totalPage = totalpage;
    }

    public void setTotalSize(int total) {
        this.totalSize = total;
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "page=" + page +
                ", size=" + size +
                ", totalSize=" + totalSize +
                ", totalPage=" + totalPage +
                '}';
    }
}

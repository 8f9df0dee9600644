package com.smart.android.workbench.net.model;

/**
 * The department chosen in a form cell (its value is a JSON list of these, or one of them).
 */
public class DeptValueBean {
    private long id;
    private String name;

    public DeptValueBean() {
    }

    public DeptValueBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

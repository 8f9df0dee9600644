package com.smart.android.workbench.net.model;

/**
 * One line of a record list: a name (e.g. "请假 8小时") and its value (e.g. the time span). Type 1 is
 * a group title (name only); itemLast marks the last line of a record group.
 */
public class MyRecordInfo {
    private String name;
    private String value;
    private int type;
    private boolean itemLast;

    public MyRecordInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public MyRecordInfo(String name, String value, boolean itemLast) {
        this(name, value);
        this.itemLast = itemLast;
    }

    public MyRecordInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public boolean isItemLast() {
        return itemLast;
    }
}

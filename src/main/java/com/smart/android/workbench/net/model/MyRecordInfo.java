package com.smart.android.workbench.net.model;

/**
 * One line of a record list: a name (e.g. "请假 8小时") and its value (e.g. the time span).
 */
public class MyRecordInfo {
    private String name;
    private String value;

    public MyRecordInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

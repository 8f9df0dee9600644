package com.smart.android.workbench.net.model;

/**
 * One term of a summary (type 118) cell's formula: type 101 refers to the value cell whose randomId
 * is {@code id} (copied rows by {@code pasteId}); any other type is literal text such as an operator.
 */
public class SummaryTextModel {
    private int type;
    private String id;
    private String value;
    private String pasteId;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public String getPasteId() {
        return pasteId;
    }
}

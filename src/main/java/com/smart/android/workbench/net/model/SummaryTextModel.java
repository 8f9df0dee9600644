package com.smart.android.workbench.net.model;

/**
 * One term of a summary (type 118) cell's formula: type 101 refers to the value cell whose randomId
 * is {@code id} (copied rows by {@code pasteId}); any other type is literal text such as an operator. position is the
 * index of the referenced cell in the form list, kept while a summary is worked out (not sent).
 */
public class SummaryTextModel {
    private int type;
    private String id;
    private String value;
    private String pasteId;
    private transient int position;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

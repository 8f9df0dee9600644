/*
 * Pairs a display label with a long value, plus an optional parent id, a type and a separate
 * labelUI string. CellModel reads it from JSON with Gson and shows only its label. Gson can use
 * the no-argument constructor to build instances.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

public class LabelModel extends Base {

    private String label;

    private long value;

    private String labelUI;

    private long parentId;

    private int type;

    public LabelModel() {
    }

    public String getLabel() {
        return label;
    }

    public String getLabelUI() {
        return labelUI;
    }

    public long getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelUI(String labelUI) {
        this.labelUI = labelUI;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(long value) {
        this.value = value;
    }

    /**
     * The four constructors differ only in whether they set parentId and type. Any field not
     * passed keeps its default: 0 for numbers and null for labelUI.
     */
    public LabelModel(String label, long value, int type) {
        this.label = label;
        this.value = value;
        this.type = type;
    }

    public LabelModel(String label, long parentId, long value, int type) {
        this.label = label;
        this.parentId = parentId;
        this.value = value;
        this.type = type;
    }

    public LabelModel(String label, long value) {
        this.label = label;
        this.value = value;
    }

    public LabelModel(String label, long parentId, long value) {
        this.label = label;
        this.parentId = parentId;
        this.value = value;
    }
}

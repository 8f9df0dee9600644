/*
 * Carries a selection id and an int type; the one-argument constructor leaves selectType at 0, so
 * getSelectType returns 0 for those instances.
 */
package com.talverio.android.teachcenter.event;

public class TopSelectEvent {
    private long selectId;
    private int selectType;

    public TopSelectEvent(long selectId) {
        this.selectId = selectId;
    }

    public long getSelectId() {
        return selectId;
    }

    public int getSelectType() {
        return selectType;
    }

    public TopSelectEvent(long selectId, int selectType) {
        this.selectId = selectId;
        this.selectType = selectType;
    }
}

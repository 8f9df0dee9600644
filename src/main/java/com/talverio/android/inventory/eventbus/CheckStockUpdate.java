/*
 * Event carrying one bill id; the finish dialog posts it after a stock check ends.
 */
package com.talverio.android.inventory.eventbus;

import com.talverio.android.user.event.Event;

/**
 * 盘库更新
 */
public class CheckStockUpdate extends Event {
    public long realiaBillId;
    public CheckStockUpdate(long realiaBillId) {
        this.realiaBillId = realiaBillId;
    }
}

/*
 * Holds counts of unread notices and of notifications, plus a closeNotice flag, on top of Base.
 * closeNotice is exposed both as its raw int and as a boolean.
 */
package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

public class PersonAmountBean extends Base {
    private int noticeNoReadAmount;
    private int notificationAmount;
    private int closeNotice;

    public int getNoticeNoReadAmount() {
        return noticeNoReadAmount;
    }

    public void setNoticeNoReadAmount(int noticeNoReadAmount) {
        this.noticeNoReadAmount = noticeNoReadAmount;
    }

    public int getNotificationAmount() {
        return notificationAmount;
    }

    public void setNotificationAmount(int notificationAmount) {
        this.notificationAmount = notificationAmount;
    }

    public void setCloseNotice(int closeNotice) {
        this.closeNotice = closeNotice;
    }

    public int getCloseNotice() {
        return closeNotice;
    }

    /**
     * True only for 1. Any other value, including an unset 0, reads as false.
     */
    public boolean isCloseNotice() {
        return closeNotice == 1;
    }
}

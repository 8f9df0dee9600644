/*
 * Plain holder for a date as a string, a long time value and a display string, with getters and
 * setters and no logic; @Keep retains it under code shrinking.
 */
package com.smart.android.utils.model;

import androidx.annotation.Keep;

/**
 * 类说明：日期实体
 *
 * @deprecated 废除
 */
@Keep
@Deprecated
public class MyDateModel {

    private String datestr;
    private long   time;
    private String uidatestr;

    public String getDatestr() {
        return this.datestr;
    }

    public long getTime() {
        return this.time;
    }

    public String getUidatestr() {
        return this.uidatestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUidatestr(String uidatestr) {
        this.uidatestr = uidatestr;
    }
}

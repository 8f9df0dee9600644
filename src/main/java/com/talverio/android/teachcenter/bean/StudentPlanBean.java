/*
 * Serializable lesson-preparation plan holding RealiaThreeModel items, a preparation id, a from/to
 * time range, a single time value and an isEdit code, exposed through read-only getters with no
 * setters.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;

import java.io.Serializable;
import java.util.List;

public class StudentPlanBean implements Serializable {
    private List<RealiaThreeModel> realias;
    private long lessonsmPrepareId;
    private long fromTime;
    private long toTime;
    private long time;
    /**
     * Returned as the raw integer; this class does not interpret it.
     */
    private int isEdit;

    public long getFromTime() {
        return fromTime;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public long getLessonsmPrepareId() {
        return lessonsmPrepareId;
    }

    public List<RealiaThreeModel> getRealias() {
        return realias;
    }

    public long getTime() {
        return time;
    }

    public long getToTime() {
        return toTime;
    }
}

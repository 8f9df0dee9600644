/*
 * Describes one piece of student work tied to a realia or goods item, with counts, staff, times,
 * duration strings and photos. Several getters turn null boxed fields into 0, and goodsName and
 * realiaMatterName each fall back to the other when empty. The index helpers read only positions 0
 * to 2 of durations and imagess. getMImages pads imagess in place with placeholder StudentPhoto
 * objects, so that those three positions exist.
 */
package com.talverio.android.teachcenter.bean.old;

import android.text.TextUtils;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

@Deprecated
public class StudentWork extends Base {

    private long day;

    private Long realiaMatterId;

    private String realiaMatterName;

    private Integer realiaType;

    private Long studentId;

    private Long goodsId;

    private String goodsName;

    private Long workId;

    private Long time;

    private String subjectTime;

    /**
     * Null until set or until getMImages creates it; getImagess returns it as is, possibly null or
     * shorter than three.
     */
    private ArrayList<StudentPhoto> imagess;
    private ArrayList<String> durations;

    private Integer amount;

    private String staffName;


    private String duration;

    private Integer demoAmount;

    private Integer demo;

    private Integer mastery;

    private Integer masteryAmount;

    private Integer operation;

    private Integer operationAmount;

    private boolean isShow;

    public Integer getAmount() {
        return amount;
    }

    public long getDay() {
        return day;
    }

    /**
     * Unboxes with a 0 fallback, so a missing demo reads as 0; getDemoAmount, getMasteryAmount and
     * getOperationAmount do not do this and may return null.
     */
    public int getDemo() {
        return null == demo ? 0 :demo;
    }

    public Integer getDemoAmount() {
        return demoAmount;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns "" for a null or empty list, for an index outside 0 to 2, and for an index past the
     * end of the list; with durations ["5","8"], index 1 gives "8" and index 2 gives "". Index 0
     * needs no size check because the empty case has already returned.
     */
    public String getDurationByIndex(int index) {
        if (durations == null || durations.isEmpty()) {
            return "";
        }
        if (index == 0) {
            return durations.get(index);
        } else if (index == 1) {
            if (durations.size() > 1) {
                return durations.get(1);
            }
        } else if (index == 2) {
            if (durations.size() > 2) {
                return durations.get(index);
            }
        }
        return "";
    }

    public ArrayList<String> getDurations() {
        return durations;
    }

    public long getGoodsId() {
        return null == goodsId ? 0L : goodsId;
    }

    /**
     * Falls back to realiaMatterName when goodsName is null or empty; if both are empty, the
     * result is realiaMatterName as stored, which can itself be null.
     */
    public String getGoodsName() {
        return TextUtils.isEmpty(goodsName) ? realiaMatterName : goodsName;
    }

    /**
     * Follows the same index rules as getDurationByIndex but returns null instead of an empty
     * string; after getMImages has run, indexes 0 to 2 never fall outside the list.
     */
    public StudentPhoto getImageByIndex(int index) {
        if (imagess == null || imagess.isEmpty()) {
            return null;
        }
        if (index == 0) {
            return imagess.get(index);
        } else if (index == 1) {
            if (imagess.size() > 1) {
                return imagess.get(1);
            }
        } else if (index == 2) {
            if (imagess.size() > 2) {
                return imagess.get(index);
            }
        }
        return null;
    }

    public ArrayList<StudentPhoto> getImagess() {
        return imagess;
    }

    /**
     * Creates the list if it is null and appends empty StudentPhoto objects until its size reaches
     * 3, changing the field itself; a list of 1 gains 2 placeholders, and a list of 3 or more is
     * returned untouched.
     */
    public ArrayList<StudentPhoto> getMImages() {
        if (imagess == null) {
            imagess = new ArrayList<>();
        }
        if (imagess.size() < 3) {
            int size = imagess.size();
            for (int i = size; i < 3; i++) {
                imagess.add(new StudentPhoto());
            }
        }
        return imagess;
    }

    public int getMastery() {
        return null == mastery ? 0 : mastery;
    }

    public Integer getMasteryAmount() {
        return masteryAmount;
    }

    public int getOperation() {
        return null == operation ? 0 : operation;
    }

    public Integer getOperationAmount() {
        return operationAmount;
    }

    public long getRealiaMatterId() {
        return realiaMatterId == null ? 0L : realiaMatterId;
    }

    /**
     * Mirrors getGoodsName: uses goodsName when realiaMatterName is null or empty.
     */
    public String getRealiaMatterName() {
        return TextUtils.isEmpty(realiaMatterName) ? goodsName : realiaMatterName;
    }

    public Integer getRealiaType() {
        return realiaType;
    }

    public String getStaffName() {
        return staffName;
    }

    public long getStudentId() {
        return studentId == null ? 0L : studentId;
    }

    public String getSubjectTime() {
        return subjectTime;
    }

    /**
     * Turns a null Long into 0, as getGoodsId, getRealiaMatterId and getStudentId do; getWorkId
     * returns its Long unconverted.
     */
    public long getTime() {
        return time == null ? 0L : time;
    }

    public Long getWorkId() {
        return workId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setDemo(Integer demo) {
        this.demo = demo;
    }

    public void setDemoAmount(Integer demoAmount) {
        this.demoAmount = demoAmount;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurations(ArrayList<String> durations) {
        this.durations = durations;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImagess(ArrayList<StudentPhoto> imagess) {
        this.imagess = imagess;
    }

    public void setMastery(Integer mastery) {
        this.mastery = mastery;
    }

    public void setMasteryAmount(Integer masteryAmount) {
        this.masteryAmount = masteryAmount;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public void setOperationAmount(Integer operationAmount) {
        this.operationAmount = operationAmount;
    }

    public void setRealiaMatterId(Long realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public void setRealiaType(Integer realiaType) {
        this.realiaType = realiaType;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setSubjectTime(String subjectTime) {
        this.subjectTime = subjectTime;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setWorkId(Long workId) {
        this.workId = workId;
    }
}

/*
 * Holds one scoring record with rater and scorer ids and names, record id, form title, reader
 * names, fill time, status code and the attached FormModel, exposed through plain getters and
 * setters with no checks or derived values.
 */
package com.smart.android.workbench.net.model;

import com.google.gson.annotations.SerializedName;
import com.smart.android.leaguer.net.model.FormModel;
import com.talverio.android.user.bean.Base;

public class AssessScoreModel extends Base {
    private long raterId;//评价组成员Id
    private String raterName;//评价人
    private long scorerId;//评分人id
    private String scorerName;//评分人
    private long scoreRecordId;//评价单id
    private String title;//表单标题
    private String copyNames;//已读人
    /**
     * Gson reads and writes this field under the JSON key scoreTime, so the name fillTime never
     * appears in the payload.
     */
    @SerializedName("scoreTime")
    private long fillTime;//填写时间
    /**
     * Status is a bare int; this class defines and checks no values for it.
     */
    private int status;//评分记录状态
    /**
     * The form reference is stored and returned as is, so changes made through getForm alter this
     * record.
     */
    private FormModel form;//表单

    public String getCopyNames() {
        return copyNames;
    }

    public long getFillTime() {
        return fillTime;
    }

    public FormModel getForm() {
        return form;
    }

    public long getRaterId() {
        return raterId;
    }

    public String getRaterName() {
        return raterName;
    }

    public long getScoreRecordId() {
        return scoreRecordId;
    }

    public long getScorerId() {
        return scorerId;
    }

    public String getScorerName() {
        return scorerName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCopyNames(String copyNames) {
        this.copyNames = copyNames;
    }

    public void setFillTime(long fillTime) {
        this.fillTime = fillTime;
    }

    public void setForm(FormModel form) {
        this.form = form;
    }

    public void setRaterId(long raterId) {
        this.raterId = raterId;
    }

    public void setRaterName(String raterName) {
        this.raterName = raterName;
    }

    public void setScoreRecordId(long scoreRecordId) {
        this.scoreRecordId = scoreRecordId;
    }

    public void setScorerId(long scorerId) {
        this.scorerId = scorerId;
    }

    public void setScorerName(String scorerName) {
        this.scorerName = scorerName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

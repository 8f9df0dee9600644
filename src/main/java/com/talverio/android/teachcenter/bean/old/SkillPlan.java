/*
 * Base data of a teaching plan: id, name, subject time, a chosen duration among a list of duration
 * options, images with their ids, and a foldChild flag. getCurrentDurationIndex links the selected
 * duration to its position in durations; the other members only read or write fields.
 * SkillPlanDraw, SkillPlanSport and SkillPlanWork extend it.
 */
package com.talverio.android.teachcenter.bean.old;

import android.text.TextUtils;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class SkillPlan extends Base {
    private String duration;
    private List<String> durations;
    private boolean foldChild;
    private List<Long> imageIds;
    private List<String> images;
    private long planId;
    private String planName;
    private String subjectTime;

    /**
     * Finds the position of duration in durations by string equality and returns the first match.
     * It returns -1 when duration is null or empty or has no match. For example, duration "20"
     * with durations ["10","20","30"] gives 1. When duration is non-empty, durations must be
     * non-null.
     */
    public int getCurrentDurationIndex(){
        if (TextUtils.isEmpty(duration)){
            return -1;
        }
        for (int i = 0; i < durations.size(); i++) {
            if (duration.equals(durations.get(i))){
                return i;
            }
        }
        return -1;
    }

    public String getDuration() {
        return duration;
    }

    public List<String> getDurations() {
        return durations;
    }

    public List<Long> getImageIds() {
        return imageIds;
    }

    public List<String> getImages() {
        return images;
    }

    public long getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getSubjectTime() {
        return subjectTime;
    }

    public boolean isFoldChild() {
        return foldChild;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurations(List<String> durations) {
        this.durations = durations;
    }

    public void setFoldChild(boolean foldChild) {
        this.foldChild = foldChild;
    }

    public void setImageIds(List<Long> imageIds) {
        this.imageIds = imageIds;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setSubjectTime(String subjectTime) {
        this.subjectTime = subjectTime;
    }


}

/*
 * Holds one plan activity as parsed data: a page value, images, info text, lock flag, name, tags,
 * catalogue name, and the id and name of its teaching plan. Most accessors read or write a field
 * directly. Only the info getter and the lock-flag pair reshape the stored value.
 */
package com.talverio.android.electroniclesson.bean;

import android.text.TextUtils;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class ElecPlanActBean extends Base{
    private String h5;
    private ArrayList<String> images;
    private String info;
    /**
     * Kept as a nullable Integer so an absent value stays null. isLock() counts only the value 1
     * as locked, so null, 0 or any other number all read as unlocked.
     */
    private Integer isLock;

    public String getName() {
        return name;
    }

    private String name;
    private ArrayList<String> tags;

    public String getTeachCatalogueName() {
        return teachCatalogueName;
    }
    private String teachCatalogueName;

    public long getTeachingPlanId() {
        return teachingPlanId;
    }
    public void setTeachingPlanId(long teachingPlanId) {
        this.teachingPlanId = teachingPlanId;
    }
    private long teachingPlanId;

    public long gettPActivityId() {
        return tPActivityId;
    }

    public String getTeachingPlanName() {
        return teachingPlanName;
    }
    public void setTeachingPlanName(String teachingPlanName) {
        this.teachingPlanName = teachingPlanName;
    }
    private String teachingPlanName;
    private long tPActivityId;


    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getInfo() {
        // TextUtils.isEmpty is true for both null and "", so callers get "" instead of null and
        // can use the result without a check.
        if(TextUtils.isEmpty(info)){
            return "";
        }
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isLock() {
        return isLock != null && isLock == 1;
    }
    /**
     * Stores 1 or 0, so a boolean set here comes back unchanged from isLock().
     */
    public void setIsLock(boolean isLock) {
        this.isLock = isLock ? 1 : 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTeachCatalogueName(String teachCatalogueName) {
        this.teachCatalogueName = teachCatalogueName;
    }

    public void settPActivityId(long tPActivityId) {
        this.tPActivityId = tPActivityId;
    }

}

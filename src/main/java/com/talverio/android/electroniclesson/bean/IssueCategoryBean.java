/*
 * Describes one question category: its id, name, type, count, creation time, two default markers
 * and the activity id it carries, plus an isChecked flag. The getters and setters pass values
 * through unchanged.
 */
package com.talverio.android.electroniclesson.bean;

import com.talverio.android.user.bean.Base;

public class IssueCategoryBean extends Base{
    private long createTime;
    /**
     * Both default markers stay raw ints. Nothing in this class turns them into booleans, so
     * callers compare the numbers themselves.
     */
    private int isDefault;
    private int isDefaultShow;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Starts false and is read and written only through isChecked and setChecked. No other member
     * here touches it.
     */
    private boolean isChecked;

    public long getIssueCategoryId() {
        return issueCategoryId;
    }

    public void setIssueCategoryId(long issueCategoryId) {
        this.issueCategoryId = issueCategoryId;
    }

    /**
     * A primitive long, so a category built without an id reports 0.
     */
    private long issueCategoryId;
    private int issueCount;
    private String name;
    private int type;
    private long tPActivityId;

    public long getCreateTime() {
        return createTime;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsDefaultShow() {
        return isDefaultShow;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long gettPActivityId() {
        return tPActivityId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsDefaultShow(int isDefaultShow) {
        this.isDefaultShow = isDefaultShow;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void settPActivityId(long tPActivityId) {
        this.tPActivityId = tPActivityId;
    }

}

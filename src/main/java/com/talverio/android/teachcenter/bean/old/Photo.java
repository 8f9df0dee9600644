/*
 * Carries one photo's id, url, description, creation time and a realia matter name, plus an
 * isChecked selection flag. The two-argument constructor fills id and url only; desc and
 * realiaMatterName stay null, createTime stays 0 and isChecked false until their setters run.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * 实体：照片实体
 */

public class Photo extends Base {
    private long photoId;

    private  String url;

    private  String desc;

    private  long createTime;

    public long getPhotoId() {
        return photoId;
    }

    /**
     * Neither constructor sets it, so every new Photo starts unchecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    private  String realiaMatterName;

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public Photo(long photoId, String url) {
        this.photoId = photoId;
        this.url = url;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Photo() {

    }
}

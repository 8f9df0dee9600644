/*
 * Holds one task record with a title, user, image and video URLs, an int id, an optional outer id
 * and three nullable Integer codes. The getters for bindStatus, status and takePoint turn a null
 * field into 0 by catching the NullPointerException that unboxing null throws, and isDone builds
 * on getStatus. getOuterId falls back to id when outerId is null or 0.
 */
package com.talverio.android.learncenter.bean;

import com.google.gson.annotations.SerializedName;
import com.talverio.android.user.bean.Base;

public class Task extends Base {

    /**
     * Gson fills this field from either the JSON name imgUrl or the alternate frontImgUrl, and
     * writes it back under imgUrl.
     */
    @SerializedName(alternate = "frontImgUrl", value = "imgUrl")
    private String imgUrl;
    private String title;
    private long userId;
    private String userName;
    private Integer bindStatus;
    private Integer status;
    private Integer takePoint;
    private String videoUrl;
    private int id;
    private Integer outerId;

    public int getBindStatus() {
        try {
            return bindStatus;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getOuterId() {
        // Example: with id 7, an outerId of null or 0 returns 7, and an outerId of 12 returns 12.
        // The result is boxed but never null, because id is a primitive.
        if (null == outerId || 0 == outerId) {
            return id;
        }
        return outerId;
    }

    public int getStatus() {
        try {
            return status;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getTakePoint() {
        try {
            return takePoint;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * True only for status 1; a null status reads as 0 through getStatus and so counts as not
     * done.
     */
    public boolean isDone(){
        return getStatus()==1;
    }

    public void setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOuterId(Integer outerId) {
        this.outerId = outerId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTakePoint(Integer takePoint) {
        this.takePoint = takePoint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

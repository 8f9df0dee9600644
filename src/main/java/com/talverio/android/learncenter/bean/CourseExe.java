/*
 * Holds one user's record: fat-reduction and score values, a time value, heart and sport counts,
 * the user's name, avatar URL and id, and an invitation task id. Each field is reached through a
 * plain getter and setter. The only derived value is getThumbAvatar, which builds a thumbnail
 * address from the avatar. Nothing checks ranges or nulls, so every field holds exactly what was
 * last set, or the Java default.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class CourseExe extends Base {

    private int decrFat;
    private int tiScore;
    private long time;
    private int heartCount;
    private int sportCount;
    private String userName;
    private String avatar;
    private long userId;

    private long activeTaskId;//邀请朋友的id

    public long getActiveTaskId() {
        return activeTaskId;
    }


    public void setActiveTaskId(long activeTaskId) {
        this.activeTaskId = activeTaskId;
    }

    public int getDecrFat() {
        return decrFat;
    }

    /**
     * Appends a fixed image-processing query that asks for a 300x300 thumbnail. A null avatar is
     * rendered by String.format as the text "null", which still gets the query appended.
     */
    public String getThumbAvatar(){
        return String.format("%s?imageMogr2/thumbnail/300x300",avatar);
    }

    public void setDecrFat(int decrFat) {
        this.decrFat = decrFat;
    }

    public int getTiScore() {
        return tiScore;
    }

    public void setTiScore(int tiScore) {
        this.tiScore = tiScore;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHeartCount() {
        return heartCount;
    }

    public void setHeartCount(int heartCount) {
        this.heartCount = heartCount;
    }

    public int getSportCount() {
        return sportCount;
    }

    public void setSportCount(int sportCount) {
        this.sportCount = sportCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Prints the fields in a different order from their declaration, starting with the ids, and
     * appends the superclass's own string after a single space.
     */
    @Override
    public String toString() {
        return "CourseExe{" +
                "activeTaskId=" + activeTaskId +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", decrFat=" + decrFat +
                ", tiScore=" + tiScore +
                ", time=" + time +
                ", heartCount=" + heartCount +
                ", sportCount=" + sportCount +
                '}' +" "+ super.toString();
    }
}

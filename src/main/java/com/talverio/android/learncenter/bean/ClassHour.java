/*
 * Data holder for one lesson: schedule, speaker and site, learning and sign-in status codes,
 * homework results, last playback position, and lists of attachments, videos, slide images and
 * related ids. Several int codes have boolean helpers that each test a single value, so any other
 * code reads as false. List fields are null until a setter assigns them.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 课时
 */
public class ClassHour extends Base {

    /**
     * Null until setAccessory is called; getAccessory hands out the stored list itself, so changes
     * made through it show up here.
     */
    private List<Accessory> accessory;
    //课时视频
    private List<AudioSource> audioVideos;
    /**
     * Ids are primitives, so an id that was never set reads as 0.
     */
    private long classHourId;
    private long dataId;
    private String description;
    private long endTime;
    private List<Long> feedBackVidoeIds;
    private long homeworkId;
    /**
     * homeworkScore and homeworkStatus are raw ints with no helper here, so callers interpret
     * their codes.
     */
    private int homeworkScore;
    private int homeworkStatus;
    //序号
    private String indexStr;
    /**
     * Exposed only as a raw int through getIsEnableLearn; no boolean helper reads it.
     */
    private int isEnableLearn;
    //是否是已经学习了,0未完成 1完成
    private int isLearn;
    //是否需要签到
    private int isSign;
    private long lastEducationLessonId;
    private long lastVideoTime;
    private String name;
    //PPT图片
    private List<PptImage> pptData;
    /**
     * A double, so fractional ranks are kept exactly as set.
     */
    private double rank;
    private List<Long> realiaMatterIds;
    /**
     * A single long, unlike the realiaMatterIds list above it.
     */
    private long realiaVideoIds;

    //签到状态
    private int signStatus;
    private String site;

    //讲师的名字
    private String speakerName;
    private long startTime;
    private int type;
    //是否视频是需要审核
    private int videoCheck;

    /**
     * A value of 1 makes needFullLearn true; the default 0 and any other value make it false.
     */
    private int videoStudyStatus;

    /**
     * Its accessors are isCat and setCat, following the boolean property naming pattern rather
     * than the field name.
     */
    private boolean isCat;

    public List<Accessory> getAccessory() {
        return accessory;
    }

    public List<AudioSource> getAudioVideos() {
        return audioVideos;
    }

    public long getClassHourId() {
        return classHourId;
    }

    public long getDataId() {
        return dataId;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Long> getFeedBackVidoeIds() {
        return feedBackVidoeIds;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public int getHomeworkScore() {
        return homeworkScore;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public String getIndexStr() {
        return indexStr;
    }

    public int getIsEnableLearn() {
        return isEnableLearn;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public int getIsSign() {
        return isSign;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public long getLastVideoTime() {
        return lastVideoTime;
    }

    public String getName() {
        return name;
    }

    public List<PptImage> getPptData() {
        return pptData;
    }

    public double getRank() {
        return rank;
    }

    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public int getVideoStudyStatus() {
        return videoStudyStatus;
    }

    public boolean needFullLearn() {
        return videoStudyStatus == 1;
    }

    public String getSite() {
        return site;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public int getVideoCheck() {
        return videoCheck;
    }

    /**
     * signStatus 1 and 3 are tested separately, so a value such as 2, or the default 0, makes both
     * isCanSign and isSigned false.
     */
    public boolean isCanSign() {
        return signStatus == 1;
    }

    public boolean isSigned() {
        return signStatus == 3;
    }

    /**
     * Only videoCheck 1 is true; the default 0 reads as false.
     */
    public boolean isVideoChecked() {
        return videoCheck == 1;
    }

    public boolean isCat() {
        return isCat;
    }

    public void setAccessory(List<Accessory> accessory) {
        this.accessory = accessory;
    }

    public void setAudioVideos(List<AudioSource> audioVideos) {
        this.audioVideos = audioVideos;
    }

    public void setCat(boolean cat) {
        isCat = cat;
    }

    public void setClassHourId(long classHourId) {
        this.classHourId = classHourId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFeedBackVidoeIds(List<Long> feedBackVidoeIds) {
        this.feedBackVidoeIds = feedBackVidoeIds;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHomeworkScore(int homeworkScore) {
        this.homeworkScore = homeworkScore;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public void setIsEnableLearn(int isEnableLearn) {
        this.isEnableLearn = isEnableLearn;
    }

    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public void setLastVideoTime(long lastVideoTime) {
        this.lastVideoTime = lastVideoTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPptData(List<PptImage> pptData) {
        this.pptData = pptData;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public void setRealiaMatterIds(List<Long> realiaMatterIds) {
        this.realiaMatterIds = realiaMatterIds;
    }

    public void setRealiaVideoIds(long realiaVideoIds) {
        this.realiaVideoIds = realiaVideoIds;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoCheck(int videoCheck) {
        this.videoCheck = videoCheck;
    }

    public void setVideoStudyStatus(int videoStudyStatus) {
        this.videoStudyStatus = videoStudyStatus;
    }
}

/*
 * Plain data holder for one local recording, sorted by its number; the two transient fields carry
 * playback state that Java serialization skips.
 */
package com.smart.android.audiorec.bean;

/**
 * 本地录音文件。未命名的录音以编号显示为"新录音N"，按编号排序。
 */
public class CommonFileBean implements Comparable<CommonFileBean> {
    private long id;
    private String name;
    /**
     * Sort key in compareTo, and the number an unnamed recording is shown with.
     */
    private int num;
    private String path;
    private String parentPath;
    /** 时长，毫秒 */
    private long duration;
    private long createTime;
    private transient long currentDuration;
    private transient boolean playing;

    /**
     * Uses the argument, not this bean's num: 3 gives 新录音3.
     */
    public String getPackName(int num) {
        return "新录音" + num;
    }

    @Override
    public int compareTo(CommonFileBean o) {
        // Ascending by num without the overflow risk of subtraction; equal numbers compare as
        // equal, and nums 5 and 2 sort as 2 then 5.
        return Integer.compare(num, o.num);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(long currentDuration) {
        this.currentDuration = currentDuration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}

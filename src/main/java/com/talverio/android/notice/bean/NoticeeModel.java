/*
 * Notice data holder with plain accessors. The create-time and publish-time accessors share the
 * single publishTime field, and isRead turns the readAble int into a flag.
 */
package com.talverio.android.notice.bean;

import com.talverio.android.user.bean.Base;

public class NoticeeModel extends Base{
    private String content;

    private long noticeId;

    private String title;

    private long publishTime;

    private String creatorName;

    /**
     * Read state as an int; isRead treats only 1 as read.
     */
    private int readAble;

    private String h5url;

    private int personNoReadAmount;

    private String rootName;

    /**
     * Only 1 counts as read; 0 or any other value reads as unread.
     */
    public boolean isRead() {
        return readAble == 1;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns publishTime, the same value as getPublishTime.
     */
    public long getCreateTime() {
        return publishTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getH5url() {
        return h5url;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public int getPersonNoReadAmount() {
        return personNoReadAmount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getReadAble() {
        return readAble;
    }

    public String getRootName() {
        return rootName;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes publishTime, so it and setPublishTime overwrite each other.
     */
    public void setCreateTime(long createTime) {
        this.publishTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setPersonNoReadAmount(int personNoReadAmount) {
        this.personNoReadAmount = personNoReadAmount;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setReadAble(int readAble) {
        this.readAble = readAble;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds one notice's id, title, content, creator name and creation time, with plain accessors and
 * no checks. Fields stay null or zero until set.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class NoticeeModel extends Base {


    private String content;
    /**
     * A long set by callers; nothing here fixes its unit or fills it in automatically.
     */
    private long createTime;
    private String creatorName;
    private long noticeId;
    private String title;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Plain holder for one comment on an issue, filled by Gson from the comment list and add-comment
 * responses and read back through getters; the setters allow building or editing one locally.
 */
package com.smart.android.faq.bean;

import com.talverio.android.user.bean.Base;

/**
 * Description:评论的对象
 */

public class CommnetBean extends Base {
    private String content;
    private long createTime;
    /**
     * Id of this comment; FaqRemote.deleteComment sends this kind of value as issueCommentId.
     */
    private long issueCommentId;
    /**
     * Id of the question the comment belongs to, the same id that addComment and getCommentList
     * send.
     */
    private long issueId;
    private String personAvatar;
    private long personId;
    private String personName;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getIssueCommentId() {
        return issueCommentId;
    }

    public long getIssueId() {
        return issueId;
    }

    public String getPersonAvatar() {
        return personAvatar;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIssueCommentId(long issueCommentId) {
        this.issueCommentId = issueCommentId;
    }

    public void setIssueId(long issueId) {
        this.issueId = issueId;
    }

    public void setPersonAvatar(String personAvatar) {
        this.personAvatar = personAvatar;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}

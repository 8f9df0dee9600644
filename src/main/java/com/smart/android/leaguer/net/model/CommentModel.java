/*
 * Holds one comment's data as plain fields with matching getters and setters and no checks. The
 * fields are its own id, the approval id it belongs to, the writer's id, name and avatar, the
 * text, a reply id and a time value. The long ids and time default to 0 when never set, and the
 * strings default to null.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

public class CommentModel extends Base {

    private long approvalId;
    private long commentId;
    private String content;
    private String personAvatar;
    private long personId;
    private String personName;
    private long replyId;
    /**
     * Stored as a raw long; no unit or conversion is applied here.
     */
    private long time;

    public long getApprovalId() {
        return approvalId;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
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

    public long getReplyId() {
        return replyId;
    }

    public long getTime() {
        return time;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

/*
 * Serializable message about a comment on a student record: who commented (name and avatar), the
 * comment text, a value string, the creation time, and the id and name of the target record.
 * eduCommentMessageId, isRead, studentRecordType and isLike are stored without accessors here.
 */
package com.talverio.android.teachcenter.bean;

import java.io.Serializable;

public class RecordMsgBean implements Serializable {
    private Long eduCommentMessageId;
    private String comment;
    private long createTime;
    private String value;
    private String commentPersonName;
    private String commentPersonAvatar;
    private String studentRecordName;
    private int isRead;
    private long studentRecordId;
    private int studentRecordType;
    private int isLike;

    public String getComment() {
        return comment;
    }

    public String getCommentPersonAvatar() {
        return commentPersonAvatar;
    }

    public String getCommentPersonName() {
        return commentPersonName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getStudentRecordId() {
        return studentRecordId;
    }

    public String getStudentRecordName() {
        return studentRecordName;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Holds one reply to a question, either nested inside a question or returned after adding or
 * editing a reply. Text and voice can both be present: sound with soundTime, matching the
 * parameters that addReply and editReply send. Fields left out of the JSON keep Java defaults, so
 * missing numbers read as 0 and missing strings as null.
 */
package com.smart.android.faq.bean;

import com.talverio.android.user.bean.Base;

/**
 * Description: 回答的内容
 */

public class IssueReplyBean extends Base {


    private String content;
    private long createTime;
    private String issueContent;
    /**
     * Id of the answered question, matching the issueId sent by addReply.
     */
    private long issueId;
    /**
     * Id used by editReply and markReplyHelpful as issueReplyId.
     */
    private long issueReplyId;
    private String personAvatar;
    private long personId;
    private String personName;
    private long rootId;
    private String rootName;
    /**
     * Voice part of the reply; when a reply is added without sound, the request sends an empty
     * sound and a soundTime of 0.
     */
    private String sound;
    private long soundTime;

    /**
     * Both are plain ints, so a reply whose JSON omits them reads 0 for each.
     */
    private int helpful;//有用
    private int noHelp;//没用

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getHelpful() {
        return helpful;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public long getIssueId() {
        return issueId;
    }

    public long getIssueReplyId() {
        return issueReplyId;
    }

    public int getNoHelp() {
        return noHelp;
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

    public long getRootId() {
        return rootId;
    }

    public String getRootName() {
        return rootName;
    }

    public String getSound() {
        return sound;
    }

    public long getSoundTime() {
        return soundTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHelpful(int helpful) {
        this.helpful = helpful;
    }

    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    public void setIssueId(long issueId) {
        this.issueId = issueId;
    }

    public void setIssueReplyId(long issueReplyId) {
        this.issueReplyId = issueReplyId;
    }

    public void setNoHelp(int noHelp) {
        this.noHelp = noHelp;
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

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSoundTime(long soundTime) {
        this.soundTime = soundTime;
    }
}

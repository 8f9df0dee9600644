/*
 * Holds one reply to a question: its content and sound value, the ids of the reply, its question
 * and a root item with that root's name, and the replying person's id, name and avatar. It also
 * keeps two counters, helpful and noHelp. Every accessor gets or sets one field directly.
 */
package com.talverio.android.electroniclesson.bean;

import com.talverio.android.user.bean.Base;

public class IssueReplyBean extends Base{
    private String content;

    public int getNoHelp() {
        return noHelp;
    }
    public void setNoHelp(int noHelp) {
        this.noHelp = noHelp;
    }
    /**
     * noHelp and helpful are plain ints starting at 0. Nothing in this class increments them, so
     * each setter must be given the full new count.
     */
    private int noHelp;
    public int getHelpful() {
        return helpful;
    }

    public void setHelpful(int helpful) {
        this.helpful = helpful;
    }

    private int helpful;


    public String getContent() {
        return content;
    }

    public long getIssueId() {
        return issueId;
    }

    public long getIssueReplyId() {
        return issueReplyId;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setIssueId(long issueId) {
        this.issueId = issueId;
    }

    public void setIssueReplyId(long issueReplyId) {
        this.issueReplyId = issueReplyId;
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
    /**
     * The four id fields are primitive longs, so any id that was never set reads as 0, not null.
     */
    private long issueId;
    private long issueReplyId;
    private String personAvatar;
    private long personId;
    private String personName;
    private long rootId;
    private String rootName;
    private String sound;
}

/*
 * Carries one question: its text, image list, id, an optional nested reply and a play flag, each
 * exposed through a plain getter and setter.
 */
package com.talverio.android.electroniclesson.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class ElecQuestionBean extends Base{
    private String content;
    private ArrayList<String> images;
    private long issueId;
    /**
     * May be null when the question has no reply, so callers must check it before reading reply
     * fields.
     */
    private IssueReplyBean issueReply;
    /**
     * Starts false until setPlay changes it.
     */
    private boolean isPlay;

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public long getIssueId() {
        return issueId;
    }

    public IssueReplyBean getIssueReply() {
        return issueReply;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setIssueId(long issueId) {
        this.issueId = issueId;
    }

    public void setIssueReply(IssueReplyBean issueReply) {
        this.issueReply = issueReply;
    }

    public void setPlay(boolean play) {
        this.isPlay = play;
    }
}

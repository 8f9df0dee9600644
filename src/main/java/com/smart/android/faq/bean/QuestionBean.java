/*
 * Full detail of one question as returned by the detail and list requests: who asked it, its text
 * and images, its status, an optional single reply and its comments. The status code drives
 * isNoAnswer, which tells whether a reply may still be added. Reference fields absent from the
 * JSON stay null, including images, issueComments and issueReply, while absent numbers read 0.
 */
package com.smart.android.faq.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * Description:一个问题的完整对象.
 */
public class QuestionBean extends Base{

    private long createTime;
    /**
     * Image addresses as strings; null when the field is absent from the response.
     */
    private ArrayList<String> images;
    private ArrayList<CommnetBean> issueComments;//评论列表
    private long issueId;
    /**
     * Single reply object parsed from the same response as the question; null if the response
     * carries none.
     */
    private IssueReplyBean issueReply;
    private long nextId;
    private String personAvatar;
    private long personId;
    private String personName;
    private long quizOrganizeId;
    private String quizOrganizeName;
    private long sourceId;
    private String sourceName;
    /**
     * Numeric status; 100 matches the code of StatusBean.WAIT and 101 that of StatusBean.ANSWERED,
     * although those codes are held as strings.
     */
    private int status;//100待回答
    private String title;
    private int type;
    private String url;
    private String content;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the list itself, so changes made by the caller alter this question's images.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<CommnetBean> getIssueComments() {
        return issueComments;
    }

    public long getIssueId() {
        return issueId;
    }

    public IssueReplyBean getIssueReply() {
        return issueReply;
    }

    public long getNextId() {
        return nextId;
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

    public long getQuizOrganizeId() {
        return quizOrganizeId;
    }

    public String getQuizOrganizeName() {
        return quizOrganizeName;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return true ，没有回答，可以添加回答
     * false ，已经回答，不能添加回答
     */
    public boolean isNoAnswer() {
        // Only status 100 yields true; 101, any other code, and 0 when the status field was absent
        // all yield false, so a question without a status reads as already answered.
        return status == 100;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setIssueComments(ArrayList<CommnetBean> issueComments) {
        this.issueComments = issueComments;
    }

    public void setIssueId(long issueId) {
        this.issueId = issueId;
    }

    public void setIssueReply(IssueReplyBean issueReply) {
        this.issueReply = issueReply;
    }

    public void setNextId(long nextId) {
        this.nextId = nextId;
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

    public void setQuizOrganizeId(long quizOrganizeId) {
        this.quizOrganizeId = quizOrganizeId;
    }

    public void setQuizOrganizeName(String quizOrganizeName) {
        this.quizOrganizeName = quizOrganizeName;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

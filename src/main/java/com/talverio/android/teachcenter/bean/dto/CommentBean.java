/*
 * Serializable comment model that also builds the styled text used to show a comment line.
 * getmComment picks one of two formats based on whether replyPersonName is empty: a direct comment
 * renders as name:comment, and a reply renders as name回复replyName:comment, with each name colored
 * by a shared ForegroundColorSpan. newLocal creates an instance that carries only a type and
 * dataId, and the other fields are filled later through setters.
 */
package com.talverio.android.teachcenter.bean.dto;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class CommentBean implements Serializable {
    /**
     * Two span objects are kept because one span object attached twice to the same Spannable is
     * moved, not duplicated, and the reply format colors two ranges. Both are static, so every
     * builder made by this class shares the same two span instances.
     */
    private static final ForegroundColorSpan NAME_COLOR_SPAN = new ForegroundColorSpan(Color.parseColor("#FF576B95"));
    private static final ForegroundColorSpan NAME_COLOR_SPAN_2 = new ForegroundColorSpan(Color.parseColor("#FF576B95"));
    private Long eduCommentId;//评论id
    private Long personId;//评论人id
    private String personName; //评论人名字
    private String comment; //内容
    private String personAvatar; //评论人头像
    private Long replyPersonId; //回复评论人id
    private String replyPersonName;  //回复评论人名字
    private long createTime; //时间

    private String hint;//提示

    private int type; //类型

    private Long dataId; //档案id之类
    private Long parentId;//上级评论id
    private Long id;
    private Long studentId;
    private List<CommentBean> childrens;

    private SpannableStringBuilder getCommentComment() {
        // Each name length falls back to 0 when the name is null or empty, which gives an empty
        // span range instead of an invalid one.
        int personNameLength = ((!TextUtils.isEmpty(personName)) ? personName.length() : 0);
        int replyPersonNameLength = ((!TextUtils.isEmpty(replyPersonName)) ? replyPersonName.length() : 0);
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(Locale.getDefault(),
                "%s回复%s:%s", personName, replyPersonName, comment));
        builder.setSpan(NAME_COLOR_SPAN, 0, personNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Start of the reply name: the length of personName plus the two characters of 回复. For
        // personName Ann and replyPersonName Bo, end is 5, so the second span covers indices 5 to
        // 7 of Ann回复Bo:hi. A null personName is concatenated as the text null, just as
        // String.format wrote it, so this offset stays aligned with the text.
        int end = (personName + "回复").length();
        builder.setSpan(NAME_COLOR_SPAN_2, end, end + replyPersonNameLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Builds personName:comment and colors only the range from 0 to the length of the name.
     */
    private SpannableStringBuilder getCommentDirectly() {
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(Locale.getDefault(),
                "%s:%s", personName, comment));
        int personNameLength = ((!TextUtils.isEmpty(personName)) ? personName.length() : 0);
        builder.setSpan(NAME_COLOR_SPAN, 0, personNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * A reply is recognized only by a non-empty replyPersonName; replyPersonId is not checked.
     */
    private boolean isDirectlyComment() {
        return TextUtils.isEmpty(replyPersonName);
    }

    /**
     * Factory for a locally created comment that sets only type and dataId; every other field
     * stays null or 0 until a setter is called.
     */
    public static CommentBean newLocal(int type, Long dataId) {
        CommentBean bean = new CommentBean();
        bean.type = type;
        bean.dataId = dataId;
        return bean;
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getDataId() {
        return dataId;
    }

    public Long getEduCommentId() {
        return eduCommentId;
    }

    public String getHint() {
        return hint;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getPersonAvatar() {
        return personAvatar;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public Long getReplyPersonId() {
        return replyPersonId;
    }

    public String getReplyPersonName() {
        return replyPersonName;
    }

    public int getType() {
        return type;
    }

    /**
     * Builds a new builder on each call, so calling it again does not add spans to earlier
     * results.
     */
    public SpannableStringBuilder getmComment() {
        return isDirectlyComment() ? getCommentDirectly() : getCommentComment();
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setReplyPersonId(Long replyPersonId) {
        this.replyPersonId = replyPersonId;
    }

    public void setType(int type) {
        this.type = type;
    }
}

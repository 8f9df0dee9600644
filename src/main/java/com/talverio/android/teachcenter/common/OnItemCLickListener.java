/*
 * Callback contract for taps inside a list item, each keyed by an int position. The comment and
 * more callbacks also receive the tapped View, and both comment callbacks carry the affected
 * CommentBean.
 */
package com.talverio.android.teachcenter.common;

import android.view.View;

import com.talverio.android.teachcenter.bean.dto.CommentBean;

public interface OnItemCLickListener {
    /**
     * 帮助
     */
    void onHelperClick(int position);

    /**
     * 视频播放
     */
    void onVideoClick(int position);

    /**
     * 跳转记录详情
     */
    void onRecordClick(int position);

    /**
     * 点赞
     */
    void onLikeClick(int position);

    /**
     * 评论跟回复（同一个的）
     */
    void onCommentClick(View view, int position, CommentBean item);

    /**
     * 更多
     */
    void onMoreClick(View view, int position);

    void onCommentDelete(int position, CommentBean record);


}

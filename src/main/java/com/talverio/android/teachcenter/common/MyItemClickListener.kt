/*
 * Gives a base OnItemCLickListener for subclasses to extend. The like, video, comment-click and
 * comment-delete callbacks throw NullPointerException. The helper, record and more callbacks do
 * nothing. A subclass must override each throwing callback for any event its view can fire.
 */
package com.talverio.android.teachcenter.common

import android.view.View
import com.talverio.android.teachcenter.bean.dto.CommentBean

open class MyItemClickListener : OnItemCLickListener {

    /**
     * item里面的子view点击事件
     */
    override fun onLikeClick(position : Int) {
        // Throws when reached, so a like tap fails unless a subclass overrides this callback.
        throw  NullPointerException()
    }

    override fun onHelperClick(position: Int) {

    }

    override fun onVideoClick(position: Int) {
        throw  NullPointerException()
    }

    override fun onCommentClick(view: View, position: Int, bean: CommentBean?) {
        throw  NullPointerException()
    }

    override fun onCommentDelete(position: Int, bean: CommentBean?) {
        throw  NullPointerException()
    }

    override fun onRecordClick(position: Int) {

    }

    override fun onMoreClick(view: View?, position: Int) {

    }

}

/*
 * Shared helpers for record screens: opening a detail or photo viewer, hiding the keyboard,
 * sharing a record, and drawing or animating a like counter. animateLike runs a short scale-up and
 * only then calls updateLikeView, so the new liked icon, colour and count appear after the
 * animation ends.
 */
package com.talverio.android.teachcenter.common.work

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.smart.android.open.OpenHelper
import com.smart.android.open.SinglePlatformShare
import com.smart.android.utils.Utility
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.RecordBean
import com.talverio.android.teachcenter.bean.old.AlbumPhoto
import com.talverio.android.teachcenter.common.work.details.WorkDetailsActivity
import com.talverio.android.teachcenter.ui.student.PhotoViewActivity

fun openWorkDetail(context: Context, item: RecordBean) {
    // Only the listed type codes open the details screen; any other type does nothing.
    when (item.type) {
        100, 103, 112, 118, 119, 120 -> {
            WorkDetailsActivity.start(
                context,
                item.type,
                item.recordId,
            )
        }
    }

}

/**
 * Copies only each photo's url into the viewer's list, and passes position through unchanged. The
 * context must be an Activity, since it is cast before launching.
 */
fun openPhotoView(context: Context, position: Int, list: List<AlbumPhoto>) {
    val photo = PhotoViewActivity.Photo()
    val lists = ArrayList<com.talverio.android.teachcenter.bean.old.Photo>()
    for (li in list.indices) {
        val photoTemp = com.talverio.android.teachcenter.bean.old.Photo()
        photoTemp.url = list[li].url
        lists.add(photoTemp)
    }
    photo.position = position
    photo.photos = lists
    PhotoViewActivity.launchWithFlag(context as Activity, photo, true)
}

//隐藏软键盘
fun Context.hideSoftInput() {
    val imm =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun shareRecord(context: Context, item: RecordBean) {
    // Returns before building anything when there is no share link, since that link becomes the
    // target URL.
    if (item.shareH5.isNullOrEmpty()) {
        return
    }
    // The image falls back from the video cover to the first image, then to an empty string.
    var imgUrl = item.videoImage
    if (imgUrl.isNullOrEmpty()) {
        val images = item.images
        if (!images.isNullOrEmpty()) {
            imgUrl = images[0]
        } else {
            imgUrl = ""
        }
    }
    val resource = SinglePlatformShare.Resource()
    resource.setShareType(2)
    resource.setTitle(item.title)
    resource.setImageUrl(imgUrl)
    resource.setContent(item.performanceContent)
    resource.setTargetUrl(item.shareH5)
    OpenHelper.share(context, resource)
}

fun updateLikeView(tvLike: TextView, isLiked: Boolean, likeCount: Int) {
    // The icon and text colour both follow isLiked, and the count is shown as the text.
    Utility.setTextWithLeftIcon(
        tvLike.context,
        tvLike,
        if (isLiked) {
            R.drawable.ic_like_checked
        } else {
            R.drawable.ic_like_unchecked
        },
        likeCount.toString()
    )
    tvLike.setTextColor(
        (if (isLiked) {
            tvLike.context.resources.getColor(R.color.like_checked)
        } else {
            tvLike.context.resources.getColor(R.color.like_unchecked)
        })
    )
}

fun animateLike(tvLike: TextView, isLiked: Boolean, likeCount: Int) {
    val viewAnimator = tvLike.animate()
    viewAnimator.setDuration(120)
        .scaleX(1.5f)
        .scaleY(1.5f)
        .setInterpolator(DecelerateInterpolator())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                // The animator belongs to the view and is reused by later animate calls, so the
                // listener is removed here to stop it firing again.
                viewAnimator.setListener(null)
                // Scale is reset to 1 at once rather than animated back, and then the final state
                // is drawn.
                tvLike.scaleX = 1.0f
                tvLike.scaleY = 1.0f
                updateLikeView(tvLike, isLiked, likeCount)

            }
        })
        .start()
}

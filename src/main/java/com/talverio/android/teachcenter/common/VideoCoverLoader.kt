/*
 * Supplies the video player's cover images, loading each URL as a rounded, center-cropped picture
 * at Quality30 into the given view.
 */
package com.talverio.android.teachcenter.common

import android.app.Activity
import android.widget.ImageView
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.videoplayer.SuperVideoManager

object VideoCoverLoader : SuperVideoManager.VideoImagerLoader {
    override fun loadImage(activity: Activity, imageUrl: String?, view: ImageView?) {
        ImageLoader.loadRoundedCenterCropWithQuality(activity, imageUrl, Quality.Quality30, view
                )
    }
}

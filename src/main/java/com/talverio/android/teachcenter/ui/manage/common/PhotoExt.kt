/*
 * Copies each URL into a Photo bean, wraps the list with the start index and launches
 * PhotoViewActivity with it.
 */
package com.talverio.android.teachcenter.ui.manage.common

import android.app.Activity
import android.content.Context
import com.talverio.android.teachcenter.ui.student.PhotoViewActivity

fun showPhotoViewer(context: Context, urls: List<String>, position: Int) {
    val photo = PhotoViewActivity.Photo()
    val list = ArrayList<com.talverio.android.teachcenter.bean.old.Photo>()
    urls.forEach { url ->
        val p = com.talverio.android.teachcenter.bean.old.Photo()
        p.url = url
        list.add(p)
    }
    photo.photos = ArrayList<com.talverio.android.teachcenter.bean.old.Photo>().apply { addAll(list) }
    photo.position = position
    // Callers must pass an Activity context; any other Context makes this cast throw.
    PhotoViewActivity.launch(context as Activity, photo)
}

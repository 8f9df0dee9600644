/*
 * Shows a list of image URLs as thumbnails in a RecyclerView. A tap opens the full-screen viewer
 * with the whole list and the tapped index, so the viewer starts on that image.
 */
package com.talverio.android.teachcenter.ui.manage.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.talverio.android.teachcenter.R
import kotlinx.android.synthetic.main.item_photo.view.*

/**
 *@Description: class for 图片适配
 */
class PhotoAdapter(
    private val mContext: Context,
    private val images: List<String>
) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = images.size

    // Each bind reloads the thumbnail at Quality30 with a placeholder and replaces the click
    // listener, so a recycled row always opens its current position.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        val ctx = view.context
        val url = images[position]
        ImageLoader.loadWithQualityAndPlaceholder(ctx, url, Quality.Quality30, view.iv_photo, R.drawable.image_placeholder)
        view.iv_photo.setOnClickListener {
            showPhotoViewer(ctx, images, position)
        }
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}

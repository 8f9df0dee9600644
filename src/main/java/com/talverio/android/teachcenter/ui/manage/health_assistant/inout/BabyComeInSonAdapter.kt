/*
 * Shows a grid of photo thumbnails loaded from their URLs at reduced quality, with each cell sized
 * as a square so that four fit across the screen. The holder fixes the image size once, when it is
 * created, and each bind only loads the URL and sets a click handler. A tap goes to the optional
 * listener with the tapped view and its position.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.inout

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.utils.DisplayUtil
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.old.AlbumPhoto

class BabyComeInSonAdapter(pSpanCount: Int, private val list: List<AlbumPhoto>)
    : RecyclerView.Adapter<BabyComeInSonAdapter.OneHolder>() {

    interface OnMItemClickListener {
        fun onItemClick(view: View, pos: Int)
    }

    /**
     * This is read when a tap happens, not when a row is bound, so it can be set after the adapter
     * is attached to its RecyclerView.
     */
    var onMItemClickListener: OnMItemClickListener? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OneHolder, position: Int) {
        val imageView = holder.imageView
        val itemPhoto = list[position]
        ImageLoader.loadWithQuality(imageView.context, itemPhoto.url, Quality.Quality30, imageView)
        holder.imageView.setOnClickListener(View.OnClickListener {
            // The position is captured at bind time, and the listener may still be null when the
            // tap happens, in which case the tap is ignored.
            onMItemClickListener?.onItemClick(it, position)
        })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OneHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_come_in_photo,
            parent, false
        )
        return OneHolder(itemView)
    }

    inner class OneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.image_photo)
            // four square images per row
            val mImg_width = (DisplayUtil.getScreenWidth(imageView.context as Activity) - DisplayUtil.dip2px(imageView.context, 75)) / 4
            val layoutParams = imageView.layoutParams
            layoutParams.height = mImg_width
            layoutParams.width = mImg_width
            imageView.layoutParams = layoutParams
        }
    }

}

/*
 * Lists door entry and exit records, one row per record, each showing its formatted date, a status
 * text coloured by the record, and a nested four-column grid of its photos. On every bind the
 * record's image URLs are wrapped as AlbumPhoto objects and handed to a new BabyComeInSonAdapter.
 * Tapping a thumbnail opens the photo viewer on the record's full URL list at the tapped index.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.inout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.utils.DateTime
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.DoorDTO
import com.talverio.android.teachcenter.bean.old.AlbumPhoto
import com.talverio.android.teachcenter.ui.manage.common.showPhotoViewer

class ComeinParentAdapter(private val datas: List<DoorDTO>) : RecyclerView.Adapter<ComeinParentAdapter.ComeInHolder>() {

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ComeInHolder, position: Int) {
        holder.setData(datas.get(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ComeInHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_comein_parent,
            parent, false
        )
        return ComeInHolder(itemView)
    }


    /**
     * Holds only its own views and reads no adapter state, so it is declared nested rather than
     * inner.
     */
    class ComeInHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDate: TextView
        private val tvStatus: TextView
        private val sonListView: RecyclerView

        init {
            tvDate = itemView.findViewById(R.id.tv_date)
            tvStatus = itemView.findViewById(R.id.tv_status)
            sonListView = itemView.findViewById(R.id.sonlistview)
            // Four columns matches the width / 4 cell size that BabyComeInSonAdapter gives each
            // thumbnail.
            sonListView.layoutManager = GridLayoutManager(sonListView.context, 4)
            // The inner grid does not scroll on its own, so the outer list keeps handling scroll
            // gestures.
            sonListView.isNestedScrollingEnabled = false
            sonListView.setHasFixedSize(true)
        }

        fun setData(data: DoorDTO) {
            tvDate.text = DateTime.formatDate(data.time)
            tvStatus.text = data.statusUI
            // colorByStatus must be a colour resource id, because getColor resolves it through the
            // resources.
            tvStatus.setTextColor(tvStatus.context.resources.getColor(data.colorByStatus))
            val imageUrls = data.imageUrls
            // With no URLs the adapter is cleared, so a recycled row shows none of the
            // previous record's photos.
            if (imageUrls != null) {
                val photos = mutableListOf<AlbumPhoto>()
                for (photo in imageUrls) {
                    var albumPhoto = AlbumPhoto()
                    albumPhoto.url = photo
                    photos.add(albumPhoto)
                }
                // A new adapter is built on every bind, so a recycled row never keeps the adapter
                // or photos of the record it showed before.
                var adapter = BabyComeInSonAdapter(
                    4,
                    photos
                )
                sonListView.setAdapter(adapter)
                // The listener is set after setAdapter. This works because the child adapter reads
                // the listener only when a tap happens.
                adapter.onMItemClickListener = object : BabyComeInSonAdapter.OnMItemClickListener{
                    override fun onItemClick(view: View, pos: Int) {
                        // The original URL list is in the same order as photos, so pos selects the
                        // same image in the viewer.
                        showPhotoViewer(view.context, imageUrls, pos)
                    }

                }
            } else {
                sonListView.setAdapter(null)
            }
        }
    }
}

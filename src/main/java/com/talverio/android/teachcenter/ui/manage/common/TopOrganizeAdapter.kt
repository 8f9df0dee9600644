/*
 * Renders centers as single-choice filter chips whose look follows each bean's isSelect flag. The
 * selection lives in the shared beans rather than in the adapter. A tap clears every flag in the
 * list, sets the tapped one, reports it through the callback and redraws all rows.
 */
package com.talverio.android.teachcenter.ui.manage.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.CenterBean
import kotlinx.android.synthetic.main.item_filter.view.*

class TopOrganizeAdapter(
    private val mContext: Context,
    private val mList: MutableList<CenterBean>,
    private val mListener: (CenterBean) -> Unit
) :
    RecyclerView.Adapter<TopOrganizeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter, parent, false)
        return ViewHolder(itemView, mListener)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    // Both branches set the color and the background, so a recycled view never keeps the previous
    // row's style.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val center = mList[position]
        holder.itemView.tv_name.text = center.name
        if (center.isSelect) {
            holder.itemView.tv_name.setTextColor(holder.itemView.tv_name.resources.getColor(R.color.filter_text_selected))
            holder.itemView.tv_name.setBackgroundResource(R.drawable.bg_filter_selected)
        } else {
            holder.itemView.tv_name.setTextColor(holder.itemView.tv_name.resources.getColor(R.color.filter_text_normal))
            holder.itemView.tv_name.setBackgroundResource(R.drawable.bg_filter_normal)
        }
        holder.itemView.setOnClickListener {
            // Tapping the chip that is already selected does nothing and fires no callback.
            if (center.isSelect) {
                return@setOnClickListener
            }
            mList.forEach { bean ->
                bean.isSelect = false
            }
            center.isSelect = true
            mListener.invoke(center)
            // A full redraw is needed because the previously selected row, wherever it is, must
            // lose its highlight.
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View, private val itemClick: (CenterBean) -> Unit) :
        RecyclerView.ViewHolder(itemView)

}

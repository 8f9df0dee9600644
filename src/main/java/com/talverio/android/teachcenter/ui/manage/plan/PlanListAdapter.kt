/*
 * Binds PlanListDTO rows to layout T2 with an image, a name, a plan-time range and a description.
 * Tapping a row calls method with that row's adapter position. The adapter keeps a reference to
 * the caller's list rather than a copy, so the owner changes that list and then calls a notify
 * method to refresh.
 */
package com.talverio.android.teachcenter.ui.manage.plan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.utils.DateTime
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.PlanListDTO

class PlanListAdapter(
    private val mContext: Context,
    private val mList: List<PlanListDTO>,
    val method: (Int) -> Unit
) : RecyclerView.Adapter<PlanListAdapter.ViewHolder>() {

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mList[position])
        holder.itemView.setOnClickListener {
            // The position is captured at bind time; it stays correct only if list changes are
            // followed by a rebind, as notifyDataSetChanged does.
            method(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.T2, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bean: PlanListDTO) {
            // Loads bean.image at Quality75 into s1, with drawable y0 as the placeholder.
            ImageLoader.loadWithQualityAndPlaceholder(
                itemView.context,
                bean.image,
                Quality.Quality75,
                itemView.findViewById<ImageView>(R.id.s1),
                R.drawable.y0
            )
            itemView.findViewById<TextView>(R.id.S5).text = bean.name
            // Start and end times are formatted as year.month and joined by a hyphen after the
            // "计划时间：" prefix, so day and time are dropped.
            itemView.findViewById<TextView>(R.id.d7).text =
                "计划时间：" + DateTime.formatMillis(bean.starTime, "yyyy.MM") + "-" + DateTime.formatMillis(bean.endTime, "yyyy.MM")
            itemView.findViewById<TextView>(R.id.i5).text= bean.description
        }
    }

}

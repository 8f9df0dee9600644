/*
 * Chart legend list: each LegendBean becomes a row with a coloured tag and a name, and tapping a
 * row calls clickitem with that row's position and bean.
 */
package com.talverio.android.teachcenter.widget.chart

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.health.LegendBean

/**
 * datas is kept by reference and read on every call; clickitem receives each tap.
 */
class MyLegendAdapter(private val datas: List<LegendBean>, val clickitem: (position: Int, bean: LegendBean) -> Unit) :
    RecyclerView.Adapter<MyLegendAdapter.LHolder>() {

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: LHolder, position: Int) {
        val bean = datas[position]
        // The drawable is mutated before setColor so that each item keeps its own colour and does
        // not share drawable state with other items.
        holder.tagView.background = (ContextCompat.getDrawable(holder.tagView.context, R.drawable.shape_legend_tag)?.mutate() as GradientDrawable).apply {
            setColor(bean.getColor())
        }
        holder.nameView.text = bean.getName()
        // The listener captures this bind's position and bean, replacing any listener left from an
        // earlier bind of the recycled holder.
        holder.itemView.setOnClickListener {
            clickitem(position, bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mylegend, parent, false)
        return LHolder(view)
    }

    /**
     * Tag and name views are looked up once per inflated row.
     */
    class LHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView = itemView.findViewById<View>(R.id.tag_view)
        val nameView = itemView.findViewById<TextView>(R.id.tv_name)
    }
}

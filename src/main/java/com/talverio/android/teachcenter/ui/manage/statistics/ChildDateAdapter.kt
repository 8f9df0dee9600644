/*
 * Shows a row of day cells, each holding the day number taken from a TimeBean timestamp. Days with
 * mark 1 get a background that depends on haveRecord, and other days are drawn plain. A tap passes
 * the tapped view, not a position or item, to the caller's lambda.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.smart.android.utils.DateTime
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.RecordStatisticsBean

/**
 * 日期选择
 * */
class ChildDateAdapter(private val datas:List<RecordStatisticsBean.TimeBean>,val click:(View)->Unit): RecyclerView.Adapter<ChildDateAdapter.DDHolder>() {

    override fun getItemCount(): Int {
       return datas.size
    }

    override fun onBindViewHolder(holder: DDHolder, i: Int) {
        val bean = datas[i]
        // A null time is formatted as 0.
        holder.nameView.text=DateTime.formatMillis(bean.time?:0,"d")
        // Only marked days get a background. haveRecord 1 picks the has-record drawable, and any
        // other value picks the no-record one.
        if(bean.mark==1){
            if(bean.haveRecord==1){
                holder.nameView.setBackgroundResource(R.drawable.bg_date_has_record)
            }else{
                holder.nameView.setBackgroundResource(R.drawable.bg_date_no_record)
            }
            holder.nameView.setTextColor(holder.nameView.context.resources.getColor(R.color.date_text_marked))
        }else{
            // Clears the background, because a recycled holder may still show a marked day's
            // drawable.
            holder.nameView.setBackgroundResource(0)
            holder.nameView.setTextColor(holder.nameView.context.resources.getColor(R.color.date_text_normal))
        }
        holder.itemView.setOnClickListener { click.invoke(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DDHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.child_date_item,parent,false)
        return DDHolder(view)
    }

    inner class DDHolder(itemView:View): RecyclerView.ViewHolder(itemView){
        val nameView:TextView=itemView.findViewById(R.id.nameView)
    }

}

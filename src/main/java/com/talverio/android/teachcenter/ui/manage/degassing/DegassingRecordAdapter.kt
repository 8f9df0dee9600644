/*
 * Lists disinfection records with one row per record, each showing the record's date as a day
 * without a time. Tapping a row opens the detail screen for that record's organization and day.
 * The adapter reads the list it was given directly, so whoever changes that list must notify the
 * adapter afterwards.
 */
package com.talverio.android.teachcenter.ui.manage.degassing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.DateTime
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.DegassingRecordDTO

class DegassingRecordAdapter(
    private val mContext: Context,
    private val mList: List<DegassingRecordDTO>
):RecyclerView.Adapter<DegassingRecordAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.F2,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(mList[position])
    }


    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bindData(bean: DegassingRecordDTO){
            // The day of the record; the detail rows show the same field with its time.
            itemView.findViewById<TextView>(R.id.d7).text = DateTime.formatChineseDate(bean.createTime)
            // The listener is replaced on every bind, so a reused holder always opens the record
            // it currently shows.
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    // Only organizeId and day are passed on, not createTime.
                    DegassingRecordDetailActivity.start(itemView.context,bean.organizeId,bean.day)
                }
            })
        }
    }

}

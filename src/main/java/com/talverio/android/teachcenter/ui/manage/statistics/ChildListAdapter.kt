/*
 * Renders one day's entries as two kinds of rows, chosen by each item's uiType. Record rows show
 * an image, a name and a record count. Every other row is treated as a date row, which shows the
 * recorder and the time and is the only clickable kind. Tapping a date row sends that item to the
 * click lambda.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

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
import com.talverio.android.teachcenter.bean.RecordStatisticsBean

/**
 * 同一天有多科的情况
 * */
class ChildListAdapter(
    val datas: List<RecordStatisticsBean.WorkSimpaleRecord>,
    val click: (RecordStatisticsBean.WorkSimpaleRecord) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return datas.size
    }

    companion object{
        /**
         * Values compared against WorkSimpaleRecord.uiType. Any value other than TYPE_RECORD falls
         * into the date-row branch in both onCreateViewHolder and onBindViewHolder.
         */
        val TYPE_RECORD=100
        val TYPE_DATE=101
    }

    override fun getItemViewType(position: Int): Int {
        // The data itself decides the row type, so each item must carry a uiType that matches its
        // intended layout.
        return datas[position].uiType
    }

    override fun onBindViewHolder(mholder: RecyclerView.ViewHolder, position: Int) {
        val type=getItemViewType(position)
        if(type== TYPE_RECORD){
            val holder=mholder as TTHolder
            // The divider is hidden only on the first adapter position, and the check ignores the
            // type of row above.
            if(position==0){
                holder.lineView.visibility= View.GONE
            }else{
                holder.lineView.visibility= View.VISIBLE
            }
            val record=datas[position]
            val icon=record.realiaMatterImage
            // A null or empty image reference shows the default drawable. Otherwise the image is
            // loaded as a circle at Quality30.
            if(icon.isNullOrEmpty()){
                holder.logoView.setImageResource(R.drawable.ic_realia_matter_default)
            }else{
                ImageLoader.loadCircleWithQuality(
                    holder.logoView.context,
                    record.realiaMatterImage,
                    Quality.Quality30,
                    holder.logoView
                )
            }
            holder.nameView.text=record.realiaMatterName
            // For example, mNum 3 gives "3条记录".
            holder.numView.text="${record.mNum}条记录"
        }else{
            val holder=mholder as CCHolder
            val record = datas[position]
            val name=record.mName
            // The recorder label is hidden when the name is null or empty, and shown with its
            // prefix otherwise.
            if(name.isNullOrEmpty()){
                holder.nameView.visibility=View.GONE
            }else{
                holder.nameView.visibility=View.VISIBLE
                holder.nameView.text="记录人:${record.mName}"
            }
            // A null mDay leaves the date text empty.
            holder.dateView.text=record.mDay?.let {
                DateTime.formatDateHourMinute(
                    it
                )
            }
            // Only date rows are clickable; record rows get no listener. The lambda reads datas[position]
            // when tapped, so it assumes the list has not changed since binding.
            holder.itemView.setOnClickListener {
                click.invoke(datas[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast in onBindViewHolder relies on this same split: TYPE_RECORD gets TTHolder, and
        // everything else gets CCHolder.
        if (viewType== TYPE_RECORD) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.child_record_vertical, parent, false)
            return TTHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.child_record_vertical2, parent, false)
            return CCHolder(view)
        }
    }

    inner class CCHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the view id namwView from child_record_vertical2.
         */
        val nameView: TextView = itemView.findViewById(R.id.namwView)
        val dateView:TextView=itemView.findViewById(R.id.dateView)
    }

    inner class TTHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lineView: View = itemView.findViewById(R.id.line)
        val logoView: ImageView = itemView.findViewById(R.id.logoImage)
        val nameView: TextView = itemView.findViewById(R.id.nameView)
        val numView: TextView = itemView.findViewById(R.id.numView)
    }

}

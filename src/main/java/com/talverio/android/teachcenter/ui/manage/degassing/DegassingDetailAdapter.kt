/*
 * Shows disinfection records as expandable rows: each row shows the record's creation time with
 * hour and minute, and tapping its header opens or closes a section holding an optional remark and
 * an optional photo grid. The open or closed state is stored on the record itself in isExpand, so
 * a recycled holder that binds the same record again restores that state. The adapter reads the
 * list it was given directly, so whoever changes that list must notify the adapter afterwards.
 */
package com.talverio.android.teachcenter.ui.manage.degassing

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.DateTime
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.DegassingRecordDTO
import com.talverio.android.teachcenter.ui.manage.common.PhotoAdapter

class DegassingDetailAdapter (
    private val mContext: Context,
    private val mList: List<DegassingRecordDTO>
):RecyclerView.Adapter<DegassingDetailAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.G2,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(mList[position])
    }


    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Every view is set on both branches because holders are reused, and a value left over
         * from an earlier record would otherwise stay on screen.
         */
        fun bindData(bean: DegassingRecordDTO){
            itemView.findViewById<TextView>(R.id.d7).text = DateTime.formatDateHourMinute(bean.createTime)
            // Both the section and the arrow are set from the stored flag on each bind, so a row
            // scrolled away while open comes back open.
            itemView.findViewById<LinearLayout>(R.id.m2).visibility = if(bean.isExpand) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.v1).setBackgroundResource(if(bean.isExpand) R.drawable.F else R.drawable.D)
            // Toggles the record's content section and the arrow icon
            itemView.findViewById<LinearLayout>(R.id.s2).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    // The flag is written to the bean before the views change, so the state
                    // outlives this holder when the row is rebound.
                    if(!bean.isExpand){
                        bean.isExpand = true
                        itemView.findViewById<LinearLayout>(R.id.m2).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.v1).setBackgroundResource(R.drawable.F)
                    }else{
                        bean.isExpand = false
                        itemView.findViewById<LinearLayout>(R.id.m2).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.v1).setBackgroundResource(R.drawable.D)
                    }
                }
            })
            // The remark and its spacer p4 are hidden together, so an empty remark leaves no gap.
            if(TextUtils.isEmpty(bean.mark)){
                itemView.findViewById<TextView>(R.id.J5).visibility = View.GONE
                itemView.findViewById<Space>(R.id.p4).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.J5).visibility = View.VISIBLE
                itemView.findViewById<Space>(R.id.p4).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.J5).text = bean.mark
            }
            // A null or empty image list hides the grid and its spacer q4. Otherwise the photos
            // fill three columns, so five images make one row of three and one row of two.
            if(bean.imageList != null && bean.imageList.isNotEmpty()){
                itemView.findViewById<Space>(R.id.q4).visibility = View.VISIBLE
                itemView.findViewById<RecyclerView>(R.id.S3).apply {
                    visibility = View.VISIBLE
                    // A new layout manager and PhotoAdapter are created on every bind, so a reused
                    // grid shows only the current record's images.
                    layoutManager = GridLayoutManager(itemView.context,3)
                    adapter = PhotoAdapter(itemView.context,bean.imageList)
                }
            } else{
                itemView.findViewById<RecyclerView>(R.id.S3).visibility = View.GONE
                itemView.findViewById<Space>(R.id.q4).visibility = View.GONE
            }
        }
    }

}

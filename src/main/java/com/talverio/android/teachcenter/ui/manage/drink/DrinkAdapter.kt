/*
 * Binds a list of drink records to rows showing each student's avatar, name, and drink count with
 * its status, and reports row taps by position to the caller. The adapter only reads the list; the
 * owner changes the records and then says which row changed.
 */
package com.talverio.android.teachcenter.ui.manage.drink

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.health.DrinkBean

class DrinkAdapter(
    private val datas: List<DrinkBean>,
    val clickitem: (position:Int) -> Unit
) : RecyclerView.Adapter<DrinkAdapter.DHolder>() {

    /**
     * Looks up the three row views once per inflated row, so binding only sets their content.
     */
    class DHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        val tvnum = itemView.findViewById<TextView>(R.id.tv_num)
        val logoView = itemView.findViewById<ImageView>(R.id.iv_logo)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: DHolder, position: Int) {
        val bean = datas[position]
        // With no avatar URL, the row falls back to a boy or girl drawable chosen by isMan().
        if(bean.getStudentAvatar().isNullOrEmpty()){
            holder.logoView.setImageResource(if(bean.isMan()) R.drawable.ic_avatar_boy else R.drawable.ic_avatar_girl)
        }else{
            ImageLoader.loadCircleWithQuality(holder.logoView.context, bean.getStudentAvatar(), Quality.Quality30, holder.logoView)
        }

        holder.nameView.text = bean.getStudentName()
        // Statuses 100 to 102 show the count and then the status, e.g. number 3 with status 101
        // gives "3杯次/未达标". Status 103 shows only the not-recorded text, and any other status
        // leaves the label empty.
        holder.tvnum.text = when(bean.getStatus()){
            100 ->"${bean.getNumber()}杯次/未饮水"
            101 ->"${bean.getNumber()}杯次/未达标"
            102-> "${bean.getNumber()}杯次/达标"
            103-> "未录入"
            else -> ""
        }
        // Only status 102 gets the reached color; every other status, unknown ones included, uses
        // the normal color.
        holder.tvnum.setTextColor(if(bean.getStatus() == 102)holder.tvnum.context.resources.getColor(R.color.drink_reached)
            else holder.tvnum.context.resources.getColor(R.color.drink_normal))

        holder.itemView.setOnClickListener {
            clickitem.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DHolder {
        return DHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_baby_drink,parent,false))
    }
}

/*
 * Lists students with a sex icon, their name, a door status text in an item-specific colour, and
 * their last in or out time. Tapping a row passes that student's item to the listener lambda. The
 * holder keeps no view references, so every bind looks its views up with findViewById on the item
 * view.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.inout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.smart.android.utils.DateTime
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.InOutStudentDTO

class InOutAdapter(private val context: Context, private val list: List<InOutStudentDTO>, private val listener: (InOutStudentDTO) -> Unit) : RecyclerView.Adapter<InOutAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list.get(position)
        holder.itemView.apply {
            // Sex codes 100 and 101 get the boy icon. Any other value gets the girl icon.
            val sex = if (item.sex == 101 || item.sex == 100) {
                R.drawable.ic_sex_boy
            } else {
                R.drawable.ic_sex_girl
            }
            findViewById<ImageView>(R.id.iv_sex).setImageResource(sex)
            findViewById<TextView>(R.id.tv_name).text = item.name
            findViewById<TextView>(R.id.tv_status).text = item.doorTypeUI
            findViewById<TextView>(R.id.tv_status)
                .setTextColor(findViewById<TextView>(R.id.tv_status).context.resources.getColor(item.colorByDoorType))
            // A time of zero or less shows an empty date. Setting it explicitly keeps a recycled
            // row from showing the previous student's time.
            if (item.inOrOutTime > 0) {
                findViewById<TextView>(R.id.tv_date).text = DateTime.formatDateTime(item.inOrOutTime)
            } else {
                findViewById<TextView>(R.id.tv_date).text = ""
            }

            // The closure captures the bound item rather than the position, so the listener always
            // gets the item this row is showing.
            setOnClickListener {
                listener(item)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the adapter's own context and attachToRoot set to false, because
        // RecyclerView attaches the view itself.
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_inout, parent, false)
        )
    }

    /**
     * Empty because onBindViewHolder looks every view up from itemView on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}

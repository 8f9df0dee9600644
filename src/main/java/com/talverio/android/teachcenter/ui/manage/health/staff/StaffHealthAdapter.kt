/*
 * Binds StaffHealthDTO items into grid cells. Position 0 is drawn as the today cell: month and day
 * are hidden, the today label is shown, and it gets its own background and week colour. Every
 * other cell shows month and day. A check icon appears whenever isSign is 1. Taps reach the
 * supplied listener only for position 0 or for signed items. The list is held by reference, so the
 * owner changes it and then calls notifyDataSetChanged.
 */
package com.talverio.android.teachcenter.ui.manage.health.staff

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.StaffHealthDTO
import com.talverio.android.teachcenter.util.formatDay
import com.talverio.android.teachcenter.util.formatMonth
import com.talverio.android.teachcenter.util.formatWeek

/**
 * The list is not copied; items added by the fragment show up after it notifies the adapter.
 */
class StaffHealthAdapter(private  val context: Context, private val list: List<StaffHealthDTO>,
                         eventListener: (StaffHealthDTO) -> Unit) :
    RecyclerView.Adapter<StaffHealthAdapter.ViewHolder>() {


    private val listener = eventListener


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: StaffHealthAdapter.ViewHolder, position: Int) {
        var bean = list[position]
        holder.bind(bean, position )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        var view = LayoutInflater.from(context).inflate(R.layout.item_staff_health, parent, false)
        return ViewHolder(view, listener )
    }


    class ViewHolder(itemView: View, val itemClick: (StaffHealthDTO) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        private var background: LinearLayout = itemView.findViewById(R.id.ll_bg)
        private var monthText: TextView = itemView.findViewById(R.id.tv_month)
        private var dayText: TextView = itemView.findViewById(R.id.tv_day)
        private var todayText: TextView = itemView.findViewById(R.id.tv_today)
        private var checkedIcon: ImageView = itemView.findViewById(R.id.iv_check)
        private var weekText: TextView = itemView.findViewById(R.id.tv_week)

        fun bind(bean: StaffHealthDTO, position: Int) {


            // Both branches set background, every visibility and the week colour, because holders
            // are recycled; a holder first bound at position 0 and reused lower down would
            // otherwise keep the today styling.
            if (position == 0) {
                background.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_staff_health_today))
                monthText.setVisibility(View.GONE)
                dayText.setVisibility(View.GONE)
                todayText.setVisibility(View.VISIBLE)
                if (bean.isSign == 1) {
                    checkedIcon.setVisibility(View.VISIBLE)
                } else {
                    checkedIcon.setVisibility(View.GONE)
                }
                weekText.setTextColor(ContextCompat.getColor(itemView.context, R.color.staff_health_today_week))

            } else {
                background.setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.bg_staff_health_day))
                monthText.setVisibility(View.VISIBLE)
                dayText.setVisibility(View.VISIBLE)
                todayText.setVisibility(View.GONE)
                if (bean.isSign == 1) {
                    checkedIcon.setVisibility(View.VISIBLE)
                } else {
                    checkedIcon.visibility = View.GONE
                }
                weekText.setTextColor(ContextCompat.getColor(itemView.context, R.color.staff_health_day_week))
            }
            // Month and day text are set even for position 0, where those views are hidden.
            monthText.setText(formatMonth(bean.time))

            dayText.setText(formatDay(bean.time))

            weekText.setText(formatWeek(bean.time))

            // A new listener is attached on every bind and captures this bean and the position
            // from bind time.
            itemView.setOnClickListener {
                // The condition reduces to position 0 or isSign == 1, so a tap on position 3 with
                // isSign 0 does nothing.
                if (position == 0 || (position != 0 && bean.isSign == 1)) {
                    itemClick.invoke(bean)
                }


            }

        }

    }

}

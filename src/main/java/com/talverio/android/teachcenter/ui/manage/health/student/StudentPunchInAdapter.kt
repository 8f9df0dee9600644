/*
 * Binds each StudentHealthDTO to a row that shows an avatar, a name and two check buttons. The
 * adapter reads the list owned by the activity, so rows follow that list's in-place changes after
 * notifyDataSetChanged. bind first resets both buttons to a disabled blank state. It then goes
 * through the student's healths and sets up the button whose checkType matches each record, and a
 * tap opens StudentPunchInActivity with that record.
 */
package com.talverio.android.teachcenter.ui.manage.health.student

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.DateTime
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.dto.StudentHealthDTO

class StudentPunchInAdapter(
    private val mContext: Context,
    private val mList: List<StudentHealthDTO>
) : RecyclerView.Adapter<StudentPunchInAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.bind(bean)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.c3, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView: ImageView = itemView.findViewById(R.id.m1)
        private val nameView: TextView = itemView.findViewById(R.id.S5)
        private val morningView: TextView = itemView.findViewById(R.id.O5)
        private val allObserveView: TextView = itemView.findViewById(R.id.J4)

        fun bind(bean: StudentHealthDTO) {
            // studentSex 101 or 100 selects drawable P; any other value, including one outside
            // those two, selects Q.
            avatarView.setImageResource(if (bean.studentSex == 101 || bean.studentSex == 100) R.drawable.P else R.drawable.Q)
            nameView.text = bean.studentName

            // View holders are recycled, so without this reset a row whose student lacks a record
            // of one type would keep the previous student's selection, text, enabled state and
            // click listener.
            morningView.isSelected = false
            morningView.text = "+晨检"
            morningView.isEnabled = false
            morningView.setOnClickListener(null)
            allObserveView.isSelected = false
            allObserveView.text = "+全日观察"
            allObserveView.isEnabled = false
            allObserveView.setOnClickListener(null)
            bean.healths?.forEach { health ->
                health.studentName = bean.studentName
                health.studentSex = bean.studentSex

                // If several records share a checkType, the last one in healths wins because each
                // overwrites the same view. Records with any other checkType leave both buttons in
                // the reset state.
                if (health.checkType == 100) {
                    morningView.isSelected = health.isSign() == 1
                    morningView.text = if (health.isSign() == 1) "晨检" else "+晨检"
                    // Enabled for today's record, or for an earlier one that was already signed
                    morningView.isEnabled = DateTime.isToday(health.time) || (!DateTime.isToday(health.time) && health.isSign() == 1)

                    // A disabled view does not react to taps, so this listener only fires when the
                    // enabled rule above passed. It captures this specific record.
                    morningView.setOnClickListener {
                        StudentPunchInActivity.start(itemView.context, health)
                    }

                } else if (health.checkType == 103) {
                    allObserveView.isSelected = health.isSign() == 1
                    allObserveView.text = if (health.isSign() == 1) "全日观察" else "+全日观察"
                    // Same rule as the morning button: a record from yesterday that is unsigned
                    // stays disabled, while a signed one from yesterday is enabled.
                    allObserveView.isEnabled = DateTime.isToday(health.time) || (!DateTime.isToday(health.time) && health.isSign() == 1)

                    allObserveView.setOnClickListener {
                        StudentPunchInActivity.start(itemView.context, health)
                    }
                }
            }
        }
    }
}

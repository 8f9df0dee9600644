/*
 * Binds a record's student health items into a nested list that collapses to three entries behind
 * an open button until the record is expanded. buildLifes flattens the health data into
 * StudentLife rows. bind chooses the adapter's first argument from the row count and the expand
 * flag. Both adapter variants report helper clicks with the position to the listener. The open
 * button sets the expand flag and reports the position through onRecordClick.
 */
package com.talverio.android.teachcenter.common.recordholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.RecordBean
import com.talverio.android.teachcenter.bean.old.StudentLife
import com.talverio.android.teachcenter.common.adapter.LifeRecordAdapter

class MorningCheckHolder(itemView: View) : BaseItemHolder(itemView) {

    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerview)
    private val tvOpen: TextView? = itemView.findViewById(R.id.tv_open)

    override fun bind(bean: RecordBean?, position: Int) {
        super.bind(bean, position)

        setExpandIconVisible(true)

        if (null != bean) {
            val lifes = buildLifes(bean)
            if (lifes.isEmpty()) {
                recyclerView?.visibility = View.GONE
                tvOpen?.visibility = View.GONE
            } else {
                recyclerView?.visibility = View.VISIBLE
                val adapter: LifeRecordAdapter
                // Example: five rows on an unexpanded record pass 3 and show the button. Three
                // rows, or any count once expanded, pass -1 and hide it.
                if (lifes.size > 3 && !bean.isExpend) {
                    adapter = LifeRecordAdapter(3, lifes, {
                        listener?.onHelperClick(position)
                    })
                    tvOpen?.visibility = View.VISIBLE
                } else {
                    adapter = LifeRecordAdapter(-1, lifes, {
                        listener?.onHelperClick(position)
                    })
                    tvOpen?.visibility = View.GONE
                }
                recyclerView?.adapter = adapter
            }

            tvOpen?.setOnClickListener {
                bean.isExpend = true
                listener?.onRecordClick(position)
            }
        }
    }

    /**
     * Returns an empty list, never null, when the bean, its health block or its item list is
     * missing, so bind only needs an isEmpty check.
     */
    fun buildLifes(bean: RecordBean?): List<StudentLife> {
        val lifes = ArrayList<StudentLife>()
        if (null != bean) {
            val studentHealth = bean.studentHealth
            if (null != studentHealth) {
                val studentHealths = studentHealth.studentHealths
                if (null != studentHealths && studentHealths.isNotEmpty()) {
                    for (i in studentHealths.indices) {
                        val healths = studentHealths[i]
                        lifes.add(StudentLife(healths.name, healths.value, healths.image))
                    }
                }
            }
        }
        return lifes
    }

}

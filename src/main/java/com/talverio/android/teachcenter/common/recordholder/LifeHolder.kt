/*
 * Binds a record's life entries into a nested list, which can start collapsed behind an open
 * button. bind counts life menus among the entries and picks the adapter's first argument from
 * that count and from the record's expand flag. It wires each life-menu callback to open the
 * details screen with the record time. Tapping open sets the flag on the record and reports the
 * position, and a later bind reads that flag.
 */
package com.talverio.android.teachcenter.common.recordholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.LifeMenuBean
import com.talverio.android.teachcenter.bean.RecordBean
import com.talverio.android.teachcenter.common.adapter.LifeRecordAdapter
import com.talverio.android.teachcenter.common.work.lifemenu.LifeMenuDetailsActivity

class LifeHolder(itemView: View) : BaseItemHolder(itemView) {

    private val tvOpen = itemView.findViewById<TextView>(R.id.tv_open)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerview)

    override fun bind(item: RecordBean, position: Int) {
        super.bind(item, position)

        val lifes = item.lifes
        if (null == lifes || lifes.isEmpty()) {
            recyclerView.visibility = View.GONE
            tvOpen.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            // Counting stops at two, so lifeMenuCount is 0, 1 or 2.
            var lifeMenuCount = 0
            for (life in lifes) {
                if (life.isLifeMenu) {
                    lifeMenuCount++
                }
                if (lifeMenuCount >= 2) {
                    break
                }
            }


            // Collapsed list shows three entries plus up to two life menus
            val adapter: LifeRecordAdapter
            // Example: seven entries with one life menu give 7 > 4, so a collapsed bind passes 4
            // and shows the open button. Four entries with one life menu pass -1 and hide it.
            if (lifes.size > 3 + lifeMenuCount) {
                adapter = LifeRecordAdapter(if (item.isExpend) -1 else 3 + lifeMenuCount,
                    lifes,
                    {

                    },
                    { isLunch, options ->
                        LifeMenuDetailsActivity.start(
                            recyclerView.context,
                            isLunch,
                            item.recordTime,
                            options as ArrayList<LifeMenuBean>
                        )
                    })
                tvOpen.visibility = if (item.isExpend) View.GONE else View.VISIBLE
            } else {
                adapter = LifeRecordAdapter(-1,
                    lifes,
                    {

                    },
                    { isLunch,options ->
                        LifeMenuDetailsActivity.start(
                            recyclerView.context,
                            isLunch,
                            item.recordTime,
                            options as ArrayList<LifeMenuBean>
                        )
                    })
                tvOpen.visibility = View.GONE
            }
            recyclerView.adapter = adapter
        }

        // The listener is replaced on every bind, so the click always captures the current item
        // and position.
        tvOpen.setOnClickListener {
            item.isExpend = true
            listener?.onRecordClick(position)
        }
    }


}

/*
 * Lists ExpressNotifyBean entries in a RecyclerView that starts collapsed. initViewsAndBind
 * creates the list and the adapter, which reads that same list; onInitViews then appends three
 * empty beans and refreshes the adapter. Until its "more" row is tapped, the adapter shows at most
 * two entries plus that row.
 */
package com.cybelio.android.ui.me.msgnotify

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybelio.android.model.ExpressNotifyBean
import com.inhelins.student.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.smart.android.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_express_notify.*

class ExpressNotifyActivity : BaseActivity() {

    private lateinit var expressAdapter: ExpressInfoAdapter
    private lateinit var expressDatas: ArrayList<ExpressNotifyBean>
    override fun onInitViews() {
        super.onInitViews()
        // expressDatas is lateinit, so these adds need initViewsAndBind to have run first.
        expressDatas.add(ExpressNotifyBean())
        expressDatas.add(ExpressNotifyBean())
        expressDatas.add(ExpressNotifyBean())
        expressAdapter.notifyDataSetChanged()
    }

    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setTitleText("仓库发货提醒")
        expressDatas = arrayListOf<ExpressNotifyBean>()
        expressAdapter = ExpressInfoAdapter(expressDatas)
        recycler_view.layoutManager = LinearLayoutManager(hostActivity)
        recycler_view.isNestedScrollingEnabled = false
        // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter
        // contents.
        recycler_view.setHasFixedSize(true)
        recycler_view.adapter = expressAdapter

        pull_refresh_view.stopRefresh()
        pull_refresh_view.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_express_notify
    }

    class ExpressInfoAdapter(datas: List<ExpressNotifyBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val datas: List<ExpressNotifyBean> = datas
        /**
         * This is the collapsed or expanded state. setExpanded changes it without notifying, so
         * callers must refresh the adapter themselves.
         */
        private var expanded = false
        private val initialCount = 2


        override fun getItemCount(): Int {
            // When collapsed with more than two entries, the count is two entries plus one more
            // row. Five entries give 3 rows collapsed and 5 expanded; two or fewer entries are
            // shown as they are.
            return if (datas.size > initialCount && !expanded) initialCount + 1
            else datas.size
        }

        override fun getItemViewType(position: Int): Int {
            // Type 1 marks the more row, which exists only when collapsed with more than
            // initialCount entries and sits at position initialCount, index 2. Every other row is
            // type 0.
            return if (!expanded && datas.size > initialCount && position == initialCount) 1 else 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType != 1) {
                var view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_express, parent, false)
                NomalHolder(
                    view
                )
            } else {
                var view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_express_more, parent, false)
                MoreHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            if (getItemViewType(position) != 1) {
                (holder as NomalHolder).let {
                    // The first row hides its top line and the others show it; both cases are set
                    // because holders are recycled.
                    if (position == 0) {
                        it.topLine.visibility = View.INVISIBLE
                    } else {
                        it.topLine.visibility = View.VISIBLE
                        if (position >= datas.size - 1) {

                        } else {

                        }
                    }
                }
            } else {

                // Tapping flips expanded and rebuilds the list. Once expanded, the count equals
                // datas.size and no type 1 row is produced, so this row disappears.
                holder.itemView.setOnClickListener {
                    expanded = !expanded
                    notifyDataSetChanged()
                }
            }
        }


        fun isExpanded(): Boolean {
            return expanded
        }

        fun setExpanded(expanded: Boolean) {
            this.expanded = expanded
        }


        class NomalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val topLine = itemView.findViewById<View>(R.id.top_line)

        }

        class MoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }

    }
}

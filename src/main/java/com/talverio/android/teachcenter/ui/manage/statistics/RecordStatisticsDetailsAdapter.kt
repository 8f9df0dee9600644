/*
 * Renders a flat, expandable list of per-student statistics, where each RecordStatisticsBean in
 * datas carries a uiType that selects one of three row kinds. A parent row shows a student's
 * avatar, name and record count. Tapping the count inserts a child row directly after the parent,
 * or removes it. That child is built from the parent's workSimpales in work mode and from its
 * times otherwise. A list child flattens each material and its works into a vertical
 * ChildListAdapter whose clicks open the work detail. A date child hands the times to a
 * seven-column ChildDateAdapter whose clicks report the row position through dateClick.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.image.Quality
import com.smart.android.utils.DisplayUtil
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.bean.RecordBean
import com.talverio.android.teachcenter.bean.RecordStatisticsBean
import com.talverio.android.teachcenter.common.work.openWorkDetail

/**
 * datas is shared with the caller and changed here when rows expand or collapse, so both sides see
 * the inserted and removed children.
 */
class RecordStatisticsDetailsAdapter(
    val datas: MutableList<RecordStatisticsBean>,
    val dateClick: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * getItemViewType returns a bean's uiType directly, so beans must hold one of these
         * values; any other value is treated as a parent row in both onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val TYPE_PARENT = 100
        private const val TYPE_CHILD_LIST = 101
        private const val TYPE_CHILD_DATE = 102

        /**
         * The public getters let callers build beans with a matching uiType while the constants
         * themselves stay private.
         */
        fun getParentViewType(): Int {
            return TYPE_PARENT
        }

        fun getChildListViewType(): Int {
            return TYPE_CHILD_LIST
        }

        fun getChildDateViewType(): Int {
            return TYPE_CHILD_DATE
        }
    }


    /**
     * True means newly expanded parents get a list child; false gives them a date child. It is
     * read only when a parent is tapped, so changing it does not alter rows that are already
     * expanded.
     */
    private var workMode = true

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return datas[position].uiType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val type = getItemViewType(position)
        if (type == TYPE_CHILD_LIST) {//列表类型


            // The rows are flattened per material: one TYPE_RECORD row (name, image, work count),
            // then one TYPE_DATE row per work (person, time, record id). For example, materials
            // with 3 and 0 works give 5 rows: header, three dates, header.
            val simpleList = ArrayList<RecordStatisticsBean.WorkSimpaleRecord>()
            val record = datas[position]
            val workSimpales = record.workSimpales
            if (workSimpales != null && workSimpales.isNotEmpty()) {
                for (workSimpale in workSimpales) {
                    val works = workSimpale.works

                    simpleList.add(
                        RecordStatisticsBean.WorkSimpaleRecord(
                            ChildListAdapter.TYPE_RECORD,
                            workSimpale.realiaMatterName,
                            workSimpale.realiaMatterImage,
                            works?.size
                        )
                    )
                    if (works != null && works.isNotEmpty()) {
                        for (work in works) {
                            simpleList.add(
                                RecordStatisticsBean.WorkSimpaleRecord(
                                    ChildListAdapter.TYPE_DATE,
                                    work.personName,
                                    work.recordTime,
                                    work.recordId
                                )
                            )
                        }
                    }
                }
            }

            // A new inner adapter is built on every bind. A click wraps the tapped row's mRecordid
            // in a RecordBean with type 100 and opens its detail.
            val listAdapter = ChildListAdapter(simpleList) {
                val bean = RecordBean()
                bean.recordId = it.mRecordid
                bean.type = 100
                openWorkDetail(holder.itemView.context, bean)
            }
            (holder as C1Holder).getRecyclerView().adapter = (listAdapter)
        } else if (type == TYPE_CHILD_DATE) {//次数类型
            val record = datas[position]
            val dateList = ArrayList<RecordStatisticsBean.TimeBean>()
            val dates = record.times
            if (dates != null && dates.isNotEmpty()) {
                dateList.addAll(dates)
                // The callback ignores which time was tapped and passes this child row's position
                // as captured at bind time.
                val dateAdapter = ChildDateAdapter(dateList) {
                    dateClick(position)
                }
                (holder as C2Holder).getRecyclerView().adapter = (dateAdapter)
            } else {
                (holder as C2Holder).getRecyclerView().adapter = null
            }
        } else {//头部
            val pHolder = holder as PHolder
            // Each parent row is 60dp tall. The first one has no top margin, and later parents get
            // 15dp to separate student groups.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(pHolder.getRoot().context, 60)
            )
            if (position == 0) {
                layoutParams.setMargins(0, 0, 0, 0)
            } else {
                layoutParams.setMargins(0, DisplayUtil.dip2px(pHolder.getRoot().context, 15), 0, 0)
            }
            pHolder.getRoot().layoutParams = layoutParams

            val record = datas[position]
            val studentAvatar = record.studentAvatar
            // When the avatar URL is null or empty, the sex-based icon is shown; otherwise the
            // image is loaded as a circle at Quality30.
            if (studentAvatar.isNullOrEmpty()) {
                pHolder.getLogoImage()
                    .setImageResource(if (record.isMan()) R.drawable.ic_avatar_male else R.drawable.ic_avatar_female)
            } else {
                ImageLoader.loadCircleWithQuality(
                    pHolder.getLogoImage().context,
                    record.studentAvatar,
                    Quality.Quality30,
                    pHolder.getLogoImage()
                )
            }

            pHolder.getNameView().text = record.studentName
            pHolder.getNumView().text = record.recordTotal.toString() + "条记录"

            if (record.expand) {
                pHolder.getArrowImage().setImageResource(R.drawable.ic_arrow_up)
            } else {
                pHolder.getArrowImage().setImageResource(R.drawable.ic_arrow_down)
            }


            // Only the count text toggles the row. The handler uses the record and position
            // captured at this bind.
            pHolder.getNumView().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Expanding inserts the child at position + 1, and collapsing removes whatever
                    // sits at position + 1. This relies on the child always sitting directly after
                    // its parent. The child copies the parent's student fields, and workMode picks
                    // which constructor and child type are used.
                    record.expand = !record.expand
                    if (record.expand) {
                        datas.add(
                            position + 1,
                            if (isWorkMode()) RecordStatisticsBean(
                                getChildListViewType(),
                                record.workSimpales,
                                record.studentId,
                                record.studentName,
                                record.studentAvatar,
                                record.studentSex
                            ) else RecordStatisticsBean(
                                record.times,
                                getChildDateViewType(),
                                record.studentId,
                                record.studentName,
                                record.studentAvatar,
                                record.studentSex
                            )
                        )
                    } else {
                        datas.removeAt(position + 1)
                    }
                    // The full refresh rebinds every row, so listeners capture positions shifted
                    // by the insert or removal; the range notify then covers the parent through
                    // the end of the list.
                    notifyDataSetChanged()
                    notifyItemRangeChanged(position, datas.size - position)
                }
            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        // The layout follows viewType, and any unrecognised type gets the parent layout, matching
        // the branch taken in onBindViewHolder.
        if (viewType == TYPE_CHILD_LIST) {
            holder = C1Holder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_record_statis_child_list,
                    parent,
                    false
                )
            )
        } else if (viewType == TYPE_CHILD_DATE) {
            holder = C2Holder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_record_statis_child_date,
                    parent,
                    false
                )
            )
        } else {
            holder = PHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_record_statis_parent, parent, false)
            )
        }
        return holder
    }

    fun isWorkMode(): Boolean {
        return workMode
    }

    fun setWorkMode(workMode: Boolean) {
        this.workMode = workMode
    }

    /**
     * Looks up the parent row's views once per holder, so rebinding reuses them without searching
     * the layout again.
     */
    inner class PHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val root: ConstraintLayout = itemView.findViewById(R.id.root)

        private val logoImage: ImageView = itemView.findViewById(R.id.logoImage)

        private val nameView: TextView = itemView.findViewById(R.id.nameView)

        private val numView: TextView = itemView.findViewById(R.id.numView)

        private val arrowImage: ImageView = itemView.findViewById(R.id.arrowImage)

        fun getRoot(): ConstraintLayout {
            return root
        }

        fun getLogoImage(): ImageView {
            return logoImage
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getNumView(): TextView {
            return numView
        }

        fun getArrowImage(): ImageView {
            return arrowImage
        }
    }

    inner class C1Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val recyclerView: RecyclerView =
            itemView.findViewById(R.id.recyclerView)

        fun getRecyclerView(): RecyclerView {
            return recyclerView
        }

        init {
            // The vertical inner list has nested scrolling turned off, so it scrolls together with
            // the outer list instead of on its own.
            recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)
        }

    }

    inner class C2Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val recyclerView: RecyclerView =
            itemView.findViewById(R.id.recyclerView)

        fun getRecyclerView(): RecyclerView {
            return recyclerView
        }

        init {
            // The date child lays out its times in a grid of seven columns, with nested scrolling
            // off like the list child.
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 7)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)
        }
    }

}

/*
 * Shows a classroom's per-student record statistics in a recycler list with two modes. The
 * arguments set by newInstance feed the request made in setRefreshing. Each response replaces the
 * rows in beans and adds one detail row after the first student. setExpanded retypes the rows,
 * switches the adapter mode and reloads.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.RecordStatisticsBean
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent
import io.reactivex.ObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecordStatisticsDetailsFragment : BaseRecyclerListFragment() {
    private lateinit var adapter: RecordStatisticsDetailsAdapter
    /**
     * Picks the request parameters and the kind of detail row that is inserted; only setExpanded
     * changes it.
     */
    private var expanded = true
    /**
     * Cleared and refilled in place on each response, then redrawn through notifyDataSetChanged.
     */
    private val beans: MutableList<RecordStatisticsBean> = mutableListOf()

    private val classRoomId: Long
        get() = arguments?.getLong("classRoomId") ?: 0

    private val longData: Long
        get() = arguments?.getLong("longData") ?: 0

    /**
     * Null only when the fragment has no arguments; a missing key reads as 0.
     */
    private val intData: Int?
        get() = arguments?.getInt("intData")

    override fun initViewsAndBind(rootView: View) {
        super.initViewsAndBind(rootView)
        // The callback gets a position in beans and opens the per-student screen for that row.
        adapter = RecordStatisticsDetailsAdapter(beans) {
            beans[it].run {
                // A null or empty times list gives 0 for both ends; otherwise, with three entries,
                // the range runs from times[0] to times[2].
                val startTime = if (times.isNullOrEmpty()) 0L else times!![0].time
                val endTime = if (times.isNullOrEmpty()) 0L else times!![times!!.size - 1].time
                RecordStatisticWithStudentActivity.start(
                    activity!!, SchoolClassStudent(studentId, studentName,
                        studentAvatar, studentSex ?: 0), arrayListOf(100),
                    startTime,
                    endTime
                )
            }

        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    override fun setRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)
        // No request is made when updatePage returns false.
        if (!updatePage(refreshing)) {
            finishLoading()
            return
        }
        // Expanded mode sends intData with flag 0 and collapsed mode sends 100 with flag 1.
        // Results arrive on the main thread, and the subscription ends when the activity pauses.
        TeachCenterApiManager.getRecordStatistics(classRoomId, longData, if (expanded) intData else 100, if (!expanded) 1 else 0)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_PAUSE))).subscribe(object : ObserverAdapter<List<RecordStatisticsBean>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoading()
                    finishLoading()

                }

                override fun onNext(statisticsBeans: List<RecordStatisticsBean>) {
                    finishLoading()
                    finishLoading()
                    beans.clear()
                    statisticsBeans.run {
                        if (!isEmpty()) {
                            beans.addAll(this)
                            val firstBean = this[0]
                            // the first entry starts expanded, followed by its detail row
                            beans[0].expand = true
                            // Inserting at index 1 shifts the rest down, so three students become
                            // four rows: the first student, its detail row, then the other two.
                            // The detail row carries workSimpales when expanded and times
                            // otherwise.
                            beans.add(
                                1,
                                if (expanded) RecordStatisticsBean(
                                    RecordStatisticsDetailsAdapter.getChildListViewType(),
                                    firstBean.workSimpales,
                                    firstBean.studentId,
                                    firstBean.studentName, firstBean.studentAvatar, firstBean.studentSex
                                ) else RecordStatisticsBean(
                                    firstBean.times,
                                    RecordStatisticsDetailsAdapter.getChildDateViewType(), firstBean.studentId,
                                    firstBean.studentName, firstBean.studentAvatar, firstBean.studentSex
                                )
                            )
                        }
                    }
                    adapter.notifyDataSetChanged()
                    if (beans.isNotEmpty()) {
                        clearData()
                    } else {
                        // Reached for an empty response, since the old rows were cleared first.
                        showEmpty()
                    }
                }
            })
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        for (bean in beans) {
            // Only non-parent rows change type; the reload afterwards fetches with the new mode's
            // parameters.
            if (bean.uiType != RecordStatisticsDetailsAdapter.getParentViewType()) {
                if (expanded) {
                    bean.uiType = RecordStatisticsDetailsAdapter.getChildListViewType()

                } else {
                    bean.uiType = RecordStatisticsDetailsAdapter.getChildDateViewType()
                }
            }

        }
        adapter.setWorkMode(expanded)
        adapter.notifyDataSetChanged()
        setRefreshing(true)
    }

    companion object {

        /**
         * categoryData is stored under the key that intData reads.
         */
        fun newInstance(classRoomId: Long, longData: Long, categoryData: Int): RecordStatisticsDetailsFragment {
            val args = Bundle()
            args.putLong("classRoomId", classRoomId)
            args.putLong("longData", longData)
            args.putInt("intData", categoryData)
            val fragment = RecordStatisticsDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

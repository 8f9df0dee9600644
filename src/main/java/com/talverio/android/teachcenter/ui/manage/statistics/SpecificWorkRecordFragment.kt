/*
 * Shows per-student record totals for one data id as horizontal bars in a list, with a card that
 * opens a details screen. newInstance stores the id in the arguments, and initViewsAndBind reads
 * it back after building the adapter. updateQuery stores the id, start date and stat type, then
 * calls loadRecords. loadRecords fetches the data off the main thread, refills the records list
 * that the adapter also holds, sets the adapter's bar scale from the largest total, and shows or
 * hides the empty view.
 */
package com.talverio.android.teachcenter.ui.manage.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.ui.BaseFragment
import com.smart.android.utils.DisplayUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.RecordStatisticsBean

import io.reactivex.ObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpecificWorkRecordFragment : BaseFragment() {

    companion object {
        /**
         * Puts the id under the "longData" key, which initViewsAndBind reads back into dataId.
         */
        fun newInstance(dataId: Long): SpecificWorkRecordFragment {
            val args = Bundle()
            args.putLong("longData", dataId)
            val fragment = SpecificWorkRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: SpecificAdapter

    private val records = mutableListOf<RecordStatisticsBean>()

    private var emptyView: TextView? = null
    private var dataId: Long = 0
    /**
     * Both filters are passed to the request as they stand, null included, but become 0 when the
     * details screen is opened.
     */
    private var startDate: Long? = 0
    private var statType: Int? = 0
    override fun getLayoutId(): Int {

        return R.layout.fragment_specific_work_record
    }

    override fun initViewsAndBind(view: View?) {
        super.initViewsAndBind(view)
        emptyView = view?.findViewById(R.id.emptyView)
        // The adapter receives this same list object, so changes loadRecords makes to records are
        // what the rows bind. The bar row width is the screen width minus 30dp.
        adapter = SpecificAdapter(records, DisplayUtil.getScreenWidth(activity) - DisplayUtil.dip2px(activity, 30))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@SpecificWorkRecordFragment.adapter
        }
        requireView().findViewById<CardView>(R.id.detailCard).setOnClickListener {
            // Taps do nothing until a load has produced at least one record.
            if (records.isEmpty()) {
                return@setOnClickListener
            }
            activity?.apply {
                RecordStatisticsDetailsActivity.start(this, dataId, startDate ?: 0, statType ?: 0)
            }
        }

        // This runs after any earlier updateQuery, so the argument value replaces a dataId set
        // before view setup. It falls back to 0 when no arguments exist, and loadRecords then
        // skips the request.
        dataId = arguments?.getLong("longData") ?: 0
    }

    /**
     * Uses the adapter in onNext, so initViewsAndBind must have created it before a response
     * arrives.
     */
    fun loadRecords() {
        if (dataId <= 0) {
            return
        }
        TeachCenterApiManager.getRecordStatistics(dataId, startDate, statType, null)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                showHostLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_PAUSE)))
            .subscribe(object : ObserverAdapter<List<RecordStatisticsBean>>() {
                override fun onNext(data: List<RecordStatisticsBean>) {
                    dismissHostLoading()
                    // Cleared before refilling, so an empty response leaves the list empty and
                    // shows the empty view.
                    records.clear()
                    if (!data.isEmpty()) {
                        records.addAll(data)
                        val max = getMaxValue(data.map {
                            it.recordTotal ?: 0
                        })
                        // When every total is 0 or missing, maxCount keeps its previous value, so
                        // the bar width never divides by zero.
                        if (max > 0) {
                            adapter.setMaxCount(max)
                        }
                    }
                    adapter.notifyDataSetChanged()
                    if (records.isEmpty()) {
                        emptyView?.visibility = View.VISIBLE
                    } else {
                        emptyView?.visibility = View.GONE
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // On failure the records and bars from the last successful load stay as they
                    // were.
                    dismissHostLoading()
                }

            })
    }

    /**
     * Expects a non-empty list, because list[0] seeds the maximum; onNext only calls it after its
     * isEmpty check. For example, [3, 7, 5] returns 7.
     */
    fun getMaxValue(list: List<Int>): Int {
        var max = list[0]
        for (i in 0 until list.size) {
            if (list[i] > max) {
                max = list[i]
            }
        }
        return max
    }

    fun updateQuery(dataId: Long, startDate: Long?, statType: Int?) {
        this.dataId = dataId
        this.startDate = startDate
        this.statType = statType
        loadRecords()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class SpecificAdapter(private val records: List<RecordStatisticsBean>, private val width: Int) : RecyclerView.Adapter<SpecificAdapter.SPholder>() {
        /**
         * This divisor scales the bars until a load supplies a positive maximum.
         */
        private var maxCount = 10

        override fun getItemCount(): Int {
            return records.size
        }

        override fun onBindViewHolder(holder: SPholder, pos: Int) {
            records[pos].apply {
                // The 40dp base is reserved for the name column, and three quarters of it for the
                // number column.
                val maxLeft = DisplayUtil.dip2px(holder.numView.context, 40)
                val preWidth = maxLeft +
                        (if (holder.nameView.layoutParams is ViewGroup.MarginLayoutParams) {
                            MarginLayoutParamsCompat.getMarginStart(holder.nameView.layoutParams as ViewGroup.MarginLayoutParams)
                        } else {
                            0
                        }) + (if (holder.nameView.layoutParams is ViewGroup.MarginLayoutParams) {
                    MarginLayoutParamsCompat.getMarginEnd(holder.nameView.layoutParams as ViewGroup.MarginLayoutParams)
                } else {
                    0
                })
                // For example, at 2x density maxLeft is 80px, so the number column reserves 60px
                // plus numView's margins.
                val suffixWidth = maxLeft * 3 / 4 +
                        (if (holder.numView.layoutParams is ViewGroup.MarginLayoutParams) {
                            MarginLayoutParamsCompat.getMarginStart(holder.numView.layoutParams as ViewGroup.MarginLayoutParams)
                        } else {
                            0
                        }) + (if (holder.numView.layoutParams is ViewGroup.MarginLayoutParams) {
                    MarginLayoutParamsCompat.getMarginEnd(holder.numView.layoutParams as ViewGroup.MarginLayoutParams)
                } else {
                    0
                })

                // The bar fills the space left beside name and number in proportion to the largest count
                val progressLayoutParam = holder.progressView.layoutParams
                // Multiplying before the integer division keeps precision. For example, with width
                // 1000, preWidth 200 and suffixWidth 150, a total of 3 against maxCount 6 gives
                // 650 * 3 / 6 = 325px, while a row holding the maximum fills all 650px.
                progressLayoutParam.width = (width - preWidth - suffixWidth) * (recordTotal ?: 0) / maxCount
                holder.progressView.layoutParams = progressLayoutParam

                holder.numView.text = recordTotal.toString()
                holder.nameView.text = studentName
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SPholder {
            // attachToRoot is false because the RecyclerView attaches the row itself, and parent
            // is still used to resolve the layout params.
            val itemRoot = LayoutInflater.from(parent.context).inflate(R.layout.item_specific_work_record, parent, false)
            return SPholder(itemRoot)
        }

        fun setMaxCount(maxCount: Int) {
            this.maxCount = maxCount
        }

        /**
         * Looks up the three row views once per inflated row, so onBindViewHolder can reuse them
         * whenever the row is rebound.
         */
        inner class SPholder(itemRoot: View) : RecyclerView.ViewHolder(itemRoot) {
            val nameView: TextView
            val progressView: TextView
            val numView: TextView

            init {
                nameView = itemRoot.findViewById(R.id.nameView)
                progressView = itemRoot.findViewById(R.id.progressView)
                numView = itemRoot.findViewById(R.id.numView)
            }
        }
    }
}

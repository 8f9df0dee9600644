/*
 * Shows a list of drink records for students and lets the user edit each row's drink status and
 * amount. Rows are loaded from the health API, filtered by SelectIdPicker's selected id and by
 * selectId. The list reloads whenever a TopSelectEvent or StudentHealthDataEvent arrives on
 * EventBus. Tapping a row opens the pick dialog, and the chosen code goes to updateDrink, which
 * sends an edit request and patches that row in place. The adapter and both network paths share
 * the one datas list, and EventBus registration in initViews must be matched by the unregister in
 * onDestroy.
 */
package com.talverio.android.teachcenter.ui.manage.drink

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.net.StdArrayData
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.smart.android.utils.DisplayUtil
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.health.DrinkBean
import com.talverio.android.teachcenter.event.StudentHealthDataEvent
import com.talverio.android.teachcenter.event.TopSelectEvent
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 宝贝喝水
 */
class BabyDrinkRecordFragment : BaseRecyclerListFragment() {

    /**
     * Second filter passed to both the list and edit requests. It starts at 0 and is replaced only
     * by TopSelectEvent.
     */
    var selectId: Long = 0
    lateinit var adapter: DrinkAdapter
    /**
     * The same list instance is handed to DrinkAdapter, so loads and edits mutate it in place and
     * then notify the adapter; reassigning it would leave the adapter showing the old list.
     */
    lateinit var datas: MutableList<DrinkBean>
    private var cache: HashMap<Any, Any>? = null

    override fun initViews(view: View) {
        super.initViews(view)
        EventBus.getDefault().register(this)

        datas = ArrayList()
        // The lambda receives the adapter position. A null number is shown as 0, and the picked
        // code is sent to updateDrink for that same position.
        adapter = DrinkAdapter(datas) {
            activity?.showPickDrinkDialog(
                datas[it].getStatus(),
                datas[it].getNumber() ?: 0
            ) { pick ->
                updateDrink(it, pick.code)
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, i: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, i, parent)
                //每项顶部留间距
                outRect.top = DisplayUtil.dp2px(parent.context, 10)
            }
        })
    }

    override fun lazyLoad(isVisibleToUser: Boolean) {

    }

    override fun loadData(show: Boolean) {
        super.loadData(show)
        // When updatePage returns false, no request is made and the list is left untouched.
        if (!updatePage(show)) {
            return
        }
        lifecycleScope.launch {

            // Any exception becomes null, so a failed request skips the success branch and the old
            // rows stay.
            val res = withContext(Dispatchers.IO) {
                try {
                    TeachCenterApiManager.getHealthApi().getStudentDrinkRecordList(
                        SelectIdPicker.instance.getSelectedId(),
                        selectId
                    )
                } catch (e: Throwable) {
                    null
                }
            }

            finishLoading()
            // On failure datas is not cleared. For example, 5 rows from a previous load stay
            // visible and clearData runs rather than showEmpty.
            if (res?.isSuccess() == true) {
                datas.clear()
                // Null data or an empty array leaves the list cleared, which then shows the empty
                // state.
                if ((res.data as StdArrayData?)?.array?.isNotEmpty() == true) {
                    datas.addAll(
                        (res.data as StdArrayData).array
                    )
                }
                adapter.notifyDataSetChanged()
            }
            if (datas.isEmpty()) {
                showEmpty()
            } else {
                clearData()
            }
        }
    }

    fun updateDrink(position: Int, code: String) {
        val record = datas[position]
        val recordId = record.getStudentDrinkRecordId()
        //没有记录时传学生id
        var studentId: Long? = null
        // recordId null or 0 sets studentId, while recordId 42 leaves studentId null, so the
        // request identifies the row by one of the two.
        recordId?.let {
            if (it == 0L) {
                studentId = record.getStudentId()
            }
        } ?: run {
            studentId = record.getStudentId()
        }

        val mnumber = toNum(code)
        val mstatus = toStatus(code, record.getDrinkClaim())

        lifecycleScope.launch {
            // Loading is dismissed whether the call succeeds or fails, because a thrown exception
            // is turned into a null result.
            showHostLoading()
            val res = withContext(Dispatchers.IO) {
                try {
                    TeachCenterApiManager.getHealthApi().editStudentDrinkRecord(
                        recordId,
                        studentId,
                        selectId,
                        mnumber,
                        mstatus
                    )
                } catch (e: Throwable) {
                    null
                }
            }
            dismissHostLoading()
            if (res?.isSuccess() == true){
                // The snapshot row is updated; if loadData replaced the list meanwhile, it is no
                // longer shown and nothing is redrawn.
                // Status 103 clears the row locally: the record id and number are dropped, so the
                // next edit sends studentId again.
                if (mstatus != null && mstatus == 103){
                    record.setStatus(103)
                    record.setStudentDrinkRecordId(null)
                    record.setNumber(null)
                } else {
                    // If the response carries no DrinkBean, the row keeps its old values, but
                    // notifyItemChanged still fires for it.
                    val result = res.data as DrinkBean?
                    result?.let {
                        record.setStudentDrinkRecordId(it.getStudentDrinkRecordId())
                        record.setStatus(it.getStatus())
                        record.setNumber(it.getNumber())
                    }
                }
                // The row is found by identity, not by the original position, because a reload
                // during the request may have replaced or reordered datas.
                val index = datas.indexOfFirst { it === record }
                if (index >= 0) {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so loadData can touch views and start the coroutine directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDataWithFilter(event: TopSelectEvent) {
        // The new filter is stored before reloading so that the list request and later edits both
        // use it.
        selectId = event.selectId
        loadData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: StudentHealthDataEvent) {
        loadData(true)
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object {
        /**
         * Takes no arguments; the filter arrives later through TopSelectEvent.
         */
        fun newInstance(): BabyDrinkRecordFragment {
            return BabyDrinkRecordFragment()
        }
    }

}

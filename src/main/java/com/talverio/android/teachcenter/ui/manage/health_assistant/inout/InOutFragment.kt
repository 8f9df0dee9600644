/*
 * Shows a paged list of student door in/out entries for the selected room and the id chosen in a
 * top selector, loading each page through the health API in a lifecycle coroutine. setRefreshing
 * drives every load: when updatePage allows it, it requests the page held in pageInfo, updates
 * pageInfo from the reply, and fills the shared mList that the adapter displays. A TopSelectEvent
 * or an InOutEvent arriving on the EventBus starts a refresh. The fragment listens only between
 * onCreate and onDestroy. Tapping a row opens InOutRecordActivity with that row and the current
 * selectId.
 */
package com.talverio.android.teachcenter.ui.manage.health_assistant.inout

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.InOutStudentDTO
import com.talverio.android.teachcenter.event.InOutEvent
import com.talverio.android.teachcenter.event.TopSelectEvent
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.fillPageInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InOutFragment : BaseRecyclerListFragment() {

    lateinit var mAdapter: InOutAdapter
    /**
     * Stays 0 until a TopSelectEvent arrives, and is used both as the list query filter and as the
     * day value passed to InOutRecordActivity.
     */
    var selectId: Long = 0
        private set
    lateinit var mList: MutableList<InOutStudentDTO>


    override fun initViewsAndBind(view: View?) {
        super.initViewsAndBind(view)
        // The list is created before the adapter because it is handed to the adapter here; later
        // loads change it in place instead of reassigning it.
        mList = ArrayList<InOutStudentDTO>()
        mAdapter = InOutAdapter(context!!, mList) {
            InOutRecordActivity.start(activity!!, it, selectId)
        }
        recyclerView.layoutManager = LinearLayoutManager(view!!.context)
        recyclerView.adapter = mAdapter
    }

    override fun setRefreshing(isRefresh: Boolean) {
        super.setRefreshing(isRefresh)
        // If updatePage returns false, no request is made, although super.setRefreshing has
        // already run.
        if (!updatePage(isRefresh)) return

        lifecycleScope.launch(exceptionHandler) {
            val response = TeachCenterApiManager.getHealthApi().getDoorStudentList(
                SelectIdPicker.selectedRoomId,
                selectId,
                pageInfo.pageNum, pageInfo.size
            )
            // On an unsuccessful HTTP response the coroutine calls finishLoading and returns,
            // like the failed-body branch below.
            if (!response!!.isSuccessful()) {
                finishLoading()
                return@launch
            }
            val result = response.body()
            // This branch needs both a successful result and non-null data; otherwise only
            // finishLoading runs and the rows already shown are kept.
            if (result?.isSuccess()!! && result?.data != null) {
                fillPageInfo(pageInfo, result.data)
                finishLoading()
                // On a refresh, old rows are dropped before appending, so an empty first page ends
                // in showEmpty; on a later page, an empty array keeps the existing rows.
                if (isRefresh) {
                    mList.clear()
                }
                if (result.data.array != null &&
                    result.data.array.isNotEmpty()
                ) {
                    mList.addAll(result.data.array)
                    mAdapter.notifyDataSetChanged()
                }
                if (mList.isEmpty()) {
                    mAdapter.notifyDataSetChanged()
                    showEmpty()
                } else {
                    mAdapter.notifyDataSetChanged()
                    clearData()
                }

            } else {
                finishLoading()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy means the subscriber methods
        // below receive events only during that span.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(topSelectEvent: TopSelectEvent) {
        // The id is stored before refreshing because setRefreshing reads selectId for the query.
        this.selectId = topSelectEvent.getSelectId()
        setRefreshing(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: InOutEvent) {
        // The event's contents are not read; any InOutEvent simply reloads with isRefresh true.
        setRefreshing(true)
    }

    companion object {

        fun newInstance(): InOutFragment {
            return InOutFragment()
        }
    }
}

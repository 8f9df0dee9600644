/*
 * Shows a paged list of disinfection record days for one organization. An OrganizeSelectEvent
 * received on the main thread stores the chosen organization id and forces a refresh.
 * setRefreshing then loads a page from the health API in lifecycleScope and writes the rows into
 * mList, the list handed to the adapter. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so events are only received between those two calls.
 */
package com.talverio.android.teachcenter.ui.manage.degassing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.DegassingRecordDTO
import com.talverio.android.teachcenter.event.OrganizeSelectEvent
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.fillPageInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消毒记录 按日期
 */
class DegassingRecordDateFragment : BaseRecyclerListFragment() {
    lateinit var mAdapter: DegassingRecordAdapter
    lateinit var mList: MutableList<DegassingRecordDTO>

    override fun initViewsAndBind(view: View?) {
        super.initViewsAndBind(view)
        // The list must exist before the adapter is built from it; later requests only change this
        // list and then call notifyDataSetChanged.
        mList = mutableListOf()
        mAdapter = DegassingRecordAdapter(context!!, mList)
        recyclerView.layoutManager = LinearLayoutManager(view!!.context)
        recyclerView.adapter = mAdapter
    }

    /**
     * Stays 0 until the first OrganizeSelectEvent arrives; each request sends whatever value is
     * current at that moment.
     */
    private var organizeId: Long = 0L

    override fun setRefreshing(refresh: Boolean) {
        super.setRefreshing(refresh)
        // When updatePage returns false, no request is made and the list is left as it is.
        if (!updatePage(refresh)) {
            return
        }

        lifecycleScope.launch(exceptionHandler) {
            showHostLoading()
            val service = TeachCenterApiManager.getHealthApi()
            // The page number and size are read from pageInfo, as it stands after updatePage has
            // run.
            val response = service.getDisinfectionRecordDays(organizeId, pageInfo.pageNum, pageInfo.size)
            dismissHostLoading()
            if (response!!.isSuccessful) {
                val result = response.body()
                // The list changes only when the HTTP call succeeds, the body reports success and
                // data is present; every other outcome just ends loading.
                if (result?.isSuccess()!! && result?.data != null) {
                    pageInfo.fillPageInfo(result.data)
                    finishLoading()
                    // A refresh drops the old rows so that the new page replaces them; a
                    // non-refresh call appends the page to the rows already shown.
                    if (refresh) {
                        mList.clear()
                    }
                    result.data.array?.let {
                        if (it.isNotEmpty()) {
                            mList.addAll(it)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                    // This checks the whole accumulated list, not just this page, so a refresh
                    // that returns zero rows shows the empty state.
                    if (mList.isEmpty()) {
                        showEmpty()
                        mAdapter.notifyDataSetChanged()

                    } else {
                        clearData()
                        mAdapter.notifyDataSetChanged()
                    }
                } else {
                    finishLoading()
                }
            } else {
                finishLoading()
            }
        }
    }

    override fun lazyLoad(visible: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(event: OrganizeSelectEvent) {
        // Switching organization always restarts with a refresh, so rows from the previous
        // organization are cleared before the new ones are added.
        organizeId = event.selectedId
        setRefreshing(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(): DegassingRecordDateFragment {
            return DegassingRecordDateFragment()
        }
    }
}

/*
 * Shows a paged list of teaching plans on top of BaseRecyclerListFragment. initViews creates the
 * backing list and adapter. loadData fetches one page with getTeachingPlanList in lifecycleScope
 * under exceptionHandler, using the paging state in pageInfo. On a refresh the old rows are
 * cleared only after a successful response, and then the new page is appended. Tapping a row opens
 * PlanDetailActivity with that plan's teachingPlanNewId.
 */
package com.talverio.android.teachcenter.ui.manage.plan

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.PlanListDTO
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.fillPageInfo
import kotlinx.coroutines.launch

class PlanListFragment: BaseRecyclerListFragment() {
    companion object {
        fun newInstance(): PlanListFragment {
            val args = Bundle()
            val fragment = PlanListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in initViews, which must run before loadData touches them.
     */
    lateinit var mList: MutableList<PlanListDTO>
    lateinit var mAdapter: PlanListAdapter

    override fun initViews(view: View) {
        super.initViews(view)
        mList = ArrayList<PlanListDTO>()
        mAdapter = PlanListAdapter(context!!,mList,{
            // The row index is read from mList at tap time, so it points at the same list the
            // adapter shows.
            PlanDetailActivity.start(context!!,mList[it].teachingPlanNewId)
        })
        recyclerView.layoutManager = LinearLayoutManager(view!!.context)
        recyclerView.adapter = mAdapter
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        // If updatePage returns false, no request is sent for this call.
        if (!updatePage(isRefresh)) {
            return
        }
        lifecycleScope.launch(exceptionHandler) {
            showHostLoading()
            val response =
                TeachCenterApiManager.getHealthApi().getTeachingPlanList(pageInfo.pageNum,pageInfo.size)
            // Ends loading as soon as the response arrives, so the early return on a failed HTTP
            // status leaves no indicator showing.
            finishLoading()
            if (!response!!.isSuccessful) return@launch
            val result = response.body()
            val success = result!!.isSuccess
            val data = result.data
            // A failed result or missing data leaves the current rows as they are, even on a
            // refresh.
            if (!success || data == null) {
                finishLoading()
                return@launch
            }
            // Updates pageInfo from the response before rows change, so the next loadData pages on
            // from here.
            fillPageInfo(pageInfo, data)
            finishLoading()
            if (isRefresh) {
                // The list is cleared only here, after success, so a failed refresh keeps the rows
                // already shown.
                mList.clear()
            }
            val page = data.array
            if (page != null && page.isNotEmpty()) {
                mList.addAll(page)
                mAdapter.notifyDataSetChanged()
            }
            // Emptiness is checked on the whole list, not on this page. A refresh that returns no
            // rows shows the empty state, while an empty later page with rows already loaded takes
            // the clearData path.
            if (mList.isEmpty()) {
                showEmpty()
                mAdapter.notifyDataSetChanged()
            } else {
                clearData()
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}

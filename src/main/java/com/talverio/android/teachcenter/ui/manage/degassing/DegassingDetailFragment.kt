/*
 * Pages through disinfection records for one organization and one time value, fetched from the
 * health API, and shows them through DegassingDetailAdapter. initViewsAndBind reads the arguments
 * set by newInstance and creates the list and adapter. loadData, called by the base list fragment,
 * then fetches a page and adds the results to that same list. A refresh empties the list first,
 * while other loads append to it.
 */
package com.talverio.android.teachcenter.ui.manage.degassing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.DegassingRecordDTO
import com.talverio.android.teachcenter.ui.manage.common.exceptionHandler
import com.talverio.android.teachcenter.util.fillPageInfo
import kotlinx.coroutines.launch

class DegassingDetailFragment : BaseRecyclerListFragment() {

    companion object{

        /**
         * The keys "time" and "organizeId" must match the ones read in initViewsAndBind.
         */
        fun newInstance(time: Long,organizeId: Long): DegassingDetailFragment{
            val fragment = DegassingDetailFragment()
            fragment.arguments = Bundle().apply {
                putLong("time",time)
                putLong("organizeId",organizeId)
            }
            return fragment
        }

    }

    private var time: Long = 0

    private var organizeId: Long = 0

    lateinit var mList: MutableList<DegassingRecordDTO>

    lateinit var mAdapter: DegassingDetailAdapter

    override fun initViewsAndBind(view: View?) {
        super.initViewsAndBind(view)
        // This throws if the fragment has no arguments. A missing key is read as 0.
        time = arguments!!.getLong("time",0)
        organizeId = arguments!!.getLong("organizeId",0)
        mList = arrayListOf()
        mAdapter = DegassingDetailAdapter(context!!,mList)
        recyclerView.layoutManager = LinearLayoutManager(view!!.context)
        recyclerView.adapter = mAdapter
        recyclerView.setBackgroundColor(resources.getColor(R.color.r))
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        // When updatePage returns false, no request is made.
        if (!updatePage(isRefresh)) {
            return
        }
        lifecycleScope.launch(exceptionHandler) {
            showHostLoading()
            val response = TeachCenterApiManager.getHealthApi().getDisinfectionRecordList(pageInfo.pageNum,pageInfo.size,organizeId,time)
            finishLoading()
            // On an unsuccessful HTTP response the list stays unchanged.
            if(!response!!.isSuccessful) return@launch
            val result = response.body()
            if(result?.isSuccess!! && result?.data != null){
                fillPageInfo(pageInfo,result.data)
                finishLoading()
                // The list is cleared only on a refresh, so a first page of 10 followed by a
                // second page of 10 shows 20 rows.
                if(isRefresh){
                    mList.clear()
                }
                if (result.data.array != null && result.data.array.isNotEmpty()) {
                    mList.addAll(result.data.array)
                    mAdapter.notifyDataSetChanged()
                }
                // This checks the whole list after the merge, so a later page with no items still
                // leaves the earlier rows showing.
                if(mList.isEmpty()){
                    showEmpty()
                    mAdapter.notifyDataSetChanged()
                }else{
                    clearData()
                    mAdapter.notifyDataSetChanged()
                }
            }else{
                finishLoading()
            }
        }
    }
}

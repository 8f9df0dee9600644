/*
 * Loads the paged staff health list, 30 items per page, into a five-column grid. The adapter and
 * the activity share this fragment's list by reference. loadData appends each successful page, or
 * replaces the list on refresh, and then notifies the adapter. onResume triggers a refresh every
 * time the fragment resumes, so coming back from the web page reloads the data.
 * getFirstPersonHealthId lets the host activity read the first item's id.
 */
package com.talverio.android.teachcenter.ui.manage.health.staff

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.smart.android.ui.tools.BaseRecyclerListFragment
import com.talverio.android.teachcenter.R
import com.talverio.android.teachcenter.api.TeachCenterApiManager
import com.talverio.android.teachcenter.bean.dto.StaffHealthDTO
import com.talverio.android.teachcenter.util.applyPageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StaffHealthFragment : BaseRecyclerListFragment() {

    lateinit var adapter: StaffHealthAdapter
    /**
     * This is lateinit and assigned in initViews, so initViews must run before loadData or
     * getFirstPersonHealthId touch it.
     */
    lateinit var list: MutableList<StaffHealthDTO>



    companion object {

        fun newInstance(): StaffHealthFragment {

            return StaffHealthFragment()

        }

    }

    override fun initViews(view: View) {
        super.initViews(view)
        list = ArrayList()
        adapter = StaffHealthAdapter(getContext()!!, list) {
            StaffWebActivity.start(getContext()!!, it.personHealthId)
        }
        recyclerView.layoutManager = GridLayoutManager(view!!.getContext(), 5)
        recyclerView.adapter = adapter
        recyclerView.setBackgroundColor(resources.getColor(R.color.staff_health_list_bg))

    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)

        // When updatePage returns false, no request is made for this call.
        if (!updatePage(isRefresh)) {
            return
        }
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            showHostLoading()
            val response = try {
                // Requests the page number held by pageInfo, with a page size of 30.
                TeachCenterApiManager.getHealthApi().getStaffHealthList(pageInfo.getPageNum(),30)
            } catch (e: Exception) {
                Log.i("xxx", e.toString())
                // On a thrown exception the loading state is finished before the coroutine
                // returns.
                dismissHostLoading()
                finishLoading()
                return@launch
            }
            dismissHostLoading()

            // A response that is not successful only ends the loading state and leaves the list as
            // it was.
            if (response!!.isSuccessful) {
                val result = response.body()
                if (result?.isSuccess()!! && result?.getData() != null) {
                    pageInfo.applyPageData(result.getData())
                    finishLoading()
                    if (result.getData().getArray() != null && !result.getData().getArray()
                            .isEmpty()
                    ) {
                        // The clear happens only when the new page has items, so a refresh that
                        // returns an empty array keeps the old items on screen.
                        if (isRefresh) {
                            list.clear()
                        }
                        list.addAll(result.getData().getArray())
                        adapter.notifyDataSetChanged()
                    }

                    // An empty list after the update shows the empty state; otherwise clearData is
                    // called.
                    if (list.isEmpty()) {
                        showEmpty()
                    } else {
                        clearData()
                    }
                } else {
                    finishLoading()
                }
            } else {
                finishLoading()
                return@launch
            }
        }
    }

    /**
     * Returns 0 when no items are loaded, and the web page is then opened with that value.
     */
    fun getFirstPersonHealthId(): Long {

        if (list.size > 0) {
            return list[0].personHealthId
        } else {
            return 0;
        }

    }

    /**
     * Reloads on every resume, including the first one after creation.
     */
    override fun onResume() {
        super.onResume()
        loadData(true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

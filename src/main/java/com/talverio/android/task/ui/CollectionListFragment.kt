/*
 * Shows the user's favorite jobs in a paged, swipeable list and reloads them when needed.
 * setRefreshing asks TaskRemote.loadFavoriteJobs for the page described by pageInfo and merges the
 * result into mJobs, which backs the adapter. Clicking an executable job records its position and
 * opens its route; when the fragment resumes afterwards, that mark triggers a reload from the
 * first page. Unpinning a job also reloads, and starting a touch scroll closes any open swipe
 * rows.
 */
package com.talverio.android.task.ui

import android.view.View
import android.widget.AbsListView
import com.smart.android.ui.tools.BaseListFragment
import com.smart.android.widget.SwipeListLayout
import com.talverio.android.task.R
import com.talverio.android.task.bean.TaskJob
import com.talverio.android.task.net.TaskRemote
import com.xz.android.net.ResponseData
import com.xz.android.net.internal.INetCallBack

class CollectionListFragment : BaseListFragment() {
    private val mJobs: ArrayList<TaskJob> by lazy {
        arrayListOf<TaskJob>()
    }
    private val mJobAdapter: JobAdapter by lazy {
        JobAdapter(activity, mJobs, false, true)
    }

    /**
     * -1 means no job has been opened; any other value makes onResume reload once and then reset
     * it.
     */
    private var clickedPosition = -1

    override fun initViewsAndBind(view: View) {
        super.initViewsAndBind(view)
        listView2.adapter = mJobAdapter
        mJobAdapter.setOnMClickListener(object : JobAdapter.OnMClickListener {
            override fun onTopChanged(isTop: Boolean, id: Long) {
                // Unpinning triggers a full reload, once answered, so the item drops back into
                // normal order; pinning sends the request without reloading.
                TaskRemote.setMissionTop(activity, id, if(isTop) 1 else 0, if(isTop) null else INetCallBack<Any> { _, _ -> setRefreshing(true) })
            }

            override fun onItemClick(position: Int, taskJob: TaskJob) {
                // The job is read from mJobs by position, and a job whose isExecute() is false is
                // ignored without recording a click.
                val job = mJobs[position]
                if(!job.isExecute()) {
                    return
                } else {
                    clickedPosition = position
                }
                RouterHelper.open(activity, job.android)
            }
        })

        listView2.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // 开始滑动列表时关闭已展开的侧滑项
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (mJobAdapter.getSwipeLayouts().size > 0) {
                        for (layout in mJobAdapter.getSwipeLayouts()) {
                            layout.setStatus(SwipeListLayout.Status.Close, true)
                            mJobAdapter.getSwipeLayouts().remove(layout)
                        }
                    }
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }

        })
    }

    override fun getLayoutId() = R.layout.fragment_collection_list

    override fun setRefreshing(refresh: Boolean) {
        super.setRefreshing(refresh)
        // When updatePage returns false, no request is sent.
        if(!updatePage(refresh)) {
            return
        }
        TaskRemote.loadFavoriteJobs(activity, pageInfo, object : INetCallBack<List<TaskJob>> {
            override fun onResult(response: ResponseData, list: List<TaskJob>?) {
                finishLoading()
                if(response.isSuccess) {
                    // A refresh replaces the list, while a later page is appended to it; a failed
                    // response leaves mJobs untouched.
                    if(refresh) {
                        mJobs.clear()
                    }
                    if(list != null) {
                        mJobs.addAll(list)
                    }
                    mJobAdapter.notifyDataSetChanged()
                }
                // The empty view is shown whenever no jobs remain, whether the request succeeded
                // or failed.
                if(mJobs.isEmpty()) {
                    showEmpty()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Returning here reloads the first page only after a job was opened.
        if(clickedPosition > -1) {
            setRefreshing(true)
            clickedPosition = -1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newFragment(): CollectionListFragment  {
            return CollectionListFragment()
        }
    }
}

/*
 * Loads the user's task list page by page into a list shared with a JobAdapter, then shows it in
 * the base class's list view. Pulling to refresh or paging calls setRefreshing, which fetches a
 * page and either replaces the list or appends to it. A tap on an executable task routes through
 * RouterHelper and remembers the position. onResume then reloads either that one task or the whole
 * list. The pin toggle and swipe-row closing are wired up in initViewsAndBind, so that method must
 * run before any loading.
 */
package com.talverio.android.task.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.widget.SwipeListLayout;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.task.net.TaskRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class JobsFragment extends BaseListFragment {

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static JobsFragment newInstance() {
        Bundle args = new Bundle();
        JobsFragment fragment = new JobsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The same list instance is handed to the adapter, so it is changed in place and then the
     * adapter is notified; it is never replaced.
     */
    private List<TaskJob> jobs;
    private JobAdapter adapter;
    /**
     * Optional hooks, always null-checked before use and dropped in onDestroy.
     */
    private OnViewInitListener viewInitListener;
    private OnFetchDataListener fetchDataListener;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        setEmptyText("你的任务都已完成");
        jobs = new ArrayList<>();
        adapter = new JobAdapter(getActivity(), jobs, false, true);
        setAdapter3(adapter);
        // Fires once the adapter is attached, before the click and scroll listeners are set.
        if (viewInitListener != null) viewInitListener.onViewInitialized();
        adapter.setOnMClickListener(new JobAdapter.OnMClickListener() {
            @Override
            public void onTopChanged(boolean isChecked,long missionId) {
                // Sends 1 to pin and 0 to unpin. Only unpinning passes a callback, and that
                // callback reloads the list from the first page. Pinning sends the request with no
                // follow-up.
                TaskRemote.setMissionTop(getActivity(), missionId, isChecked ? 1 : 0, isChecked ? null : new INetCallBack<Object>() {
                    @Override
                    public void onResult(ResponseData r, Object response) {
                        setRefreshing(true);
                    }
                });

            }

            @Override
            public void onItemClick(int position, TaskJob job) {
                // Reads the item from the fragment's own list at that position. Tasks whose
                // isExecute is false ignore the tap.
                final TaskJob job2 = jobs.get(position);
                if(!job2.isExecute()){
                    return;
                }
                // Stored so that onResume can refresh this item after the routed screen closes.
                clickedPosition=position;
                RouterHelper.open(getActivity(), job2.getAndroid());
            }
        });
        getListView2().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the user starts a touch scroll, every open swipe row is closed with
                // animation and dropped from the adapter's tracking list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (adapter.getSwipeLayouts().size() > 0) {
                        for (SwipeListLayout swipeLayout : adapter.getSwipeLayouts()) {
                            swipeLayout.setStatus(SwipeListLayout.Status.Close, true);
                            adapter.getSwipeLayouts().remove(swipeLayout);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.g;
    }

    @Override
    protected void lazyLoad(boolean isVisible) {
        super.lazyLoad(isVisible);
    }



    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // The started hook fires before updatePage is checked, so it runs even when updatePage
        // returns false and no request is sent.
        if (fetchDataListener != null) fetchDataListener.onFetchStarted();
        if(!updatePage(refreshing)) return;
        TaskRemote.loadMissionIndex(getActivity(), getPageInfo(), new INetCallBack<List<TaskJob>>() {
            @Override
            public void onResult(ResponseData responseData, List<TaskJob> jobList) {
                // Loading is finished before the success check, so the indicator stops on failure
                // too.
                finishLoading();
                if(responseData.isSuccess()){
                    // A refresh replaces the list and a page load appends to it. On failure the
                    // list stays as it was, but the empty check below still runs.
                    if(refreshing) jobs.clear();
                    if(jobList!=null) jobs.addAll(jobList);
                    adapter.notifyDataSetChanged();
                }
                if(jobs.isEmpty()) showEmpty();
            }
        });
    }

    public interface OnViewInitListener {
        void onViewInitialized();
    }

    public interface OnFetchDataListener {
        void onFetchStarted();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(jobs!=null) jobs.clear();
        viewInitListener=null;
        fetchDataListener=null;
    }


    /**
     * -1 means no task has been opened since the last refresh handled in onResume.
     */
    private int clickedPosition=-1;
    @Override
    public void onResume() {
        super.onResume();
        if(clickedPosition>-1){
            // A position above 10 reloads only that task. For example, clickedPosition 12 fetches
            // jobs.get(12) by its mission id. A position from 0 to 10, such as 3, reloads the
            // whole list from the first page.
            if(clickedPosition>10){
                final TaskJob current = jobs.get(clickedPosition);
                TaskRemote.loadMissionInfo(getActivity(), current.getMissionId(), 100, new INetCallBack<TaskJob>() {
                    @Override
                    public void onResult(ResponseData responseData, TaskJob job) {
                        // Reset when the response arrives, whether or not a task came back.
                        clickedPosition=-1;
                        if(job==null) return;
                        if(job.getStatus()!=current.getStatus()) {
                            // Copies the new data into the existing object, so the list keeps the
                            // same instance, and redraws only if the status changed.
                            current.copy(job);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }else{
                setRefreshing(true);
            }
        }


    }



}

/*
 * Shows a paged list of tasks that a server-supplied filter can narrow, and keeps rows in step
 * with actions taken on them. Tapping the filter label first fetches a JobStatusTypeFilter, then
 * opens a filter window; confirming there stores the filter and reloads. The window's date-range
 * entry opens a date window, whose choice is written back into the filter window through
 * onDateSelected. setRefreshing builds each load request from the current filter, and its callback
 * fills the shared tasks list that the adapter displays. Opening a row records its position, so
 * onResume can reload that one task and redraw it when its status has changed.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.utils.Utility;
import com.talverio.android.task.R;
import com.talverio.android.task.R2;
import com.talverio.android.task.bean.JobStatusTypeFilter;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.task.net.TaskRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * des:历史任务
 */
public class JobHistoryFragment extends BaseListFragment implements JobDateFilterWindow.OnDeteSelectListener {

    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.tv_filter)
    TextView tv_filter;
    /**
     * Null until statusFilter fetches it, and replaced by whatever the filter window confirms.
     * While it is null, setRefreshing sends zero dates, null lists and state 0.
     */
    private JobStatusTypeFilter filter;
    private JobDateFilterWindow dateFilterWindow;
    private JobAllFilterWindow allFilterWindow;

    private JobAdapter adapter;
    /**
     * Backs the adapter and is only cleared and refilled in place, so the adapter always sees the
     * same list object.
     */
    private List<TaskJob> tasks;
    /**
     * Row index of the task last opened from the list, or -1 when no task is waiting for a status
     * check in onResume.
     */
    private int pendingPosition = -1;

    /**
     * Returns at once on a null filter. Otherwise it highlights the filter label and builds the
     * window only on the first call, so the filter and listener set here come from that first
     * call. Later calls just toggle the same window, anchored to the line view.
     */
    private void showAllFilterWindow(JobStatusTypeFilter filter) {
        if (filter == null) return;
        tv_filter.setTextColor(getResources().getColor(R.color.text_selected));
        Utility.setTextWithLeftIcon(getActivity(), tv_filter, R.drawable.ic_filter_selected, "筛选");
        if (allFilterWindow == null) {
            allFilterWindow = new JobAllFilterWindow(getActivity());
            allFilterWindow.setFilter(filter);
            allFilterWindow.setListener(new JobAllFilterWindow.OnSelectFilterListener() {
                // When the window closes, the label gets its normal color and icon back.
                @Override
                public void onDismissed() {
                    tv_filter.setTextColor(getResources().getColor(R.color.text_normal));
                    Utility.setTextWithLeftIcon(getActivity(), tv_filter, R.drawable.ic_filter_normal, "筛选");
                }

                // A confirmed filter replaces the fragment's filter before startRefresh, so the
                // next load request carries it.
                @Override
                public void onFilterConfirmed(JobStatusTypeFilter filter) {
                    JobHistoryFragment.this.filter = filter;
                    startRefresh();
                }

                // The date window is built once, with this fragment as its listener, so a chosen
                // range arrives in onDateSelected.
                @Override
                public void onDateRangeClick() {
                    if (dateFilterWindow == null) {
                        dateFilterWindow = JobDateFilterWindow.create(getActivity());
                        dateFilterWindow.setSelectListener(JobHistoryFragment.this);
                    }
                    dateFilterWindow.showAtBottom(getView());
                }
            });
        }
        allFilterWindow.toggle(line);
    }

    public static JobHistoryFragment newInstance() {
        return new JobHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_job_history;
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        setTitleText("全部任务");
        setEmptyText("没有找到相关任务");
        setLeftVisible(true);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tasks = new ArrayList<>();
        // The adapter reads the tasks list directly, so any later change to that list needs only
        // notifyDataSetChanged.
        setAdapter3(adapter = new JobAdapter(getActivity(), tasks, true, true));
        adapter.setOnMClickListener(new JobAdapter.OnMClickListener() {
            @Override
            public void onTopChanged(boolean isTop, long missionId) {
                // Sends 1 to pin and 0 to unpin. Only unpinning reloads the list from the start
                // (reset = true), once the request has been answered.
                INetCallBack callBack = null;
                if (!isTop) {
                    callBack = new INetCallBack() {
                        @Override
                        public void onResult(ResponseData r, Object response) {
                            setRefreshing(true);
                        }
                    };
                }
                TaskRemote.setMissionTop(getActivity(), missionId, isTop ? 1 : 0, callBack);
            }

            // A tap on a task whose isExecute is false does nothing. Otherwise the position is
            // kept for onResume and the task's route is opened.
            @Override
            public void onItemClick(int position, TaskJob data) {
                TaskJob task = tasks.get(position);
                if (!task.isExecute()) return;
                pendingPosition = position;
                RouterHelper.open(getActivity(), task.getAndroid());
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void setRefreshing(final boolean reset) {
        // super runs first. If updatePage(reset) then returns false, no request is sent.
        super.setRefreshing(reset);
        if (!updatePage(reset)) {
            return;
        }
        // With no filter, both dates stay 0, the list arguments below are null and the state is 0.
        long start = 0L, end = 0L;
        if (filter != null) {
            start = filter.getStartDate();
            end = filter.getEndDate();
        }
        TaskRemote.loadMissionsByFilter(getActivity(), getPageInfo(), start, end,
                filter == null ? null : filter.getRuleTypes(),
                filter == null ? null : filter.getStatuses(),
                filter == null ? null : filter.getPriorityList(),
                filter == null ? 0 : filter.getState(),
                new INetCallBack<List<TaskJob>>() {
                    @Override
                    public void onResult(ResponseData r, List<TaskJob> jobs) {
                        // finishLoading runs on every result, success or not. On success a reset
                        // load clears the list before appending, so it replaces the rows, while
                        // other loads add to them. For example, a reset returning 20 jobs leaves
                        // 20 rows, and a following page of 20 makes 40.
                        finishLoading();
                        if (r.isSuccess()) {
                            if (reset) {
                                tasks.clear();
                            }
                            if (jobs != null) {
                                tasks.addAll(jobs);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view is shown whenever the list ends up empty, including after
                        // a failed request.
                        if (tasks.isEmpty()) {
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * Clears the rows and forgets the filter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        tasks.clear();
        if (filter != null) {
            filter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from a task opened in onItemClick. The task is reloaded with the
        // argument 100. pendingPosition goes back to -1 on any answer, even a null one, so each
        // opening is checked once.
        if (pendingPosition > -1) {
            final TaskJob task = tasks.get(pendingPosition);
            TaskRemote.loadMissionInfo(getActivity(), task.getMissionId(), 100, new INetCallBack<TaskJob>() {
                @Override
                public void onResult(ResponseData data, TaskJob response) {
                    pendingPosition = -1;
                    if (response == null) return;
                    // Only a changed status copies the fresh data into the existing row object and
                    // redraws. With the same status the row is left as it is.
                    if (response.getStatus() != task.getStatus()) {
                        task.copy(response);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * If either bound is missing, the range is cleared to 0, 0. Otherwise both dates go to the
     * filter window as epoch milliseconds. Nothing is kept if the filter window has not been built
     * yet.
     */
    @Override
    public void onDateSelected(Date start, Date end) {
        if (start == null || end == null) {
            if (allFilterWindow != null) {
                allFilterWindow.setDateRange(0, 0);
            }
        } else {
            if (allFilterWindow != null) {
                allFilterWindow.setDateRange(start.getTime(), end.getTime());
            }
        }
    }

    /**
     * Opens the search screen using the page_enter and page_stay animations.
     */
    @OnClick(R2.id.search)
    void search() {
        openActivity(JobSearchActivity.class);
        getActivity().overridePendingTransition(R.anim.page_enter, R.anim.page_stay);
    }

    /**
     * The filter is fetched only while it is null. A failed fetch leaves it null, so the next tap
     * tries again, and later taps reuse the stored filter.
     */
    @OnClick(R2.id.tv_filter)
    void statusFilter(View v) {
        if (filter == null) {
            TaskRemote.loadJobStatusTypes(getActivity(), new INetCallBack<JobStatusTypeFilter>() {
                @Override
                public void onResult(ResponseData r, JobStatusTypeFilter response) {
                    if (r.isSuccess()) {
                        filter = response;
                        showAllFilterWindow(response);
                    }
                }
            });
        } else {
            showAllFilterWindow(filter);
        }
    }
}

/*
 * List fragment that loads the courses for one date and one organization and shows them through
 * CourseSignAdapter. The owning activity sets both filters through updateFilter, which stores them
 * and starts a refresh. loadData sends the current pair to the course sign request and replaces
 * the list with the result. Loading more is turned off, and an empty result shows the empty state
 * with its icon and text.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.os.Bundle;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.vo.CourseSignVO;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CourseSignFragment extends BaseRecyclerListFragment {
    private CourseSignAdapter adapter;
    private List<CourseSignVO> courseList;
    /**
     * Both filters hold 0 until updateFilter is first called.
     */
    private long selectedDate;
    private long selectedArrangeId;

    /**
     * The arguments bundle is empty; the filters arrive later through updateFilter.
     */
    public static CourseSignFragment newInstance() {
        Bundle args = new Bundle();
        CourseSignFragment fragment = new CourseSignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setupRefresh();

        getRecyclerListView().setEmptyResId(R.drawable.emptyIcon);
        getRecyclerListView().setEmptyText("暂无课程");
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter reads this list directly, and loadData refills it in place.
        courseList = new ArrayList<>();
        adapter = new CourseSignAdapter(getActivity(), courseList);
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * The course list comes whole in one response: pull to refresh only, no loading more.
     */
    private void setupRefresh() {
        ((SmartRefreshLayout) pullRefreshView).setEnableLoadMore(false);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);

        // The query runs on io, the result is handled on the main thread, and the subscription is
        // bound to this fragment's lifecycle.
        TeachCenterApiManager.getCourseSigns(selectedDate,selectedArrangeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<List<CourseSignVO>>autoDisposable(AndroidLifecycleScopeProvider
                        .from(this)))
                .subscribe(new ObserverAdapter<List<CourseSignVO>>() {
                    @Override
                    public void onNext(List<CourseSignVO> courseSignVOS) {
                        // Stops the refresh indicator before the rows change.
                        finishLoading();

                        // The whole list is replaced each time: three old courses followed by two
                        // new ones leave two rows. A non-empty result then calls clearData, and an
                        // empty one shows the empty view.
                        courseList.clear();
                        courseList.addAll(courseSignVOS);
                        adapter.notifyDataSetChanged();

                        if(courseList.size()>0){
                            clearData();
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * Overwrites both filters together and then reloads as a refresh, so the request always uses
     * the last pair passed in.
     */
    public void updateFilter(long selectedDate,long selectedArrangeId){
        this.selectedDate = selectedDate;
        this.selectedArrangeId = selectedArrangeId;
        loadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any running refresh indicator when the fragment leaves the foreground.
        finishLoading();
    }
}

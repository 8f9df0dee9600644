/*
 * Lists a student's plans in pages and opens a plan's details when a row is tapped. newInstance
 * stores the target id under "longData". initViewsAndBind reads it back and creates the plans list
 * shared with the adapter. setRefreshing, called by the base class, requests a page and merges it
 * into plans. The click handler indexes that same list by position and passes the target id and
 * the plan's prepare id to StudentPlanDetailsActivity.start.
 */
package com.talverio.android.teachcenter.common.student;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.StudentPlanBean;
import com.talverio.android.teachcenter.common.adapter.StuPlanAdapter;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StudentPlanFragment extends BaseRecyclerListFragment {

    private StuPlanAdapter adapter;
    private List<StudentPlanBean> plans;
    private long targetId;

    public static StudentPlanFragment newInstance(long targetId) {
        StudentPlanFragment fragment = new StudentPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("longData", targetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        plans = new ArrayList<>();
        adapter = new StuPlanAdapter(plans);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(adapter);
        adapter.setOnSelectPlanListener((position) -> onPlanClick(position));
        targetId = getArguments().getLong("longData", 0l);
    }

    private void onPlanClick(int position) {
        StudentPlanBean plan = plans.get(position);
        // targetId goes in as the student id and the plan's prepare id as the plan id, matching
        // the argument order of start.
        StudentPlanDetailsActivity.start(getActivity(), targetId, plan.getLessonsmPrepareId());
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // When the base class's updatePage returns false, no request is sent.
        if (!updatePage(refreshing)) {
            return;
        }
        TeachCenterApiManager.getStudentPlans(getPageInfo(), targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((throwable -> onLoadError(throwable)))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(StudentPlanFragment.this)))
                .subscribe(new ObserverAdapter<List<StudentPlanBean>>() {
                    @Override
                    public void onNext(List<StudentPlanBean> value) {
                        finishLoading();
                        // A refresh clears the list even when the new page is null, so a null
                        // first page shows the empty state.
                        if (refreshing) {
                            plans.clear();
                        }
                        // A null page adds nothing, while a later null page keeps the rows already
                        // loaded.
                        if (value != null) {
                            plans.addAll(value);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty state depends on the merged list, not on the size of the
                        // latest page.
                        if (plans.isEmpty()) {
                            showEmpty();
                        } else {
                            clearData();
                        }
                    }
                });
    }

    /**
     * Runs through doOnError after observeOn, so finishLoading is called on the main thread.
     */
    private void onLoadError(Throwable e) throws Exception {
        finishLoading();
    }
}

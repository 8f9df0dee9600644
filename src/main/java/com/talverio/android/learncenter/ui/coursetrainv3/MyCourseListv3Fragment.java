/*
 * Shows the user's courses as a paged RecyclerView list. initViewsAndBind builds the adapter over
 * the shared courses list and styles the view. setRefreshing, called by the base fragment, loads a
 * page, and onCoursesLoaded either replaces or appends the results before refreshing the adapter.
 * When nothing is loaded, the empty state is shown.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.MyCourseItemv3Adapter;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListv3Fragment extends BaseRecyclerListFragment {
    private MyCourseItemv3Adapter adapter;
    private List<MyCourse> courses;

    public static Fragment newInstance() {
        return new MyCourseListv3Fragment();
    }


    @Override
    protected void initViewsAndBind(View v) {
        super.initViewsAndBind(v);
        courses = new ArrayList<>();
        adapter = new MyCourseItemv3Adapter(getActivity(), courses);
        // The layout manager is set here before the adapter, because a RecyclerView does not lay
        // out items without one.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(adapter);
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.list_background));
        // 15dp is converted to pixels for the current screen density and used as left and right
        // padding only.
        int px = DisplayUtil.dpToPx(getRecyclerView().getContext(), 15);
        getRecyclerView().setPadding(px, 0, px, 0);
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // No request is made when updatePage returns false.
        if (!updatePage(refreshing)) {
            return;
        }
        // The refreshing flag is captured so that the callback knows whether to replace or append.
        LCRemote.listMyCourses(getActivity(), getPageInfo(), (data, result) -> onCoursesLoaded(refreshing, data, result));
    }

    private void onCoursesLoaded(boolean refreshing, ResponseData data, List<MyCourse> result) {
        finishLoading();
        if (data.isSuccess()) {
            // A refresh replaces the whole list, and any other load appends the next page. A null
            // result adds nothing.
            if (refreshing) {
                courses.clear();
            }
            if (result != null) {
                courses.addAll(result);
            }
            adapter.notifyDataSetChanged();
        }
        // This check also runs after a failed request, so a failed first load shows the empty
        // state.
        if (courses == null || courses.isEmpty()) {
            showEmpty();
        }
    }
}

/*
 * Shows the paged list of all courses and lets the user enroll in one. initViewsAndBind hands one
 * shared list, coursePersons, to CourseItemv3Adapter. setRefreshing, driven by the base list
 * fragment, fetches a page through LCRemote.listCourses into that same list. Tapping an item opens
 * a confirm dialog, and a successful enrollment calls startRefresh so the list is fetched again.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.dialog.MyDialog;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CoursePerson;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.CourseItemv3Adapter;

import java.util.ArrayList;
import java.util.List;

public class CourseListv3Fragment extends BaseRecyclerListFragment {

    /**
     * Backing list owned here and shared by reference with courseAdapter, so every change to it
     * has to be followed by a notify call on the adapter.
     */
    private List<CoursePerson> coursePersons;
    private CourseItemv3Adapter courseAdapter;

    public static Fragment newInstance() {
        return new CourseListv3Fragment();
    }


    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        coursePersons = new ArrayList<>();
        courseAdapter = new CourseItemv3Adapter(getActivity(),
                coursePersons);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(courseAdapter);

        courseAdapter.setOnSelectListener(position -> {
            showEnrollDialog(position);
        });

        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.page_background));

        Context context = getRecyclerView().getContext();
        // Adds 15dp of padding on the left and right and none on the top or bottom, converted with
        // the recycler's context.
        getRecyclerView().setPadding(DisplayUtil.dip2px(context, 15), 0,
                DisplayUtil.dip2px(context, 15), 0);
    }

    private void showEnrollDialog(int pos) {
        // pos is an adapter position, and it works as an index because the adapter shows
        // coursePersons directly. The id is read now, so the callback enrolls the course that was
        // tapped even if a refresh changes the list while the dialog is open.
        CoursePerson coursePerson = coursePersons.get(pos);
        long assignmentId = coursePerson.getCourseAssignmentId();

        MyDialog dialog = new MyDialog(getActivity());
        dialog.setDialogTitle("报名加入课程?");
        dialog.setMessage("点击确认即可加入课程？");
        dialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                LCRemote.applyCourse(getActivity(), assignmentId, ((data, o) -> {
                    if (data.isSuccess()) {
                        startRefresh();
                    }
                }));
            }
        });
        dialog.show();
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        // updatePage in the base class decides whether a load should happen; when it returns
        // false, no request is made.
        if (!updatePage(refresh)) {
            return;
        }

        LCRemote.listCourses(getActivity(), getPageInfo(), (data, retList) -> {
            // Loading is ended before the result is checked, so the indicator also stops when the
            // request fails.
            finishLoading();
            if (data.isSuccess()) {
                // A refresh replaces the list and a later page is appended to it; a null page adds
                // nothing.
                if (refresh) {
                    coursePersons.clear();
                }
                if (retList != null) {
                    coursePersons.addAll(retList);
                }
                courseAdapter.notifyDataSetChanged();
            }
            // The empty state shows whenever the list ends up empty, whether the request failed or
            // returned no items.
            if (coursePersons == null || coursePersons.isEmpty()) {
                showEmpty();
            }
        });
    }


}

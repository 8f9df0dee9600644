/*
 * Learning center home page with three preview sections: my courses, courses open for enrollment,
 * and staff papers. Each section is filled from the first page of five items through LCRemote.
 * loadData takes one flag per section, so callers reload only what changed: pull-to-refresh
 * reloads all three, a successful enrollment reloads both course lists, and every resume after the
 * first reloads my courses. Each callback refills its list in place, shows or hides its section,
 * and calls updateEmptyView, which checks all three lists. The BindView fields are filled by
 * Learnv3Fragment_ViewBinding, and initAdapters creates the lists the callbacks fill.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.dialog.MyDialog;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.CoursePerson;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.LearnTestListAdapter;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.CourseItemv3Adapter;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.MyCourseItemv3Adapter;
import com.talverio.android.learncenter.ui.test.TestListActivity;

import java.util.ArrayList;
import java.util.List;

public class Learnv3Fragment extends BaseFragment {

    @BindView(R2.id.tv_empty_data)
    TextView tv_empty_data;
    @BindView(R2.id.rv_my)
    RecyclerView rv_my;
    @BindView(R2.id.rv_course)
    RecyclerView rv_course;
    @BindView(R2.id.rv_test)
    RecyclerView rv_test;
    @BindView(R2.id.refresh_layout)
    PullRefreshView refreshLayout;
    @BindView(R2.id.llmy)
    RelativeLayout llmy;
    @BindView(R2.id.llall)
    RelativeLayout llall;
    @BindView(R2.id.lltest)
    RelativeLayout lltest;

    /**
     * Created in initAdapters and shared by reference with their adapters, so each section updates
     * by clear, addAll and notifyDataSetChanged.
     */
    private List<MyCourse> myCourses;
    private List<CoursePerson> coursePersons;
    private List<Paper> papers;

    private MyCourseItemv3Adapter myCourseAdapter;
    private CourseItemv3Adapter courseAdapter;
    private LearnTestListAdapter testAdapter;

    /**
     * Returns true when the activity is gone or finishing.
     */
    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public static Fragment newInstance() {
        return new Learnv3Fragment();
    }

    private void loadData(boolean reloadMyCourse, boolean reloadCourse, boolean reloadTest) {
        if (reloadMyCourse) {
            // Only this callback ends the pull-to-refresh animation, so the indicator stops when
            // the my-courses response arrives, whatever state the other two requests are in.
            LCRemote.listMyCourses(getActivity(), new PageInfo(1, 5), (data, retList) -> {
                refreshLayout.finishRefresh();
                if (data.isSuccess()) {
                    myCourses.clear();
                    myCourses.addAll(retList);
                    myCourseAdapter.notifyDataSetChanged();
                }
                // Visibility is recomputed even after a failed request, from whatever the list
                // still holds.
                llmy.setVisibility(myCourses != null && !myCourses.isEmpty() ? View.VISIBLE : View.GONE);
                updateEmptyView();
            });
        }
        if (reloadCourse) {
            LCRemote.listCourses(getActivity(), new PageInfo(1, 5), (data, retList) -> {
                if (data.isSuccess()) {
                    coursePersons.clear();
                    coursePersons.addAll(retList);
                    courseAdapter.notifyDataSetChanged();
                }
                llall.setVisibility(coursePersons != null && !coursePersons.isEmpty() ? View.VISIBLE : View.GONE);
                updateEmptyView();
            });
        }
        if (reloadTest) {
            // Unlike the other two branches, this one updates visibility and the empty view only
            // on success. It returns without touching anything if the activity is gone or
            // finishing.
            LCRemote.listStaffPapers(getActivity(), new PageInfo(1, 5), (data, retList) -> {
                if (data.isSuccess()) {
                    //获取数据
                    if (retList != null) {
                        if (isActivityGone()) {
                            return;
                        }
                        papers.clear();
                        papers.addAll(retList);
                        testAdapter.notifyDataSetChanged();
                    }
                    lltest.setVisibility(papers != null && !papers.isEmpty() ? View.VISIBLE : View.GONE);
                    updateEmptyView();
                }
            });
        }
    }

    private void initAdapters() {
        myCourses = new ArrayList<>();
        myCourseAdapter = new MyCourseItemv3Adapter(getActivity(), myCourses);
        rv_my.setAdapter(myCourseAdapter);

        coursePersons = new ArrayList<>();
        courseAdapter = new CourseItemv3Adapter(getActivity(), coursePersons);
        // Tapping a course item opens the enrollment confirmation for that position.
        courseAdapter.setOnSelectListener(position -> {
            showCourseEnrollDialog(position);
        });
        rv_course.setAdapter(courseAdapter);

        papers = new ArrayList<>();
        testAdapter = new LearnTestListAdapter(papers);
        // Papers scroll horizontally as a row of cards.
        rv_test.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_test.setAdapter(testAdapter);

        Context context = rv_test.getContext();
        rv_test.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first card gets 15dp on both sides and every other card 15dp on the right
                // only. Three cards therefore lay out as 15, card, 15, card, 15, card, 15, with no
                // doubled gaps.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = DisplayUtil.dip2px(context, 15);
                    outRect.right = DisplayUtil.dip2px(context, 15);
                } else {
                    outRect.right = DisplayUtil.dip2px(context, 15);
                }
            }
        });
    }

    private void showCourseEnrollDialog(int position) {
        CoursePerson coursePerson = coursePersons.get(position);
        // The id is captured before the dialog opens, so a reload while it is showing cannot
        // change which course gets enrolled.
        long assignmentId = coursePerson.getCourseAssignmentId();

        MyDialog dialog = new MyDialog(getActivity());
        dialog.setDialogTitle("报名加入课程?");
        dialog.setMessage("点击确认即可加入课程？");
        dialog.setYesOnclickListener("确认", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                LCRemote.applyCourse(getActivity(), assignmentId, ((data, o) -> {
                    if (data.isSuccess()) {
                        // Enrollment changes both my courses and the enrollable list, so both
                        // reload; papers are left as they are.
                        loadData(true, true, false);
                    }
                }));
            }
        });
        dialog.show();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(layout -> {
            loadData(true, true, true);
        });
        // Load-more is marked finished right away; the full lists are reached through the more
        // links handled in ongo.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * The page-wide empty text shows only when all three lists are empty, with null counted as
     * empty.
     */
    private void updateEmptyView() {
        if ((papers == null || papers.isEmpty()) &&
                (myCourses == null || myCourses.isEmpty()) &&
                (coursePersons == null || coursePersons.isEmpty())) {
            tv_empty_data.setVisibility(View.VISIBLE);
        } else {
            tv_empty_data.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        initRefresh();
        initAdapters();
        // Reset each time the view is built, so a rebuilt view gets the full auto refresh on its
        // next resume instead of the my-courses-only reload.
        firstResume = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_v3;
    }

    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reload only my courses; the first one starts the refresh layout's auto
        // refresh instead of calling loadData directly.
        if (!firstResume) {
            loadData(true, false, false);
        } else {
            firstResume = false;
            refreshLayout.autoRefresh();
        }
    }

    @OnClick({R2.id.tv_more_my, R2.id.tv_more_all, R2.id.tv_more_test})
    void ongo(View view) {
        // One handler for the three more links, told apart by view id; each link opens the
        // matching full list screen.
        if (view.getId() == R.id.tv_more_test) {
            openActivity(TestListActivity.class);
        } else if (view.getId() == R.id.tv_more_my) {
            // 我的课程
            openActivity(MyCourseListv3Activity.class);
        } else if (view.getId() == R.id.tv_more_all) {
            // 全部课程
            openActivity(CourseListv3Activity.class);
        }
    }
}

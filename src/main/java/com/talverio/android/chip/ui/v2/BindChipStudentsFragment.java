/*
 * Shows the students of one school class with how many parent chips each has, and lets the user
 * switch class from the title. initViews fetches the class list, picks the first class as
 * currentClass and starts a refresh. setRefreshing then loads that class's students into the
 * shared students list. Tapping a student opens ChipFamilyListActivity with the student id. The
 * shared state is classes, currentClass and the students list that backs the adapter; no student
 * load happens while currentClass is null.
 */
package com.talverio.android.chip.ui.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.chip.R;
import com.talverio.android.chip.bean.SchoolClass;
import com.talverio.android.chip.bean.SchoolClassStudent;
import com.talverio.android.chip.net.ChipRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级绑定学员管理
 */
public class BindChipStudentsFragment extends BaseListFragment {
    /**
     * The same list instance is handed to the adapter, so refreshes change it in place and list
     * positions map straight to its entries.
     */
    private List<SchoolClassStudent> students;

    public static BindChipStudentsFragment newInstance() {
        Bundle args = new Bundle();
        BindChipStudentsFragment fragment = new BindChipStudentsFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reassigned only when the adapter is created in initViewsAndBind; setRefreshing notifies it
     * after changing students.
     */
    private StudentChipAdapter2 adapter;
    /**
     * The class list from the last successful fetch, in server order; the title dialog indexes it
     * by position.
     */
    private List<SchoolClass> classes;
    /**
     * The class whose students are shown; null means nothing loads on refresh or resume.
     */
    private SchoolClass currentClass;

    @Override
    protected void initViews(View inflaterView) {
        super.initViews(inflaterView);
        // The clicked position indexes students directly, because that list backs the adapter.
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ChipFamilyListActivity.class);
                intent.putExtra("id", students.get(position).getStudentId());
                startActivity(intent);
            }
        });
        //获取班级列表
        ChipRemote.listSchoolClasses(getActivity(), new INetCallBack<List<SchoolClass>>() {
            @Override
            public void onResult(ResponseData responseData, List<SchoolClass> result) {
                // On a failed response nothing changes: no title, no refresh and no empty view.
                if (responseData.isSuccess()) {
                    if (result != null && result.size() > 0) {
                        classes = result;
                        // The first class is the default selection after each successful fetch.
                        currentClass = classes.get(0);

                        setTitleText(currentClass.getName());
                        startRefresh();
                        // The drop-down arrow appears only when there is more than one class to
                        // switch to.
                        if (getTitleView() != null && classes.size() > 1) {
                            getTitleView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                        }
                    } else {
                        setTitleText("芯片管理");
                        if (getTitleView() != null) {
                            getTitleView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        // Clearing the class makes setRefreshing and onResume skip the student
                        // request.
                        currentClass = null;
                        // This reads students, so it relies on initViewsAndBind having created
                        // that list before the response arrives.
                        if (students.isEmpty()) {
                            showEmpty();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initViewsAndBind(View inflaterView) {
        super.initViewsAndBind(inflaterView);
        setEmptyText("暂无学员数据");
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        setLeftIcon(R.drawable.ic_back);
        if (getTitleView() != null) {
            getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only when classes were loaded and one is selected.
                    if (classes == null || classes.isEmpty())
                        return;
                    if (currentClass == null)
                        return;
                    String[] strs = new String[classes.size()];
                    int selected = 0;
                    int index = 0;
                    for (SchoolClass c : classes) {
                        strs[index] = c.getName();
                        // Classes are matched by classroom id as long values; if none matches, the
                        // first item stays checked. For ids [5, 8, 9] with current id 8, selected
                        // becomes 1.
                        if (currentClass.getClassRoomId().longValue() == c.getClassRoomId().longValue())
                            selected = index;
                        index++;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    builder.setSingleChoiceItems(strs, selected, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is an index into classes, since strs was filled in the same
                            // order.
                            currentClass = classes.get(which);
                            setTitleText(currentClass.getName());
                            dialog.dismiss();
                            startRefresh();
                        }
                    });
                    builder.create().show();
                }
            });
        }
        // Created here, before the first refresh can add to it.
        students = new ArrayList<SchoolClassStudent>();
        getListView2().setAdapter(adapter  = new StudentChipAdapter2(getActivity(), students));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chip_list;
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {

    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // Students load only when updatePage(refreshing) returns true and a class is selected;
        // otherwise the loading state is just finished.
        if (updatePage(refreshing) && currentClass != null) {
            ChipRemote.listClassStudentChips(getActivity(), currentClass.getClassRoomId(), new INetCallBack<List<SchoolClassStudent>>() {
                @Override
                public void onResult(ResponseData responseData, List<SchoolClassStudent> result) {
                    // Loading is finished on every response, including failures.
                    finishLoading();
                    if (responseData.isSuccess()) {
                        // A refresh replaces the rows; otherwise new results are appended after
                        // the existing ones.
                        if (refreshing)
                            students.clear();
                        if (result != null)
                            students.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                    // The empty view also shows after a failure if no rows were loaded earlier.
                    if (students.isEmpty())
                        showEmpty();
                }
            });
        } else
            finishLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the selected class's students each time the fragment resumes, so counts changed
        // on another screen are shown.
        if (currentClass != null)
            startRefresh();
    }
}

/*
 * Shows one student plan's realia list, loaded by the plan id in the launch intent. When the
 * server marks the plan editable, it lets the user open the realia chooser. start puts the student
 * id under "id" and the plan id under "longData". initViewsAndBind wires the views and triggers an
 * automatic refresh, whose listener calls loadPlanDetails. A successful response stores the plan,
 * sets the title bar's right action and refills realiaList, which the adapter reads. A RESULT_OK
 * return with request code 4107 reloads the details.
 */
package com.talverio.android.teachcenter.common.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.refresh.PullRefreshView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.StudentPlanBean;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.common.adapter.StudentPlanRealiaAdapter;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StudentPlanDetailsActivity extends BaseActivity {

    private LinearLayout contentLayout;
    private PullRefreshView refreshView;
    private TextView emptyView;
    private RecyclerView recyclerView;

    private List<RealiaThreeModel> realiaList;
    private StudentPlanRealiaAdapter adapter;
    private StudentPlanBean plan;

    public static void start(Context context, long studentId, long planId) {
        Intent intent = new Intent(context, StudentPlanDetailsActivity.class);
        intent.putExtra("id", studentId);
        intent.putExtra("longData", planId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("计划");
        // Taps are ignored until a plan has loaded, because the chooser needs the plan's realias,
        // prepare id and time.
        setRightClickListener((v) -> onChooseRealiaClick(v));
        contentLayout = (LinearLayout) findViewById(R.id.z2);
        emptyView = (TextView) findViewById(R.id.o5);
        refreshView = (PullRefreshView) findViewById(R.id.i3);
        recyclerView = (RecyclerView) findViewById(R.id.r3);
        realiaList = new ArrayList<>();
        adapter = new StudentPlanRealiaAdapter(realiaList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(adapter);
        // Load-more is turned off because the detail comes from a single request with no paging.
        refreshView.setEnableLoadMore(false);
        refreshView.setOnRefreshListener((refreshLayout) -> onRefresh(refreshLayout));
        // autoRefresh fires the refresh listener, which makes the first call to loadPlanDetails.
        refreshView.autoRefresh();
    }

    private void onChooseRealiaClick(View v) {
        if (plan == null) {
            return;
        }
        // Falls back to 0 if the launch intent has no student id.
        long studentId = getIntent().getLongExtra("id", 0l);
        ChooseRealiaActivity.start(getHostActivity(), 0l, plan.getRealias(), studentId,
                11002, plan.getLessonsmPrepareId(), plan.getTime());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadPlanDetails();
    }

    void loadPlanDetails() {
        long id = getIntent().getLongExtra("longData", 0l);
        TeachCenterApiManager.getRecordApi()
                .getStudentPlanDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((throwable -> onLoadError(throwable)))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getHostActivity()))).subscribe(new ObserverAdapter<StdResponse<StudentPlanBean>>() {
            @Override
            public void onNext(StdResponse<StudentPlanBean> value) {
                // The content is shown and the spinner stopped even for an unsuccessful response.
                // In that case plan and the list keep their previous values.
                contentLayout.setVisibility(View.VISIBLE);
                refreshView.finishRefresh();
                if (value.isSuccess() && value.getData() != null) {
                    plan = value.getData();
                    // Only an isEdit value of 1 enables the right button with its label. Any other
                    // value disables it and blanks the text.
                    if (plan.getIsEdit() == 1) {
                        setRightEnabled(true);
                        setRightText("修改");
                    } else {
                        setRightEnabled(false);
                        setRightText("");
                    }
                    // The list is cleared before refilling, so a reload replaces the rows. Null or
                    // empty realias leave it empty, which shows emptyView.
                    realiaList.clear();
                    if (plan.getRealias() != null && !plan.getRealias().isEmpty()) {
                        realiaList.addAll(plan.getRealias());
                    }
                    adapter.notifyDataSetChanged();
                    if (realiaList.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * A failed request keeps whatever plan and rows were shown before, and only ends the refresh.
     */
    private void onLoadError(Throwable error) throws Exception {
        refreshView.finishRefresh();
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and request code 4107 are required before the details are reloaded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4107) {
                loadPlanDetails();
            }
        }
    }
}

/*
 * Lets the user pick teachers from the list fetched for SelectIdPicker's current id and returns
 * the picks to the calling screen. initViewsAndBind reads the earlier picks from the select extra
 * and builds the adapter over allTeachers. onInitViews then fetches the list, appends it to that
 * same list, marks each teacher whose staffId matches an earlier pick, and recounts. After that,
 * selectedCount moves with the adapter's +1/-1 reports or is reset by select-all, and the confirm
 * label shows it.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.TeacherBean;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TeacherSelectActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TeacherAdapter adapter;
    private List<TeacherBean> allTeachers;
    /**
     * Earlier picks passed in by the caller; only their staffId is used, to mark matching
     * teachers.
     */
    private List<TeacherBean> selectedTeachers;
    private boolean allSelected = false;

    /**
     * Shown in the confirm label; kept in step by the listener deltas, the select-all toggle and
     * the recount after loading.
     */
    int selectedCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_select;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The response handler uses allTeachers, adapter and confirmButton, which initViewsAndBind
        // creates, so that method must have run before a response arrives. AutoDispose ties the
        // subscription to this screen's lifecycle.
        TeachCenterApiManager.getOrganizeApi().getTeachers(SelectIdPicker.instance.getSelectedId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdListResponse<TeacherBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StdListResponse<TeacherBean> response) {
                        if (response.isSuccess() && response.getData() != null && response.getData().getArray() != null) {
                            // Appending into allTeachers, the list the adapter holds, is what
                            // makes the fetched teachers appear after the refresh below.
                            allTeachers.addAll(response.getData().getArray());
                            if (selectedTeachers != null) {
                                // Compares each earlier pick with each fetched teacher and marks
                                // every teacher whose staffId matches.
                                for (int i = 0; i < selectedTeachers.size(); i++) {
                                    for (int j = 0; j < allTeachers.size(); j++) {
                                        if (selectedTeachers.get(i).staffId == allTeachers.get(j).staffId) {
                                            allTeachers.get(j).isSelect = true;
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Example: three incoming picks of which two are in the fetched list
                            // give a count of 2, since unmatched picks are never marked.
                            selectedCount = 0;
                            for (TeacherBean bean : allTeachers) {
                                if (bean.isSelect) {
                                    selectedCount++;
                                }
                            }
                            confirmButton.setText("确定（" + selectedCount + "）");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortText("执教人加载失败，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        selectedTeachers = (List<TeacherBean>) getIntent().getSerializableExtra("select");
        setTitleText("执教人选择");
        setRightText("全选");
        setRightClickListener(this::onSelectAllClick);
        recyclerView = findViewById(R.id.rv_teachers);
        confirmButton = findViewById(R.id.tv_confirm);
        // The count starts from the incoming selection and is recounted from the matched
        // teachers once the fetched list arrives.
        selectedCount = selectedTeachers.size();
        confirmButton.setText("确定（" + selectedCount + "）");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        allTeachers = new ArrayList<>();
        adapter = new TeacherAdapter(this, allTeachers);
        // The adapter reports +1 or -1 per tap, and that value is added to the running count.
        adapter.setSelectSizeListener(size -> updateSelectedCount(size));
        recyclerView.setAdapter(adapter);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        submitSelection();
    }

    private void onSelectAllClick(View v) {
        toggleSelectAll();
    }

    private void updateSelectedCount(int size) {
        selectedCount += size;
        confirmButton.setText("确定（" + selectedCount + "）");
    }

    private void toggleSelectAll() {
        // If every teacher is selected, or the list is empty, all are cleared; otherwise all are
        // selected. The count is set directly because these changes bypass the adapter's listener.
        allSelected = adapter.isAllSelected();
        if (allSelected) {
            for (TeacherBean bean : allTeachers) {
                bean.isSelect = false;
            }
            selectedCount = 0;
        } else {
            for (TeacherBean bean : allTeachers) {
                bean.isSelect = true;
            }
            selectedCount = allTeachers.size();
        }
        allSelected = !allSelected;
        adapter.notifyDataSetChanged();
        confirmButton.setText("确定（" + selectedCount + "）");
    }

    private void submitSelection() {
        // Reads the flags through the adapter, so the result reflects the list as shown, not the
        // incoming picks.
        ArrayList<TeacherBean> selected = adapter.getSelectedTeachers();
        if (selected == null || selected.isEmpty()) {
            ToastUtils.showShortText("请选择执教人！");
        } else {
            Intent intent = new Intent();
            // The selection goes back under the data extra as an ArrayList, which putExtra accepts
            // as Serializable.
            intent.putExtra("data", selected);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}

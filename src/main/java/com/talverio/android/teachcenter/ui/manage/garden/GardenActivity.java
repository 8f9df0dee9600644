/*
 * Shows the garden activity records in a list and keeps them current. Each onResume fetches the
 * records and refills one list that GardenAdapter also reads, so the list is fetched again every
 * time the screen returns to the foreground. A long press, which the adapter reports with a
 * position, opens a confirmation dialog. Confirming hands the record's dynamic id to
 * DeleteRecordUtil, whose delete listener is set to loadRecords.
 */
package com.talverio.android.teachcenter.ui.manage.garden;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.ui.manage.common.DeleteRecordUtil;
import com.talverio.android.teachcenter.ui.manage.common.search.SearchActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 园所动态: the garden (outdoor) activity records (/student/dynamic/list); search opens the
 * record search (type 10003), a long press deletes a record (/student/dynamic/delete).
 */
public class GardenActivity extends BaseActivity {

    /**
     * Shared by reference with GardenAdapter, so it is only cleared and refilled and never
     * replaced; the adapter would otherwise go on reading the old list object.
     */
    private final List<RecordBean> records = new ArrayList<>();
    private GardenAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GardenActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_garden;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("园所动态");
        setRightIcon(R.drawable.search_a0);
        setRightClickListener(v -> SearchActivity.startSearch(this, 10003, false, 0, false));
        RecyclerView list = findViewById(R.id.rv_records);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GardenAdapter(this, records);
        adapter.setItemLongClickListener(this::confirmDelete);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once at creation refreshes the rows whenever the screen comes
        // back, for example after the search screen closes.
        loadRecords();
    }

    private void loadRecords() {
        // AutoDispose ties the subscription to the lifecycle. Because it is subscribed in
        // onResume, it is disposed at the matching onPause, and a response that arrives after the
        // screen leaves the foreground is dropped.
        TeachCenterApiManager.getManageApi().getRecordList(1, 100, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<StdListResponse<RecordBean>>() {
                    @Override
                    public void onNext(StdListResponse<RecordBean> response) {
                        // The list is cleared before the success check, so a failed response or
                        // one without an array shows an empty list rather than the previous
                        // records.
                        records.clear();
                        if (response.isSuccess() && response.getData() != null && response.getData().getArray() != null) {
                            records.addAll(response.getData().getArray());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void confirmDelete(int position) {
        // The record is read when the dialog opens and captured by the button callback, so the
        // delete targets that object and not whatever sits at this position later.
        RecordBean record = records.get(position);
        new AlertDialog.Builder(this)
                .setMessage("删除这条记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (d, w) -> {
                    DeleteRecordUtil util = new DeleteRecordUtil(this, 10003);
                    util.setDeleteListener(this::loadRecords);
                    util.deleteRecord(record.getDynamicId());
                })
                .show();
    }
}

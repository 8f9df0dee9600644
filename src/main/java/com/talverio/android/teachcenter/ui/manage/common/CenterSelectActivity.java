/*
 * Lists teaching centers fetched from the server so the user can pick one. initViewsAndBind reads
 * the type extra, creates an empty centerList and hands that same list to CenterSelectAdapter.
 * onInitViews requests the centers and, on a successful response, appends them to that list and
 * refreshes the adapter. The adapter decides from the type what a tap does: it either returns the
 * center to the caller or opens student selection.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.CenterBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 中心选择页
 */
public class CenterSelectActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private CenterSelectAdapter adapter;
    private List<CenterBean> centerList;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CenterSelectActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity so the result comes back to its onActivityResult; a
     * non-Activity context throws ClassCastException here.
     */
    public static void startForResult(Context context, int type, int requestCode) {
        Intent intent = new Intent(context, CenterSelectActivity.class);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_select;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The request runs on the IO scheduler, delivers on the main thread and is auto-disposed
        // with this activity's lifecycle, so a late reply does not touch views after teardown.
        TeachCenterApiManager.getTeachCenterApi()
                .getCenters(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdListResponse<CenterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StdListResponse<CenterBean> response) {
                        // A failed response, null data or a null array leaves the list untouched,
                        // and onError is empty, so a failed load just shows an empty list with no
                        // message.
                        if (response.isSuccess() && response.getData() != null) {
                            if (response.getData().getArray() != null) {
                                centerList.addAll(response.getData().getArray());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        setTitleText("中心选择");

        int type = getIntent().getIntExtra("type", 0);

        recyclerView = findViewById(R.id.center_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        centerList = new ArrayList<>();
        adapter = new CenterSelectAdapter(this, centerList, type);
        recyclerView.setAdapter(adapter);
    }

}

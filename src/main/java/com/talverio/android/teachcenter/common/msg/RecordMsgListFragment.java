/*
 * Shows the latest interaction messages as a paged vertical list filled from
 * TeachCenterApiManager.getRecordMessages. initViewsAndBind creates the records list and the
 * adapter that reads it, so it must run before any setRefreshing call. Each setRefreshing call
 * asks the base class whether to load. It then fetches one page on an io thread and handles it on
 * the main thread, where a refresh replaces the list and a load-more appends to it.
 */
package com.talverio.android.teachcenter.common.msg;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordMsgBean;
import com.talverio.android.teachcenter.common.adapter.RecordMsgAdapter;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新互动消息
 */

public class RecordMsgListFragment extends BaseRecyclerListFragment {

    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified, so it must not be swapped for a new list after initViewsAndBind.
     */
    private List<RecordMsgBean> records;

    private RecordMsgAdapter adapter;

    public static RecordMsgListFragment newInstance() {
        return new RecordMsgListFragment();
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        records = new ArrayList<>();
        adapter = new RecordMsgAdapter(records);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        setAdapter2(adapter);
    }


    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // When updatePage returns false, no request is sent and only the base refreshing state set
        // above changes.
        if (!updatePage(refreshing)) return;
        TeachCenterApiManager
                .getRecordMessages(getPageInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> {
                    handleLoadError(t);
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<List<RecordMsgBean>>() {
                    @Override
                    public void onNext(List<RecordMsgBean> data) {
                        finishLoading();
                        // A refresh drops earlier pages first: with 20 items loaded and a 10-item
                        // response, a refresh leaves 10 items while a load-more leaves 30.
                        if (refreshing) {
                            records.clear();
                        }
                        records.addAll(data);
                        adapter.notifyDataSetChanged();
                        if(records.isEmpty()){
                            showEmpty();
                        }else{
                            clearData();
                        }
                    }
                });

    }

    private void handleLoadError(Throwable t) throws Exception {
        finishLoading();
    }

}

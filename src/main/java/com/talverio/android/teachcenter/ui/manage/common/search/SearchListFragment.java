/*
 * Shows paged search results for one of three content types in the recycler list that
 * BaseRecyclerListFragment provides. initViewsAndBind reads the type and prepare-template flag
 * from the arguments, builds a list and adapter for each type key, and attaches the one that
 * matches. search stores the keyword and calls setRefreshing(true). If updatePage allows it,
 * setRefreshing empties that type's list and calls the matching loader. Each loader fetches a page
 * from the manage API, appends the results to the list held in dataMap and notifies the adapter,
 * with the host loading indicator shown on subscribe and dismissed on error or completion.
 */
package com.talverio.android.teachcenter.ui.manage.common.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.SpecialTemplateDTO;
import com.talverio.android.teachcenter.bean.dto.ToolInfoDTO;
import com.talverio.android.teachcenter.ui.manage.garden.GardenAdapter;
import com.talverio.android.teachcenter.ui.manage.special.SpecialListAdapter;
import com.talverio.android.teachcenter.ui.manage.tool.ToolAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListFragment extends BaseRecyclerListFragment {


    /**
     * Both maps use the same type codes as keys. Each adapter is constructed with the very list
     * object stored in dataMap, and loaders add to and clear that object in place before calling
     * notifyDataSetChanged. Storing a new list in dataMap would therefore leave the adapter's list
     * unchanged.
     */
    private Map<Integer, List> dataMap;
    private Map<Integer, RecyclerView.Adapter> adapterMap;

    private String keyword;
    private int type;

    private boolean prepareTem;

    /**
     * Builds all three adapters whatever the type. It must run after prepareTem is read, because
     * SpecialListAdapter receives that flag at construction; initViewsAndBind keeps that order.
     */
    private void initAdapters() {

        dataMap = new HashMap<>();
        adapterMap = new HashMap<>();

        dataMap.put(10003, new ArrayList());
        adapterMap.put(10003, new GardenAdapter(getActivity(), dataMap.get(10003)));

        dataMap.put(10005, new ArrayList());
        adapterMap.put(10005, new SpecialListAdapter(getActivity(), dataMap.get(10005), false, null, null, prepareTem));

        dataMap.put(10004, new ArrayList());
        adapterMap.put(10004, new ToolAdapter(getActivity(), dataMap.get(10004)));

    }

    /**
     * Attaches only the adapter for the current type. For any other type the recycler gets no
     * adapter here.
     */
    private void showAdapter() {
        if (type == 10003) {
            this.getRecyclerView().setAdapter(adapterMap.get(10003));
        } else if (type == 10005) {
            this.getRecyclerView().setAdapter(adapterMap.get(10005));
        } else if (type == 10004) {
            this.getRecyclerView().setAdapter(adapterMap.get(10004));
        }
    }

    /**
     * The keys "type" and "isPrepareTem" must match the ones initViewsAndBind reads back.
     */
    public static SearchListFragment newInstance(int type, boolean isPrepareTem) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("isPrepareTem", isPrepareTem);
        SearchListFragment fragment = new SearchListFragment();
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Requests the page number and size currently held in pageInfo, filtered by keyword. The
     * response is handed to fillPageInfo together with that same pageInfo object. AutoDispose ties
     * the subscription to the activity's lifecycle.
     */
    private void loadRecords() {
        PageInfo pageInfo = this.getPageInfo();
        TeachCenterApiManager.getManageApi().getRecordList(pageInfo.getPageNum(), pageInfo.getSize(), keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
            .subscribe(new Observer<StdListResponse<RecordBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    showHostLoading();
                }

                @Override
                public void onNext(StdListResponse<RecordBean> data) {

                    // A failed response or null data changes nothing in the list; the indicator is
                    // still dismissed in onComplete or onError.
                    if (data.isSuccess() && data.getData() != null) {
                        TeachCenterApiManager.fillPageInfo(pageInfo, data.getData());
                        if (data.getData().getArray() != null) {
                            // Results are appended, not replaced, so later pages accumulate. A
                            // refresh clears the list first in setRefreshing.
                            List datas = dataMap.get(10003);
                            datas.addAll(data.getData().getArray());
                            GardenAdapter adapter = (GardenAdapter) adapterMap.get(10003);
                            adapter.notifyDataSetChanged();
                            // Checks the whole list after appending. Example: a first page with 0
                            // items leaves the list empty and calls showEmpty, while a first page
                            // with 12 items goes to clearData.
                            if (datas.isEmpty()) {
                                showEmpty();
                            } else {
                                clearData();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissHostLoading();
                }

                @Override
                public void onComplete() {
                    dismissHostLoading();
                }
            });
    }


    private void loadSpecialTemplates() {
        PageInfo pageInfo = this.getPageInfo();
        // Same flow as loadRecords for type 10005. The keyword is the only variable filter; the
        // two nulls and the fixed 1 are passed unchanged on every request.
        TeachCenterApiManager.getManageApi().getSpecialTemplateList(pageInfo.getPageNum(), pageInfo.getSize(), keyword, null, null, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
            .subscribe(new Observer<StdListResponse<SpecialTemplateDTO>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    showHostLoading();
                }

                @Override
                public void onNext(StdListResponse<SpecialTemplateDTO> data) {

                    if (data.isSuccess() && data.getData() != null) {
                        TeachCenterApiManager.fillPageInfo(pageInfo, data.getData());
                        if (data.getData().getArray() != null) {
                            List datas = dataMap.get(10005);
                            datas.addAll(data.getData().getArray());
                            SpecialListAdapter adapter = (SpecialListAdapter) adapterMap.get(10005);
                            adapter.notifyDataSetChanged();
                            if (datas.isEmpty()) {
                                showEmpty();
                            } else {
                                clearData();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissHostLoading();
                }

                @Override
                public void onComplete() {
                    dismissHostLoading();
                }
            });
    }

    private void loadTools() {
        PageInfo pageInfo = this.getPageInfo();
        // Same flow for type 10004. The fragment's type is also sent as a request argument, so
        // with this branch it is always 10004.
        TeachCenterApiManager.getManageApi().getToolList(pageInfo.getPageNum(), pageInfo.getSize(), null, null, keyword, type, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
            .subscribe(new Observer<StdListResponse<ToolInfoDTO>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    showHostLoading();
                }

                @Override
                public void onNext(StdListResponse<ToolInfoDTO> data) {

                    if (data.isSuccess() && data.getData() != null) {
                        TeachCenterApiManager.fillPageInfo(pageInfo, data.getData());
                        if (data.getData().getArray() != null) {
                            List datas = dataMap.get(10004);
                            datas.addAll(data.getData().getArray());
                            ToolAdapter adapter = (ToolAdapter) adapterMap.get(10004);
                            adapter.notifyDataSetChanged();
                            if (datas.isEmpty()) {
                                showEmpty();
                            } else {
                                clearData();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissHostLoading();
                }

                @Override
                public void onComplete() {
                    dismissHostLoading();
                }
            });
    }

    /**
     * super must run first so getRecyclerView and recyclerListView exist. type and prepareTem are
     * read before initAdapters and showAdapter use them. Refresh is turned off on the list view,
     * so loads start from search.
     */
    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        type = getArguments().getInt("type");
        prepareTem = getArguments().getBoolean("isPrepareTem");
        this.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerListView.setEnableRefresh(false);
        initAdapters();
        showAdapter();
    }

    /**
     * When updatePage reports that no load is due, nothing is cleared or fetched. Otherwise the
     * current type's list is emptied before a refresh request, so a new search replaces the old results.
     */
    @Override
    protected void setRefreshing(boolean refreshing) {
        // The base class is updated first; updatePage(refreshing) then decides whether a load is
        // due.
        super.setRefreshing(refreshing);
        if (!updatePage(refreshing)) {
            return;
        }
        if (type == 10003) {
            if (refreshing) dataMap.get(10003).clear();
            loadRecords();
        } else if (type == 10005) {
            if (refreshing) dataMap.get(10005).clear();
            loadSpecialTemplates();
        } else if (type == 10004) {
            if (refreshing) dataMap.get(10004).clear();
            loadTools();
        }
    }

    /**
     * The keyword stays in the field, so any later page load through setRefreshing reuses it until
     * the next search.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        setRefreshing(true);
    }

}

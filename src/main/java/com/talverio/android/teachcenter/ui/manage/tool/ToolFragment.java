/*
 * Loads pages of ToolInfoDTO for the realia type fixed at creation and for the room selected in
 * SelectIdPicker. Results go into a list shared with ToolAdapter, replacing the contents on
 * refresh and appending them otherwise. The overrides use the page info, loading and empty-state
 * helpers of BaseRecyclerListFragment. The fragment stays registered on the default EventBus from
 * onCreate to onDestroy, so every living tab answers a ToolEvent by starting a refresh.
 */
package com.talverio.android.teachcenter.ui.manage.tool;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.ToolInfoDTO;
import com.talverio.android.teachcenter.event.ToolEvent;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.util.PageHelperKt;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of ToolActivity: the custom teaching tools (/standard/realia/list) of one realia type of
 * the selected class, page by page; it reloads when a ToolEvent is posted.
 */
public class ToolFragment extends BaseRecyclerListFragment {

    private final List<ToolInfoDTO> tools = new ArrayList<>();
    private ToolAdapter adapter;
    private int realiaType;

    /**
     * The type travels in the arguments bundle, so it is kept when the system recreates the
     * fragment.
     */
    public static ToolFragment newInstance(int realiaType) {
        Bundle args = new Bundle();
        args.putInt("realiaType", realiaType);
        ToolFragment fragment = new ToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(View view) {
        // Without arguments, the type falls back to 0.
        realiaType = getArguments() == null ? 0 : getArguments().getInt("realiaType");
    }

    @Override
    protected void initRecyclerView(View rootView) {
        adapter = new ToolAdapter(getActivity(), tools);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        setAdapter2(adapter);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // updatePage prepares the base class's page info for a refresh or for the next page. When
        // it returns false, no request is sent.
        if (!updatePage(isRefresh)) {
            return;
        }
        PageInfo pageInfo = getPageInfo();
        // The room id is read from SelectIdPicker on each request and sent as a string, so a
        // change of room applies from the next load.
        TeachCenterApiManager.getManageApi().getToolList(pageInfo.getPageNum(), pageInfo.getSize(), null, null, null,
                realiaType, null, String.valueOf(SelectIdPicker.instance.getSelectedRoomId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<StdListResponse<ToolInfoDTO>>() {
                    @Override
                    public void onNext(StdListResponse<ToolInfoDTO> response) {
                        // A refresh drops the old rows only when its response arrives, so they
                        // stay visible during the request. A next-page response is appended
                        // instead.
                        if (isRefresh) {
                            tools.clear();
                        }
                        if (response.isSuccess() && response.getData() != null) {
                            PageHelperKt.fillPageInfo(pageInfo, response.getData());
                            if (response.getData().getArray() != null) {
                                tools.addAll(response.getData().getArray());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        finishLoading();
                        // The empty state is chosen from the list after the merge, so a failed
                        // refresh, which has already cleared the list, also ends in showEmpty.
                        if (tools.isEmpty()) {
                            showEmpty();
                        } else {
                            clearData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the loading state is ended here; the rows already shown stay as
                        // they are.
                        finishLoading();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolSaved(ToolEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so this UI call is allowed even
        // when the event is posted from another thread.
        setRefreshing(true);
    }
}

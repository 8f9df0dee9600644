/*
 * Shows spot checks in a paged list backed by the checks list and RealiaCheckAdapter.
 * BaseListFragment drives loading through setRefreshing, which asks RCRemote for one page and
 * either replaces or extends the rows. Tapping a row opens RealiaCheckDetailActivity with that
 * check's spot-check id under "id". The fragment registers on the default EventBus when its views
 * are built and unregisters in onDestroyView; any Event posted between those points restarts
 * loading.
 */
package com.talverio.android.realiacheck.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.realiacheck.Event;
import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.talverio.android.realiacheck.net.RCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paged list of the spot checks; a row opens its detail, and a submitted feedback (Event) reloads
 * the list.
 */
public class RealiaCheckFragment extends BaseListFragment {

    private final List<RealiaCheck> checks = new ArrayList<>();
    private RealiaCheckAdapter adapter;

    public static RealiaCheckFragment newInstance() {
        return new RealiaCheckFragment();
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so views must not be built again without that unregister.
        EventBus.getDefault().register(this);
        adapter = new RealiaCheckAdapter(getActivity(), checks);
        setAdapter3(adapter);
        setEmptyText("暂无教具检查");
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RealiaCheckDetailActivity.class);
                intent.putExtra("id", checks.get(position).getSpotCheckId());
                startActivity(intent);
            }
        });
    }

    /**
     * Loads one page of every status (0); a refresh replaces the rows, a load-more appends.
     */
    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);
        // When updatePage returns false, no request is sent.
        if (!updatePage(refresh)) {
            return;
        }
        RCRemote.loadSpotCheckList(getActivity(), getPageInfo(), 0, new INetCallBack<List<RealiaCheck>>() {
            @Override
            public void onResult(ResponseData response, List<RealiaCheck> value) {
                // finishLoading also runs on failure, so the loading state ends either way.
                finishLoading();
                if (response.isSuccess()) {
                    // Rows are cleared only after a successful answer, so a failed refresh keeps
                    // the old ones.
                    if (refresh) {
                        checks.clear();
                    }
                    if (value != null) {
                        checks.addAll(value);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The empty state follows the list contents, not success: a failed first load
                // shows it as well.
                if (checks.isEmpty()) {
                    showEmpty();
                }
            }
        });
    }

    /**
     * Any Event on the default bus calls startRefresh.
     */
    @Subscribe
    public void onEvent(Event event) {
        startRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

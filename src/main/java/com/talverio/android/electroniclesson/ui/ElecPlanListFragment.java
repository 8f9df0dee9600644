/*
 * Shows a paged list of lesson-plan activities for one plan id and opens a detail screen for
 * unlocked entries. setPlanId stores the id and starts a refresh; the base list fragment's refresh
 * path then calls setRefreshing, which asks ElecRemote for the page given by getPageInfo and
 * merges the result into planList, the same list the adapter draws from. Entries flagged as locked
 * show a short toast instead of navigating.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.electroniclesson.bean.ElecPlanActBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class ElecPlanListFragment extends BaseListFragment {

    /**
     * Plan whose activities are loaded; it stays 0 until setPlanId is called, so a refresh before
     * then requests plan 0.
     */
    private long planId = 0;
    /**
     * Backing list shared with planAdapter; any change to it must be followed by
     * notifyDataSetChanged to appear on screen.
     */
    private List<ElecPlanActBean> planList;
    private ElecPlanAdapter planAdapter;


    public static ElecPlanListFragment newInstance(){
        Bundle args = new Bundle();
        ElecPlanListFragment fragment = new ElecPlanListFragment();

        fragment.setArguments(args);
        return fragment;


    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        planList = new ArrayList<>();
        planAdapter = new ElecPlanAdapter(getActivity(),planList);
        getListView2().setAdapter(planAdapter);
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes planList directly, which matches the rows because the adapter
                // draws from this same list.
                ElecPlanActBean planActBean = planList.get(position);
                if(planActBean.isLock()){
                    ToastUtils.showShortText("请先购买教案");
                }else{
                    Intent intent =new Intent(getActivity(),TeachingPlanActDetailsActivity.class);
                    // The detail screen receives the activity id as "id", the H5 address as "uri"
                    // and the display name as "str".
                    intent.putExtra("id",planActBean.gettPActivityId());
                    intent.putExtra("uri",planActBean.getH5());
                    intent.putExtra("str",planActBean.getName());
                    startActivity(intent);

                }
            }
        });

    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        // When updatePage reports no page to load, the spinner is closed and no request is sent.
        if (!updatePage(refresh)){
            finishLoading();
            return;
        }
        ElecRemote.loadPlanActivities(this.getActivity(), planId, getPageInfo(), new INetCallBack<List<ElecPlanActBean>>() {
            @Override
            public void onResult(ResponseData data, List<ElecPlanActBean> elecPlanActBeans) {
                finishLoading();
                if (data.isSuccess()) {
                    // A refresh replaces the list, while a load-more (refresh false) appends, e.g.
                    // 20 rows already shown plus a page of 20 gives 40.
                    if (refresh) {
                        planList.clear();
                    }
                    if (elecPlanActBeans != null) {
                        planList.addAll(elecPlanActBeans);
                    }
                    planAdapter.notifyDataSetChanged();
                }
                // Checked after failures too, so a failed first load with nothing shown still
                // displays the empty state.
                if(planList.isEmpty()){
                    showEmpty();
                }
            }
        });



    }
    /**
     * Storing the id and refreshing at once makes the list switch to the new plan right away.
     */
    public void setPlanId(long planId){
        this.planId = planId;
        startRefresh();
    }
}

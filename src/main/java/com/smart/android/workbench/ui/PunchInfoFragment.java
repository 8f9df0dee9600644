/*
 * Shows a person's leave, trip, out and overtime records as four expandable groups, each with a
 * summary line and one child row per record. newInstance stores two ids, which initViews reads
 * back. initViewsAndBind creates the groups list and hands that same list to the adapter. lazyLoad
 * starts a refresh, and the refresh listener calls loadRecords, which fetches data through
 * WorkBenchNet and passes it to showRecords. showRecords rebuilds groups in place and then
 * notifies the adapter, so groups and adapter must exist before any load finishes.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.ExpandMyRecordInfo;
import com.smart.android.workbench.net.model.ExtraRecord;
import com.smart.android.workbench.net.model.LeaveRecord;
import com.smart.android.workbench.net.model.MyRecordInfo;
import com.smart.android.workbench.net.model.OutRecord;
import com.smart.android.workbench.net.model.RecordInfo;
import com.smart.android.workbench.net.model.TripRecord;
import com.smart.android.workbench.ui.attendance.CountPunchClockActivity;

import java.util.ArrayList;
import java.util.List;

public class PunchInfoFragment extends BaseFragment {
    @BindView(R2.id.expandlistview)
    ExpandableListView expandlistview;
    /**
     * Shared by reference with PunchInfoAdapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<ExpandMyRecordInfo> groups;
    @BindView(R2.id.refreshLayout)
    PullRefreshView refreshLayout;
    private PunchInfoAdapter adapter;
    /**
     * Read from the "longData" argument; used as the first id in getRelationRecord and as the "id"
     * extra for CountPunchClockActivity.
     */
    private long longData;
    private long recordId;

    /**
     * Always rebuilds exactly four groups in a fixed order: leave, trip, out, overtime. Time sums
     * use integer division by 100, which truncates: leave times 250 and 130 sum to 380 and show as
     * "3小时".
     */
    private void showRecords(RecordInfo info) {
        groups.clear();
        List<MyRecordInfo> myRecordInfos = new ArrayList<>();
        int count = 0;
        // Each leave row shows its type and its own truncated time, with the start and end range
        // as the value.
        for (LeaveRecord record : info.getLeaveRecords()) { // 请假列表
            count = count + record.getTime();
            myRecordInfos.add(new MyRecordInfo(record.getType() + " " + record.getTime() / 100 + "小时", DateTime.format(record.getStartTime()) + " - " + DateTime.format(record.getEndTime())));
        }

        String value = count / 100 + "小时";
        ExpandMyRecordInfo requestForLeave = new ExpandMyRecordInfo("请假", value, myRecordInfos);
        groups.add(requestForLeave);

        List<MyRecordInfo> tripRecordInfos = new ArrayList<>();
        for (TripRecord record : info.getTripRecords()) { // 出差列表
            tripRecordInfos.add(new MyRecordInfo(record.getAddress(), DateTime.format(record.getStartTime()) + " - " + DateTime.format(record.getEndTime())));
        }
        // The trip summary counts records instead of adding up time, so three trips show "3次".
        value = tripRecordInfos.size() + "次";
        ExpandMyRecordInfo businessTrip = new ExpandMyRecordInfo("出差", value, tripRecordInfos);
        groups.add(businessTrip);


        // The counter is reset so the out total does not include leave time.
        count = 0;
        List<MyRecordInfo> outRecordInfos = new ArrayList<>();
        for (OutRecord record : info.getOutRecords()) { // 外出列表
            count = count + record.getTime();
            // The name is left empty, so getChildView hides the name view and only the time range
            // shows.
            outRecordInfos.add(new MyRecordInfo("", DateTime.format(record.getStartTime()) + " - " + DateTime.format(record.getEndTime())));
        }
        value = count / 100 + "小时";
        ExpandMyRecordInfo outside = new ExpandMyRecordInfo("外出", value, outRecordInfos);
        groups.add(outside);

        count = 0;
        List<MyRecordInfo> overTimeRecordInfos = new ArrayList<>();
        for (ExtraRecord record : info.getExtraRecords()) {
            count = count + record.getTime();
            overTimeRecordInfos.add(new MyRecordInfo("", DateTime.format(record.getStartTime()) + " - " + DateTime.format(record.getEndTime())));
        }
        value = count / 100 + "小时";
        ExpandMyRecordInfo overtimeWork = new ExpandMyRecordInfo("加班", value, overTimeRecordInfos);
        groups.add(overtimeWork);

        // Every rebuilt group is opened, so all four start expanded after each load.
        for (int n = 0; n < groups.size(); n++) {
            expandlistview.expandGroup(n);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadRecords() {
        // Stops the refresh indicator whatever the outcome. On failure an empty RecordInfo is used
        // instead, so the groups are still rebuilt.
        WorkBenchNet.getRelationRecord(getActivity(), longData, recordId, 1, (data, info) -> {
            refreshLayout.finishRefresh();
            if (!data.isSuccess()) {
                info = new RecordInfo();
            }
            showRecords(info);
        });
    }

    /**
     * The parameter only matches the listener signature; each pull calls loadRecords.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadRecords();
    }

    /**
     * The "id" extra here carries longData, not recordId, even though the fragment arguments use
     * "id" for recordId.
     */
    @OnClick(R2.id.title_btn_right)
    public void OnmClick() {
        Intent intent = new Intent(getActivity(), CountPunchClockActivity.class);
        intent.putExtra("id",longData);
        startActivity(intent);
    }

    /**
     * The keys "longData" and "id" must match the ones read in initViews.
     */
    public static PunchInfoFragment newInstance(long longData,long recordId) {
        PunchInfoFragment fragment = new PunchInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("longData", longData);
        bundle.putLong("id",recordId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Missing arguments default to 0.
        longData = getArguments().getLong("longData", 0);
        recordId = getArguments().getLong("id",0);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        groups = new ArrayList<>();
        adapter = new PunchInfoAdapter(groups);
        expandlistview.setAdapter(adapter);
        // Removes the built-in arrow; getGroupView draws its own open or closed indicator.
        expandlistview.setGroupIndicator(null);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Marks that there is no more data to load, so only pull-to-refresh applies.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    protected void lazyLoad(boolean lazy) {
        super.lazyLoad(lazy);
        // Only a lazy call starts the refresh whose listener loads the records.
        if (lazy) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_punch_info;
    }

    /**
     * Reads the list it was given directly, so changes made in showRecords appear after
     * notifyDataSetChanged.
     */
    private static class PunchInfoAdapter extends BaseExpandableListAdapter {

        private List<ExpandMyRecordInfo> groups;

        public PunchInfoAdapter(List<ExpandMyRecordInfo> groups) {
            this.groups = groups;
        }

        @Override
        public MyRecordInfo getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getSonList().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; hasStableIds returns false, so the list does not rely on
            // them staying the same across updates.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            // Inflates a row and attaches a holder only for a fresh view; recycled views reuse the
            // holder stored in their tag.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_punch_info_child, viewGroup, false);
                ChildViewHolder holder = new ChildViewHolder();
                holder.nameView = view.findViewById(R.id.tv_expand_item_name);
                holder.valueView = view.findViewById(R.id.tv_expand_item_value);
                holder.divider = view.findViewById(R.id.divider);
                view.setTag(holder);
            }
            ChildViewHolder holder = (ChildViewHolder) view.getTag();
            MyRecordInfo info = getChild(groupPosition, childPosition);
            // Visibility is set in both branches because a recycled row may have had its name view
            // hidden.
            if (!TextUtils.isEmpty(info.getName())) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(info.getName());
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
            holder.valueView.setText(info.getValue());

            // Hides the divider under the last child: with 3 children, childPosition 2 equals 3 -
            // 1, so that row has no divider.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child list counts as zero children.
            if (groups.get(groupPosition).getSonList() == null) {
                return 0;
            }
            return groups.get(groupPosition).getSonList().size();
        }

        @Override
        public ExpandMyRecordInfo getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_punch_info_group, viewGroup, false);
                GroupViewHolder holder = new GroupViewHolder();
                holder.nameView = view.findViewById(R.id.tv_expand_item_name);
                holder.indicator = (ImageView) view.findViewById(R.id.img_expand_indicator);
                holder.valueView = (TextView) view.findViewById(R.id.tv_expand_item_value);
                view.setTag(holder);
            }
            GroupViewHolder holder = (GroupViewHolder) view.getTag();
            // The group's expanded state picks the open or closed arrow.
            holder.indicator.setImageResource(isExpanded ? R.drawable.ic_expand_indicator_open : R.drawable.ic_expand_indicator_close);
            // ExpandMyRecordInfo is assigned to MyRecordInfo here. The name is the group label and
            // the value its summary, for example "出差" and "2次".
            MyRecordInfo info = getGroup(groupPosition);
            holder.nameView.setText(info.getName());
            holder.valueView.setText(info.getValue());
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are for display only and cannot be selected.
            return false;
        }
    }

    /**
     * Caches the row's views in the view tag, so findViewById runs only once per inflated row.
     */
    private static class GroupViewHolder {
        TextView nameView;
        TextView valueView;
        ImageView indicator;
    }

    private static class ChildViewHolder {
        TextView nameView;
        TextView valueView;
        View divider;
    }
}

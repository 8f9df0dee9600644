/*
 * Shows one person's personnel history as a sectioned list filled by a single network request.
 * Becoming visible starts the pull-to-refresh, whose listener calls loadRecords; onRecordsLoaded
 * stops the spinner and passes the result to fillRecords. fillRecords reports the person's name,
 * avatar and phone to updateListener and flattens four record lists into rows. The rows live in
 * the records list, which the adapter holds by reference, so each load clears and refills that
 * same list and then notifies the adapter. initViewsAndBind must run before any load, because it
 * creates the list and adapter and reads the two ids from the arguments.
 */
package com.smart.android.workbench.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.EntryRecord;
import com.smart.android.workbench.net.model.MyRecordInfo;
import com.smart.android.workbench.net.model.Officialrecord;
import com.smart.android.workbench.net.model.RecordInfo;
import com.smart.android.workbench.net.model.ResignRecord;
import com.smart.android.workbench.net.model.ShiftJobRecord;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class PersonnelInfoFragment extends BaseFragment{

    @BindView(R2.id.refreshLayout)
    PullRefreshView refreshLayout;
    @BindView(R2.id.rvrecord)
    RecyclerView rvrecord;
    @BindView(R2.id.tv_empty_data)
    TextView tv_empty_data;

    /**
     * Row data shared with the adapter by reference; it is only changed in place, since assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<MyRecordInfo> records;
    private PersonalInfoAdapter adapter;
    /**
     * Read from the "longData" argument and sent as the first id of the record request; 0 when the
     * argument is absent.
     */
    private long longData;
    /**
     * Read from the "id" argument and sent alongside longData; 0 when the argument is absent.
     */
    private long recordId;

    /**
     * Receives the person's basic details on every load, failed ones included; it can be set
     * directly or through setUpdateListener, and is cleared in onDestroy.
     */
    public OnUpdateListener updateListener;

    public interface OnUpdateListener
    {
        void onPersonUpdated(String name, String avatar, String phone);
    }

    public void setUpdateListener(OnUpdateListener listener)
    {
        updateListener = listener;
    }

    /**
     * Holder for section heading rows (view type 1), showing the row name in tv_title.
     */
    private static class TitleHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;

        public TitleHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for name/value rows; its divider is visible only when the row carries the last-row
     * flag.
     */
    private static class PersonalHolder extends RecyclerView.ViewHolder
    {
        private TextView nameView;
        private TextView valueView;
        private View divider;

        public PersonalHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
            divider = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Chooses the layout per row from MyRecordInfo.getType(): type 1 inflates the title layout and
     * every other type the info layout. onCreateViewHolder and onBindViewHolder must apply the
     * same type test, because binding casts the holder according to it.
     */
    private static class PersonalInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private List<MyRecordInfo> items;

        public PersonalInfoAdapter(List<MyRecordInfo> value)
        {
            items = value;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View itemView;
            if (viewType == 1)
            {
                itemView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_personal_title,
                        parent,
                        false);
                holder = new TitleHolder(itemView);
            }
            else
            {
                itemView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_personal_info,
                        parent,
                        false);
                holder = new PersonalHolder(itemView);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            if (items == null || items.isEmpty()) return 0;
            return items.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyRecordInfo record = items.get(position);
            int type = getItemViewType(position);
            if (type == 1)
            {
                TitleHolder h = (TitleHolder) holder;
                h.titleView.setText(record.getName());
            }
            else
            {
                PersonalHolder h = (PersonalHolder) holder;
                h.nameView.setText(record.getName());
                h.valueView.setText(record.getValue());
                // The evaluation, after-role and resignation-reason rows are built with the flag
                // set, so the divider shows only on the row that closes each record.
                if (record.isItemLast())
                {
                    h.divider.setVisibility(View.VISIBLE);
                }
                else
                {
                    h.divider.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Packs the two ids under "longData" and "id"; initViewsAndBind reads them back with the same
     * keys, so the two places must stay in step.
     */
    public static PersonnelInfoFragment newInstance(long userId, long personId)
    {
        PersonnelInfoFragment fragment = new PersonnelInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("longData",userId);
        arguments.putLong("id",personId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Sections follow in a fixed order: entry, official, shift-job and resign. Each section starts
     * with a heading row that is added even when its list is null or empty. Each entry record
     * gives four rows, each official record three, and each shift-job or resign record two.
     * Example: two entry records and nothing else give 1 heading + 2×4 rows + 3 more headings = 12
     * rows.
     */
    private void fillRecords(RecordInfo info)
    {
        // Runs before the empty check, so the host still gets the details when there are no
        // records.
        if (updateListener != null)
        {
            updateListener.onPersonUpdated(info.getName(), info.getAvatar(), info.getPhone());
        }

        // When all four record lists are null or empty the list is cleared and the empty message
        // is shown.
        if((info.getEntryRecords()==null || info.getEntryRecords().isEmpty()) && (info.getOfficialrecords()==null || info.getOfficialrecords().isEmpty()) && (info.getShiftJobRecords()==null || info.getShiftJobRecords().isEmpty()) && (info.getResignRecords()==null || info.getResignRecords().isEmpty())){
            tv_empty_data.setVisibility(View.VISIBLE);
            records.clear();
            adapter.notifyDataSetChanged();
            return;
        }else {
            tv_empty_data.setVisibility(View.GONE);
        }

        // Rows are gathered here and copied into records only at the end, so the adapter never
        // sees a half-built list.
        List<MyRecordInfo> rs = new ArrayList<>();

        //入职信息
        MyRecordInfo entryRow = null;
        rs.add(new MyRecordInfo("入职信息", 1));
        if (info.getEntryRecords() != null)
        {
            for (EntryRecord entryRecord : info.getEntryRecords()) {
                // Dates go through DateTime.formatDate; the contract and probation rows join their
                // start and end dates with "到" into a single value.
                entryRow = new MyRecordInfo("入职时间", DateTime.formatDate(entryRecord.getDay()));
                MyRecordInfo contractRow = new MyRecordInfo("合同期限", DateTime.formatDate(entryRecord.getContractStartTime())
                        + "到" + DateTime.formatDate(entryRecord.getContractEndTime()));
                MyRecordInfo probationRow = new MyRecordInfo("试用期限", DateTime.formatDate(entryRecord.getProbationStartTime())
                        + "到" + DateTime.formatDate(entryRecord.getProbationEntTime()));
                MyRecordInfo entryEvaluationRow = new MyRecordInfo(getString(R.string.evaluation), entryRecord.getEvaluation(),true);
                rs.add(entryRow);
                rs.add(contractRow);
                rs.add(probationRow);
                rs.add(entryEvaluationRow);
            }

        }

        //转正信息
        MyRecordInfo probationEndRow = null;
        rs.add(new MyRecordInfo("转正信息", 1));
        if (info.getOfficialrecords() != null)
        {
            for (Officialrecord record : info.getOfficialrecords()) {
                probationEndRow = new MyRecordInfo("试用截止", DateTime.formatDate(record.getProbationEndTime()));
                MyRecordInfo officialDayRow = new MyRecordInfo("转正日期", DateTime.formatDate(record.getDay()));
                MyRecordInfo officialEvaluationRow = new MyRecordInfo(getString(R.string.evaluation), record.getEvaluation(),true);
                rs.add(probationEndRow);
                rs.add(officialDayRow);
                rs.add(officialEvaluationRow);
            }

        }

        //转岗信息
        MyRecordInfo beforeRoleRow = null;
        rs.add(new MyRecordInfo("转岗信息", 1));
        if (info.getShiftJobRecords() != null)
        {
            for (ShiftJobRecord record : info.getShiftJobRecords()) {
                beforeRoleRow = new MyRecordInfo("转前岗位", record.getBeforeRoleName());
                MyRecordInfo afterRoleRow = new MyRecordInfo("转后岗位", record.getRoleName(),true);
                rs.add(beforeRoleRow);
                rs.add(afterRoleRow);
            }
        }

        //离职信息
        MyRecordInfo resignDayRow = null;
        rs.add(new MyRecordInfo("离职信息", 1));
        if (info.getResignRecords() != null)
        {
            for (ResignRecord record : info.getResignRecords()) {
                resignDayRow = new MyRecordInfo("离职日期", DateTime.formatDate(record.getDay()));
                // The reason row closes each resignation record, so it carries the last-row flag.
                MyRecordInfo resignReasonRow = new MyRecordInfo("离职原因", record.getEvaluation(),true);
                rs.add(resignDayRow);
                rs.add(resignReasonRow);
            }

        }

        // Clearing and adding keeps the list object the adapter holds; a full notifyDataSetChanged
        // is used because both the number and the types of rows can change.
        records.clear();
        records.addAll(rs);
        adapter.notifyDataSetChanged();
    }

    private void loadRecords()
    {
        // The response goes to onRecordsLoaded; the two ids are the ones read from the arguments
        // in initViewsAndBind.
        WorkBenchNet.getRelationRecord(
                getActivity(),
                longData,recordId, 0, (data, info) -> onRecordsLoaded(data, info));
    }
    /**
     * Finishes the refresh first, so the indicator also stops on failure. On failure the server
     * payload is replaced by a freshly constructed RecordInfo, so fillRecords still runs,
     * rebuilding the list and calling the listener from that object.
     */
    private void onRecordsLoaded(ResponseData data, RecordInfo info) {
        refreshLayout.finishRefresh();
        if (!data.isSuccess()) {
            info = new RecordInfo();
        }
        fillRecords(info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personnel_info;
    }
    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        if(isVisibleToUser){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);

        tv_empty_data.setText("暂无内容");
        records = new ArrayList<>();
        adapter = new PersonalInfoAdapter(records);
        rvrecord.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRecords();
            }
        });
        refreshLayout.stopRefresh();
        // Keys match newInstance; a missing key falls back to 0.
        longData = getArguments().getLong("longData", 0);
        recordId = getArguments().getLong("id", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host's listener, so any later fillRecords call skips the callback.
        updateListener = null;
    }
}

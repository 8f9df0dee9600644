/*
 * A paged list fragment that shows one applicant's approval history, loaded through
 * WorkBenchNet.getApplyerList, and opens MyApprovalDetailsActivity when a row is tapped.
 * newInstance puts the applicant id, message type and stype into the arguments; initViews reads
 * them back and binds the adapter to the approvals list; setRefreshing loads a page and either
 * replaces that list or appends to it. The message type sets both the record flag of the request
 * and the source passed to the details screen.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.adapter.MyApprovalAdapter;
import com.talverio.android.user.customertype.MessageType;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryApprovalListFragment extends BaseListFragment {

    private MyApprovalAdapter adapter;
    private ArrayList<ApprovalModel> approvals;
    private long applyerId;
    private MessageType messageType;
    private int stype;

    /**
     * Keys "id", "type" and "intData" must match the reads in initViews; stype is passed on
     * unchanged to the history request.
     */
    public static MyHistoryApprovalListFragment newInstance(long applyerId, MessageType messageType, int stype){
        MyHistoryApprovalListFragment fragment = new MyHistoryApprovalListFragment();
        Bundle args = new Bundle();
        args.putLong("id", applyerId);
        args.putSerializable("type", messageType);
        args.putInt("intData", stype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        applyerId = getArguments().getLong("id");
        messageType = (MessageType)getArguments().getSerializable("type");
        // A missing "intData" key gives stype 0.
        stype = getArguments().getInt("intData",0);

        approvals = new ArrayList<>();
        // The adapter keeps this same approvals list, so later clear and addAll calls followed by
        // notifyDataSetChanged are what update the rows.
        setAdapter3(adapter = new MyApprovalAdapter(getActivity(), approvals, messageType));
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApprovalModel item = (ApprovalModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyApprovalDetailsActivity.class);

                intent.putExtra("source", MessageType.msgTypeToSource(messageType));
                intent.putExtra("approvalId", String.valueOf(item.getApprovalId()));
                // The fragment's own startActivityForResult is used, so the result for request
                // code 4113 goes to this fragment and not only to its activity.
                startActivityForResult(intent, 4113);
            }
        });
    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // When updatePage returns false, no request is sent for this refresh.
        if(!updatePage(refreshing))
            return;
        WorkBenchNet.getApplyerList(getActivity(), applyerId, this.stype, isRecordType(), getPageInfo(), new INetCallBack<List<ApprovalModel>>(){

            @Override
            public void onResult(ResponseData response, List<ApprovalModel> data) {
                finishLoading();
                if (response.isSuccess()) {
                    // A refresh replaces the list with the first page, and any other call appends
                    // the next page. A failed response changes nothing.
                    if (refreshing) {
                        approvals.clear();
                    }
                    if (data != null) approvals.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                // This also runs after a failed request, so a list that is still empty shows the
                // empty state.
                if (approvals.isEmpty()) {
                    showEmpty();
                }
            }

        });

    }

    /**
     * True only for RECORD_TO_ME, RECORD_FROM_ME and DAILYRECORD. The value goes to the server as
     * the record flag.
     */
    private boolean isRecordType() {
        return messageType==MessageType.RECORD_TO_ME || messageType==MessageType.RECORD_FROM_ME||messageType==MessageType.DAILYRECORD;
    }

}

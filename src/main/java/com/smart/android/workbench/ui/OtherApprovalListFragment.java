/*
 * A paged list of approvals for one message type and dataType, with search and filter panels added
 * as child fragments in fl_sub_container. initViewsAndBind reads the type and dataType from the
 * arguments, initViews builds the adapter over the approvals list, and setRefreshing loads pages
 * from WorkBenchNet.getApprovalList using the current status and name filter plus the status
 * values derived from dataType. onResume reloads from the first page every time the fragment
 * resumes. In the copy-to-me and record-to-me lists, tapping an unread item also marks it read on
 * the server and clears its flag locally, and markAllRead does the same for every loaded item.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.leaguer.customertype.ApprovalStatusType;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FilterModel;
import com.smart.android.workbench.ui.adapter.MyApprovalAdapter;
import com.smart.android.workbench.ui.helper.ApprovalEdithelperKt;
import com.talverio.android.user.customertype.MessageType;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class OtherApprovalListFragment extends BaseListFragment {

    private MyApprovalAdapter adapter;
    private ArrayList<ApprovalModel> approvals;
    private MessageType messageType;
    private SearchApprovalFragment searchFragment;
    private FilterApprovalFragment filterFragment;
    /**
     * status and name hold the filter chosen in the filter panel and are sent with every page
     * request. tv_cancel resets them to 0 and "", which means no filter.
     */
    private int dataType,status;
    private String name;
    @BindView(R.id.ll_choosefilter)
    LinearLayout llchoosefilter;
    @BindView(R.id.tv_filter)
    TextView tvfilter;
    @BindView(R.id.layout_searchfilter)
    LinearLayout llsearchfilter;

    public static OtherApprovalListFragment newInstance(MessageType type,int dataType){
        OtherApprovalListFragment fragment = new OtherApprovalListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type",type);
        // The int is boxed to Integer and stored as a Serializable. getInt in initViewsAndBind
        // still reads it, because the Bundle holds an Integer under that key.
        bundle.putSerializable("intData", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        approvals = new ArrayList<>();
        // The adapter gets messageType as read from the arguments in initViewsAndBind.
        adapter = new MyApprovalAdapter(getActivity(), approvals, messageType);
        setAdapter3(adapter);
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApprovalModel item = (ApprovalModel) parent.getItemAtPosition(position);
                long approvalId = item.getApprovalId();
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyApprovalDetailsActivity.class);

                intent.putExtra("source", MessageType.msgTypeToSource(messageType));
                intent.putExtra("approvalId", String.valueOf(approvalId));
                // The details screen is started from the activity, so the result for request code
                // 4113 goes to the activity rather than to this fragment.
                getActivity().startActivityForResult(intent, 4113);
                // The details screen opens for every row. A mark-read request is sent only for
                // unread items in COPYTOMINE or RECORD_TO_ME lists.
                if ((messageType == MessageType.COPYTOMINE || messageType == MessageType.RECORD_TO_ME) && item.isNoRead()) {
                    markRead(position);
                }
            }

        });
    }

    private void markRead(final int position) {
        // Looks the item up by its id when the response returns, so the list may change in between.
        final long approvalId = approvals.get(position).getApprovalId();
        // The boolean tells the server whether this is a record-to-me item rather than an
        // approval.
        WorkBenchNet.markRead(getActivity(), approvalId, messageType == MessageType.RECORD_TO_ME,new INetCallBack(){
            @Override
            public void onResult(ResponseData response, Object data) {
                if (response.isSuccess()) {
                    for (ApprovalModel it : approvals) {
                        // Every loaded entry with this id is cleared. If a refresh removed the
                        // item in the meantime, no row changes.
                        if (it.getApprovalId() == approvalId) it.setNoRead(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } );
    }

    @Override
    protected void initViewsAndBind(View view)
    {
        super.initViewsAndBind(view);
        messageType = (MessageType) getArguments().getSerializable("type");
        // With no type in the arguments, dataType keeps 0 and setUserVisibleHint is skipped.
        if (messageType == null) return;
        dataType = getArguments().getInt("intData");
        setUserVisibleHint(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_approval_list;
    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        if(!updatePage(refreshing))
            return;
        // The 0 and "" arguments are fixed for every call. getStatusValues turns the tab's
        // dataType (100, 101, 102 or 0) into the status values sent with the request.
        WorkBenchNet.getApprovalList(getActivity(),messageType, getPageInfo(), 0, "", status,name,
                ApprovalEdithelperKt.getStatusValues(dataType), new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResult(ResponseData response,List<ApprovalModel> data) {
                finishLoading();

                if(response.isSuccess()){
                    if(refreshing) approvals.clear();
                    if(data != null) approvals.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                if(approvals.isEmpty()) showEmpty();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, for example when returning from the details screen, reloads the list from
        // the first page so read flags and statuses are current.
        setRefreshing(true);
    }

    @OnClick({R.id.layout_search,R.id.layout_filter,R.id.tv_cancel})
    void onclick(View view) {
        if(view.getId()==R.id.layout_search){
            // Any open search or filter panel is removed before a new search panel is added, so at
            // most one panel is in fl_sub_container.
            removeSubFragments();
            searchFragment = SearchApprovalFragment.newInstance(messageType,0);
            searchFragment.setOnSearchCall(new SearchApprovalFragment.OnSearchCall(){
                @Override
                public void onCancel() {
                    // The isAdded check makes a repeated cancel, or a cancel after the panel was
                    // already closed, do nothing.
                    if (searchFragment != null && searchFragment.isAdded()) {
                        searchFragment.hideKeyboard();
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.remove(searchFragment);
                        transaction.commit();
                    }
                }
            });

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fl_sub_container, searchFragment);
            transaction.commit();

        }else if(view.getId()==R.id.layout_filter){
            removeSubFragments();
            FilterModel filterModel = new FilterModel();
            filterModel.setName(name);
            filterModel.setStatus(status);
            // The panel receives the active name and status so it opens showing the current
            // filter.
            filterFragment = FilterApprovalFragment.newInstance(messageType, 0, dataType,filterModel);
            filterFragment.setOnSearchCall(new FilterApprovalFragment.OnSearchCall(){
                @Override
                public void onCancel() {
                    if (filterFragment != null && filterFragment.isAdded()) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.remove(filterFragment);
                        transaction.commit();
                    }
                }

                @Override
                public void onSearch(int status,String name) {
                    // The qualified names are needed because the parameters shadow the fields of
                    // the same name.
                    OtherApprovalListFragment.this.status=status;
                    OtherApprovalListFragment.this.name=name;
                    updateFilterLabel();

                    startRefresh();
                }
            });

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fl_sub_container, filterFragment);
            transaction.commit();
        }else if(view.getId()==R.id.tv_cancel){
            // Hides the label and clears the filter before reloading, so the next request carries
            // status 0 and an empty name.
            llchoosefilter.setVisibility(View.GONE);
            status = 0;
            name = "";
            startRefresh();
        }
    }




    /**
     * Builds the label from the status UI text and the name, joined by "、" when both apply. For
     * example, a known nonzero status with text S and name N gives "S、N". Status 0 with name "全部"
     * gives an empty label, which hides the row. A nonzero status that matches no
     * ApprovalStatusType adds no text but still adds the separator before a name.
     */
    private void updateFilterLabel(){

        // status
        String statusText = "";
        ApprovalStatusType[] statusTypes = ApprovalStatusType.values();
        for (int i = 0; i < statusTypes.length; ++i) {
            if (status == statusTypes[i].getValue()) {
                statusText = statusTypes[i].getUiText();
                break;
            }
        }

        StringBuffer buffer = new StringBuffer();
        if(status !=0)
            buffer.append(statusText);
        // The literal "全部" is treated the same as an empty name and left out of the label.
        if(!TextUtils.isEmpty(name) && !"全部".equals(name)){
            if(status !=0)
                buffer.append("、");
            buffer.append(name);
        }
        if(!TextUtils.isEmpty(buffer.toString())){
            tvfilter.setText(buffer.toString());
            llchoosefilter.setVisibility(View.VISIBLE);
        }
        else
            llchoosefilter.setVisibility(View.GONE);
    }

    public void markAllRead() {
        // Flags change only after a successful response, and only for the items already loaded.
        // Pages loaded later come from the server.
        WorkBenchNet.markAllRead(getActivity(), messageType == MessageType.RECORD_TO_ME, new INetCallBack() {
            @Override
            public void onResult(ResponseData response, Object data) {
                if (response.isSuccess()) {
                    for (ApprovalModel it : approvals) {
                        it.setNoRead(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } );
    }

    // 筛选／搜索时，从显示子view
    public boolean closeSubFragment() {
        // Returns true when it removed a panel, which lets the activity consume the back press.
        // The search panel is checked first and at most one panel is closed per call. Unlike
        // removeSubFragments, the references are kept.
        if (searchFragment != null && searchFragment.isAdded()) {
            searchFragment.hideKeyboard();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(searchFragment);
            transaction.commit();
            return true;
        } else if (filterFragment != null && filterFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(filterFragment);
            transaction.commit();
            return true;
        }
        return false;
    }
    /**
     * Removes whichever panels are added and always drops both references, so the next search or
     * filter click builds a fresh panel.
     */
    private void removeSubFragments() {
        if (searchFragment != null) {
            if (searchFragment.isAdded()) {
                searchFragment.hideKeyboard();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(searchFragment);
                transaction.commit();
            }
            searchFragment = null;
        }
        if (filterFragment != null) {
            if (filterFragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(filterFragment);
                transaction.commit();
            }
            filterFragment = null;
        }
    }
}

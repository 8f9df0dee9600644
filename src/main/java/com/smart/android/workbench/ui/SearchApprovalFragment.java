/*
 * Runs an approval search screen. Saved keys appear as a wrapping history list, and typing
 * switches a checkbox between search mode and cancel mode. Clicking in search mode with text
 * present loads approvals and adds the text to the saved keys. Clicking in cancel mode calls
 * callback.onCancel. Results replace the list and hide the history; an empty result shows the
 * empty view. Tapping a result opens its details.
 */
package com.smart.android.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.SearckKey;
import com.smart.android.leaguer.storage.SearchKeyData;
import com.smart.android.leaguer.ui.contacts.adapter.FlowKeyAdapter;
import com.smart.android.leaguer.utils.ClearEditText;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.adapter.MyApprovalAdapter;
import com.talverio.android.user.customertype.MessageType;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SearchApprovalFragment extends BaseFragment {
    private int approvalType;
    /**
     * May be null; it is only used when the checkbox is clicked in cancel mode.
     */
    public OnSearchCall callback;
    private MessageType messageType;

    /**
     * Set in initViewsAndBind; hideKeyboard and the delayed showSoftInput both rely on it.
     */
    InputMethodManager inputMethodManager;

    private ArrayList<ApprovalModel> approvals;

    private FlowKeyAdapter keyAdapter;
    private ArrayList<SearckKey> searchKeys;
    private MyApprovalAdapter approvalAdapter;
    TextView emptyView;
    CheckBox searchCheck;
    ListView resultList;
    RelativeLayout historyLayout;
    ClearEditText searchEdit;
    RecyclerView keyRecyclerView;

    /**
     * Always asks for a fresh PageInfo filtered by the key. The callback switches the checkbox to
     * cancel mode, hides the history and replaces the list contents; a failed request leaves the
     * list empty, so the empty view shows.
     */
    private void loadApprovals(String key) {
        hideKeyboard();
        PageInfo page = new PageInfo();
        WorkBenchNet.getApprovalList(getActivity(), messageType, page, approvalType, key, 0, "", null, new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResult(ResponseData data, List<ApprovalModel> source) {
                updateCheckState(false);
                historyLayout.setVisibility(View.GONE);
                approvals.clear();
                if (data.isSuccess()) {
                    approvals.addAll(source);
                }
                approvalAdapter.notifyDataSetChanged();
                emptyView.setVisibility(approvals == null || approvals.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void hideKeyboard() {
        if (searchEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Reloads the keys from SearchKeyData.DEFAULT each time; null or empty gives an empty history
     * list.
     */
    private void showHistory() {
        historyLayout.setVisibility(View.VISIBLE);
        ArrayList<SearckKey> keys = SearchKeyData.DEFAULT.getWorkspaceKeys();

        searchKeys.clear();
        if (keys != null && !keys.isEmpty()) {
            searchKeys.addAll(keys);
        }
        keyAdapter.notifyDataSetChanged();
    }

    /**
     * Returns Unit to match the adapter's callback type. setText triggers the text watcher, which
     * switches to search mode; the search result then switches back to cancel mode. The search
     * runs even when the key is empty.
     */
    private Unit onKeyClicked(int position) {
        if (searchKeys.get(position) != null) {
            String key = searchKeys.get(position).getKey();
            if (!TextUtils.isEmpty(key)) {
                searchEdit.setText(key);
                searchEdit.setSelection(key.length());
            }
            loadApprovals(key);
        }
        return null;
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so this flip restores the state
     * set by the text watcher: checked means search mode, unchecked means cancel mode.
     */
    private void onSearchCheckClick(View view) {
        searchCheck.setChecked(!searchCheck.isChecked());
        if (searchCheck.isChecked()) {
            if (!TextUtils.isEmpty(searchEdit.getText())) {
                loadApprovals(searchEdit.getText().toString());
                // Appends the typed text to the saved keys without checking for duplicates, so the
                // same search twice adds two entries.
                SearchKeyData searchKeyData = SearchKeyData.DEFAULT;
                ArrayList<SearckKey> list = searchKeyData.getWorkspaceKeys();
                SearckKey key = new SearckKey();
                key.setKey(searchEdit.getText().toString());
                list.add(key);
                searchKeyData.setWorkspaceKeys(list);
            }
        } else if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Redraws the history right away, which also makes the history layout visible again.
     */
    private void onClearHistoryClick(View view) {
        SearchKeyData.DEFAULT.clear();
        showHistory();
    }

    /**
     * The keys "type" and "obj" must match the ones read in initViewsAndBind.
     */
    public static SearchApprovalFragment newInstance(MessageType messageType,int approvalType) {
        SearchApprovalFragment approvalFragment = new SearchApprovalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",approvalType);
        bundle.putSerializable("obj",messageType);
        approvalFragment.setArguments(bundle);
        return approvalFragment;
    }

    /**
     * Sends a source value derived from messageType and the approval id as a string, and starts
     * the activity for a result with request code 4113.
     */
    private void openDetails(ApprovalModel model) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyApprovalDetailsActivity.class);
        intent.putExtra("source", MessageType.msgTypeToSource(messageType));
        intent.putExtra("approvalId", String.valueOf(model.getApprovalId()));
        startActivityForResult(intent, 4113);
    }

    private void updateCheckState(boolean check) {
        //更新搜索和取消的状态
        searchCheck.setChecked(check);
        searchCheck.setText(check ? "搜索" : "取消");
    }

    /**
     * showHistory uses historyLayout, searchKeys and keyAdapter, so initViewsAndBind must have set
     * them first.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        showHistory();
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        approvalType = getArguments().getInt("type");
        messageType = (MessageType) getArguments().getSerializable("obj");
        emptyView =  view.findViewById(R.id.tv_empty_data);
        resultList =  view.findViewById(R.id.lv_approval);
        historyLayout =  view.findViewById(R.id.rl_search_history);
        searchEdit = view.findViewById(R.id.et_search);
        searchCheck =  view.findViewById(R.id.cb_search);
        keyRecyclerView =  view.findViewById(R.id.rv_search_key);
        emptyView.setVisibility(View.GONE);
        // The first label follows the checkbox's state from the layout.
        searchCheck.setText(searchCheck.isChecked() ? "搜索" : "取消");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text means cancel mode; any text means search mode.
                if (TextUtils.isEmpty(s)) {
                    updateCheckState(false);
                } else {
                    updateCheckState(true);
                }
            }
        });
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested 100 ms later and only if searchEdit is still set.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (searchEdit != null) {
                    inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 100);
        approvals = new ArrayList<>();
        // The adapter holds the approvals list, which loadApprovals updates in place.
        approvalAdapter = new MyApprovalAdapter(getActivity(), approvals,messageType);
        resultList.setAdapter(approvalAdapter);
        resultList.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApprovalModel model = (ApprovalModel) parent.getItemAtPosition(position);
                openDetails(model);
            }
        });
        searchKeys = new ArrayList<>();
        keyAdapter = new FlowKeyAdapter(searchKeys,  position -> onKeyClicked(position));

        // Lays out the key chips left to right from the start edge, as flexbox rows.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        keyRecyclerView.setLayoutManager(manager);
        keyRecyclerView.setAdapter(keyAdapter);
        searchCheck.setOnClickListener(view1 -> onSearchCheckClick(view1));
        view.findViewById(R.id.clear_history).setOnClickListener(view1 -> onClearHistoryClick(view1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_approval;
    }

    /**
     * Called when the checkbox is clicked while in cancel mode.
     */
    public interface OnSearchCall {
        void onCancel();
    }

    public void setOnSearchCall(OnSearchCall searchCall) {
        callback = searchCall;
    }
}

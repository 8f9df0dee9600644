/*
 * Base dialog for searching goods. The user types a key and presses Enter, and the subclass's
 * onSearch fetches results. Those results come back through handleResponseStatus into dataList,
 * which the adapter shows using the subclass's layout and bindItem. initListeners creates the
 * adapter and the input manager that the other methods use, so it must run before refreshList or
 * any key handling. An emptied field clears the list and shows the empty view. A row tap goes to
 * onItemSelected, and the close button hides the keyboard and dismisses.
 */
package com.talverio.android.inventory.ui.searchfragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseDialogFragment;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.widget.BaseLinkBean;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchGoodsFragment<T extends BaseLinkBean> extends BaseDialogFragment {

    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvempty)
    TextView tvempty;
    @BindView(R.id.edtsearch)
    EditTextWithClear edtsearch;
    @BindView(R.id.rvsearch)
    LQRRecyclerView rvSearch;
    /**
     * The adapter is built over this same list, so changes here appear after refreshList.
     */
    protected ArrayList<T> dataList = new ArrayList<>();
    protected LQRAdapterForRecyclerView<T> adapter;
    InputMethodManager imm;

    private void hideKeyboardAndDismiss() {
        if (edtsearch != null) {
            imm.hideSoftInputFromWindow(edtsearch.getWindowToken(), 0);
        }
        getDialog().dismiss();
    }

    private void showKeyboard() {
        if (edtsearch != null) {
            imm.showSoftInput(edtsearch, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Only key-down Enter triggers a search, so the matching key-up does not search twice.
     * Returning false leaves the event unconsumed, so the field still receives it.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // search when Enter is pressed
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (edtsearch != null) {
                imm.hideSoftInputFromWindow(edtsearch.getWindowToken(), 0);
            }
            // Enter on an empty field clears the results instead of searching with a blank key.
            if (TextUtils.isEmpty(edtsearch.getText())) {
                dataList.clear();
                refreshList();
            } else {
                onSearch(edtsearch.getText().toString());
            }

        }
        return false;
    }

    /**
     * Does nothing here; subclasses override it to start a search for key.
     */
    protected void onSearch(String key) {

    }

    /**
     * position indexes dataList directly, which holds because the adapter was built over that
     * list.
     */
    private void onItemClick(LQRViewHolder holder, ViewGroup parent, View itemView, int position) {
        T data = dataList.get(position);
        onItemSelected(data, position);
    }


    private void initAdapter() {
        // Built only once, so repeated calls keep the existing adapter and its click listener.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<T>(getActivity(), dataList, getItemLayoutResId()) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, T item, int position) {
                    bindItem(helper, item, position);
                }
            };
            rvSearch.setAdapter(adapter);
            adapter.setOnItemClickListener((holder, parent, itemView, position) -> onItemClick(holder, parent, itemView, position));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_goods;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llempty.setVisibility(View.GONE);
        tvempty.setText("暂无数据");
        initAdapter();
        // Assigned here so it is set before the delayed showKeyboard and any key handling read it.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request is posted to run 100 ms after setup instead of at once.
        new Handler().postDelayed(() -> showKeyboard(), 100);
        edtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field wipes the results at once; typed text alone never searches,
                // only Enter does.
                if (TextUtils.isEmpty(s)) {
                    dataList.clear();
                    refreshList();
                }
            }
        });
        edtsearch.setOnKeyListener((v, keyCode, event) -> onSearchKey(v, keyCode, event));
    }

    @Deprecated
    protected void handleResponseData(ResponseData response,
                                      List<T> datas) {
        // Old results are always dropped first, so a failed response or null datas leaves an empty
        // list and shows the empty view.
        dataList.clear();
        if (response.isSuccess() && datas != null) {
            dataList.addAll(datas);
        }
        refreshList();
    }

    protected void handleResponseStatus(String status, List<T> datas) {
        // Wraps the raw status in a ResponseData so the success check in handleResponseData
        // applies to it.
        ResponseData response = new ResponseData();
        response.setStatus(status);
        handleResponseData(response, datas);
    }

    protected List<T> getDataList() {
        // Falls back to a fresh empty list if dataList is null, so callers can iterate without a
        // check.
        return dataList == null ? new ArrayList<>() : dataList;
    }

    protected void refreshList() {
        // Needs the adapter from initAdapter; the empty view is visible exactly when there is
        // nothing to list.
        llempty.setVisibility(dataList == null || dataList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public abstract int getItemLayoutResId();

    public abstract void bindItem(LQRViewHolderForRecyclerView helper, T item, int position);

    public abstract void onItemSelected(T item, int position);

    @OnClick(R.id.btnclose)
    void onclick() {
        hideKeyboardAndDismiss();
    }

}

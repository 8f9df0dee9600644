/*
 * Lists roles page by page and lets the user pick one for a form cell. The incoming cell's value
 * is JSON for a LabelModel; that label's value is kept as selectedValue and compared with each
 * role's id to draw the check mark. Paging follows the base class: setRefreshing asks updatePage
 * whether to load, sends getPageInfo to getRoleList, and then either replaces or extends posts. A
 * tap builds a new cell for the picked role, sets it as the activity's RESULT_OK data under "obj"
 * and closes the activity.
 */
package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.PostModel;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class PostListFragment extends BaseRecyclerListFragment {

    private ArrayList<PostModel> posts;
    /**
     * Id of the chosen role. It stays 0 when the cell has no value or its JSON decodes to null,
     * and then only a role whose id is 0 is shown checked.
     */
    private long selectedValue;
    private LQRAdapterForRecyclerView<PostModel> adapter;
    private CellModel cellModel;

    public static PostListFragment newInstance(CellModel cellModel) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("obj", cellModel);
        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        cellModel = (CellModel) getArguments().getSerializable("obj");
        if (cellModel != null && !TextUtils.isEmpty(cellModel.getValue())) {
            Gson gson = new Gson();
            LabelModel labelModel = gson.fromJson(cellModel.getValue(), LabelModel.class);
            if (labelModel != null) {
                selectedValue = labelModel.getValue();
            }
        }
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        posts = new ArrayList<>();
        // The adapter and its click handler are created once per fragment instance, even if the
        // views are bound again.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<PostModel>(getActivity(), posts, R.layout.item_post) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, PostModel item, int position) {
                    helper.setText(R.id.tv_name, item.getName());
                    helper.setImageResource(R.id.iv_select, item.getRoleId() == selectedValue ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                }
            };
            getRecyclerView().setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // The clicked position indexes posts directly.
                    PostModel postModel = posts.get(position);
                    CellModel cell = new CellModel();
                    // cellId and tagCellId are copied from the incoming cell, so the result refers
                    // to the same cell.
                    cell.setCellId(cellModel.getCellId());
                    cell.setTagCellId(cellModel.getTagCellId());
                    cell.setText(postModel.getName());
                    // Stored as LabelModel JSON, with the role id as value and the role name as
                    // label, which is the shape initViews decodes.
                    LabelModel labelModel = new LabelModel();
                    labelModel.setValue(postModel.getRoleId());
                    labelModel.setLabel(postModel.getName());
                    cell.setValue(new Gson().toJson(labelModel));
                    Intent intent = new Intent();
                    intent.putExtra("obj", cell);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    protected void setRefreshing(final boolean reset) {
        super.setRefreshing(reset);
        // No request is made when the base class's updatePage reports false.
        if (!updatePage(reset)) {
            return;
        }
        WorkBenchNet.getRoleList(getActivity(), getPageInfo(), new INetCallBack<List<PostModel>>() {
            @Override
            public void onResult(ResponseData data, List<PostModel> postModels) {
                // Loading is finished before the result is checked, so the indicator also stops on
                // failure.
                finishLoading();
                if (data.isSuccess()) {
                    // A reset replaces the list and any other page is appended; a failed call
                    // leaves the list as it was.
                    if (reset) {
                        posts.clear();
                    }
                    if (postModels != null) {
                        posts.addAll(postModels);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs whether or not the call succeeded, so an empty list after a failure also
                // shows the empty view.
                if (posts.isEmpty()) {
                    showEmpty();
                }
            }
        });
    }

}

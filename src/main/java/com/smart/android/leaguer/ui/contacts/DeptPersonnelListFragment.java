/*
 * Shows a list of organizations for a form cell, marks the one the cell already holds, and returns
 * the tapped one to the calling activity. The CellModel arrives in the fragment arguments.
 * initArguments reads the current choice from the cell's JSON value. initRecyclerView builds the
 * list and adapter, which share one list object. loadData picks the request by the cell's business
 * type, and both callbacks merge their results into that shared list. A tap builds a new CellModel
 * whose value is a one-entry JSON array, sets it as the RESULT_OK result and closes the activity.
 */
package com.smart.android.leaguer.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

///////////////////////////
//自定义fragment，用于显示人事选择的部门列表
///////////////////////////
public class DeptPersonnelListFragment extends BaseRecyclerListFragment {

    /**
     * The cell is stored in the arguments bundle under "obj", the key initArguments reads back.
     */
    public static DeptPersonnelListFragment newInstance(CellModel cellModel) {
        DeptPersonnelListFragment fragment = new DeptPersonnelListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", cellModel);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Holds the id parsed from the incoming cell value. It stays 0 when the value is empty or
     * cannot be parsed, and it is only set in initArguments.
     */
    private long selectedOrgId;
    /**
     * Created in initRecyclerView and shared by reference with OrgAdapter, so changes made here
     * appear after a notify.
     */
    private List<Organize> organizes;
    private OrgAdapter orgAdapter;
    private CellModel cellModel;

    //处理点击Item
    private void onOrganizeClick(Organize item) {
        selectOrganize(item);
    }

    //返回选择结果
    private void selectOrganize(Organize item) {
        Intent intent = new Intent();

        // The new cell keeps the original cell and target-cell ids, so the caller can match the
        // result to its field. Only the text and value carry the new choice.
        CellModel newCell = new CellModel();
        newCell.setCellId(cellModel.getCellId());
        newCell.setTagCellId(cellModel.getTagCellId());
        newCell.setText(item.getName());

        HashMap<String, String> dataContet = new HashMap<String, String>();
        dataContet.put("name", item.getName());
        // The id is stored as a string. For example, organize 42 named "Sales" gives a value array
        // holding one object with "name" "Sales" and "id" "42", which initArguments parses back to
        // 42.
        dataContet.put("id", item.getOrganizeId() + "");
        List<HashMap<String, String>> dataArray = new ArrayList<HashMap<String, String>>();
        dataArray.add(dataContet);
        newCell.setValue(new Gson().toJson(dataArray));

        intent.putExtra("obj", newCell);
        Activity activity = getActivity();
        // The result goes to the host activity, which is then finished, so the picker closes on
        // the first tap.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    //////////////////////////
    //////部门请求回调//////////
    ///////////////////////////
    private void onDeptListLoaded(boolean isRefresh, ResponseData responseData, List<Organize> result) {
        applyOrganizeResult(isRefresh, responseData, result);
    }

    //////////////////////////
    //////部门请求回调//////////
    ///////////////////////////
    private void onSubDeptListLoaded(boolean isRefresh, ResponseData responseData, List<Organize> result) {
        applyOrganizeResult(isRefresh, responseData, result);
    }
    ////////////////////////////////
    //////部门请求回调逻辑//////////
    //////////////////////////////////
    private void applyOrganizeResult(boolean isRefresh, ResponseData responseData, List<Organize> result) {

        // Loading is ended whether or not the request succeeded.
        finishLoading();
        if (responseData.isSuccess()) {
            // A refresh replaces the list, while a non-refresh load appends. A failed response
            // leaves the list as it was.
            if (isRefresh) {
                organizes.clear();
            }

            if (result != null) {
                organizes.addAll(result);
            }
        }

        // The selection is pushed to the adapter before every redraw, so the check mark always
        // follows selectedOrgId.
        orgAdapter.setSelectedId(selectedOrgId);
        orgAdapter.notifyDataSetChanged();
        // The empty check runs after failures too, so a failed first load (list still empty) shows
        // the empty state.
        if (organizes.isEmpty()) {
            showEmpty();
        } else {
            clearData();
        } //end else
    }

    @Override
    protected void initArguments(View view) {
        super.initArguments(view);
        cellModel = (CellModel) getArguments().getSerializable("obj");

        // Only the first entry of the JSON array counts. A value such as
        // [{"name":"Sales","id":"42"}] sets selectedOrgId to 42.
        if (cellModel != null && !TextUtils.isEmpty(cellModel.getValue())) {
            ArrayList<HashMap<String, String>> dataArray = null;
            try {
                // Malformed JSON is caught and treated as no selection.
                dataArray = new Gson().fromJson(cellModel.getValue(), new TypeToken<List<HashMap<String, String>>>(){}.getType());
            } catch(Exception e) {
                dataArray = null;
            }

            if (dataArray != null && !dataArray.isEmpty()) {
                HashMap<String, String> dataContent = dataArray.get(0);
                if (dataContent != null && dataContent.containsKey("id")) {
                    selectedOrgId = Long.parseLong(dataContent.get("id"));
                }
            }
        }
    }

    @Override
    protected void initRecyclerView(View rootView) {
        super.initRecyclerView(rootView);
        // The list and adapter must exist before any load result arrives, since
        // applyOrganizeResult uses both without null checks.
        organizes = new ArrayList<>();
        orgAdapter = new OrgAdapter(organizes);

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(orgAdapter);

        // Loading is started here and ended in applyOrganizeResult once a response comes back.
        startLoading();

        orgAdapter.setSelectorListener(item -> {
            onOrganizeClick(item);
        });
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        super.loadData(isRefresh);

        // Without a cell no request is sent.
        if (cellModel == null) {
            return;
        }

        // Business type 113 loads personnel organizations and 114 loads role organizations. Any
        // other type sends no request and leaves the list empty.
        if (cellModel.getBizType() == 113) {
            LeaguerNet.getPersonnelOrganizes(getActivity(), (responseData, result) -> {
                onDeptListLoaded(isRefresh, responseData, result);
            });
        } else if (cellModel.getBizType() == 114) {
            LeaguerNet.getRoleOrganizes(getActivity(), (responseData, result) -> {
                onSubDeptListLoaded(isRefresh, responseData, result);
            });
        }
    }

    /////////////////////////////
    //Adapter适配器， 用作RecyclerView的适配器
    ////////////////////////////////
    private static class OrgAdapter extends RecyclerView.Adapter<OrgAdapter.OrgHolder> {

        /**
         * This is the same list object the fragment fills, not a copy.
         */
        private List<Organize> organizes;
        private long selectedId;
        /**
         * When it is null, item taps do nothing.
         */
        public OnSelectorListener selectorListener;

        public void setSelectedId(long organizeId) {
            selectedId = organizeId;
        }

        public interface OnSelectorListener {
            public void onOrganizeSelected(Organize organize);
        }

        public void setSelectorListener(OnSelectorListener listener) {
            selectorListener = listener;
        }

        public OrgAdapter(List<Organize> organizes) {
            this.organizes = organizes;
        }

        //定义布局变量holder
        private static class OrgHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            private ImageView checkImage;
            private ImageView arrowImage;
            private View rootView;

            //findviewByid
            public OrgHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                nameText = rootView.findViewById(R.id.tv_name);
                checkImage = rootView.findViewById(R.id.iv_check);
                arrowImage = rootView.findViewById(R.id.iv_arrow);
                // The arrow is always hidden, because choosing a row selects it instead of opening
                // a level below.
                arrowImage.setVisibility(View.GONE);
            }
        }

        //初始化布局
        @NonNull
        @Override
        public OrgHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_org_select, viewGroup, false);
            return new OrgHolder(convertView);
        }

        @Override
        public int getItemCount() {
            return organizes.size();
        }

        //处理View的显示
        @Override
        public void onBindViewHolder(@NonNull OrgHolder holder, int position) {
            Organize item = organizes.get(position);

            holder.nameText.setText(item.getName());
            // A row is checked when its organize id equals selectedId, so at most the matching
            // rows are checked.
            holder.checkImage.setImageResource(selectedId == item.getOrganizeId() ? R.drawable.ic_checked : R.drawable.ic_unchecked);

            //处理条目的点击事件
            holder.rootView.setOnClickListener(e -> {
                onItemClicked(item, e);
            });
        }

        //处理条目的点击事件逻辑
        private void onItemClicked(Organize item, View rootView) {
            if (selectorListener != null) {
                selectorListener.onOrganizeSelected(item);
            }
        }
    }
}

/*
 * Lets the user pick one department of the current organization. The list starts at the top level
 * and can drill into departments that have children, while a horizontal trail of labels leads back
 * up. The launching intent carries a CellModel whose JSON value, when present, marks the
 * department chosen before. Picking a department returns a copy of that cell, with the department
 * name as text and a JSON list of one name/id map as value, then closes.
 */
package com.smart.android.leaguer.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.R2;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.ui.contacts.adapter.DeptListTopAdapter;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.IOrganize;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 部门选择
 */
public class DeptListActivity extends BaseActivity {
    @BindView(R2.id.D)
    RecyclerView recyclerview;
    @BindView(R2.id.O)
    LQRRecyclerView rvlistview;

    /**
     * Label trail above the list. Tapping an entry reloads the list with that entry's getValue()
     * and drops every entry after it.
     */
    private ArrayList<LabelModel> labelList;
    private DeptListTopAdapter topAdapter;
    private ArrayList<Organize> deptList = new ArrayList<>();
    private LQRAdapterForRecyclerView<Organize> deptAdapter;
    private CellModel cellModel;

    /**
     * Id parsed from the incoming cell value; it stays 0 when the cell has no value.
     */
    private long selectedDeptId;
    private IOrganize currentOrganize;

    @Override
    protected int getLayoutId() {
        return R.layout.o;
    }

    public void closeActivity(View v) {
        finish();
    }

    /**
     * 选择部门
     */
    private void returnSelection(Organize organize) {
        // Id, tag id, row and column are copied from the incoming cell; only the text and value
        // take the chosen department.
        Intent intent = new Intent();
        //选中部门ID
        CellModel model = new CellModel();
        model.setCellId(cellModel.getCellId());
        model.setTagCellId(cellModel.getTagCellId());
        model.setText(organize.getName());
        model.setRow(cellModel.getRow());
        model.setCol(cellModel.getCol());
        HashMap<String, String> map = new HashMap<>();
        map.put("name", organize.getName());
        // The id is stored as a string. For example, a department named Sales with id 12 yields a
        // one-element JSON array whose map has name "Sales" and id "12".
        map.put("id", "" + organize.getOrganizeId());

        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(map);
        String json = new Gson().toJson(list);
        model.setValue(json);
        intent.putExtra("obj", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        setDisplayHomeAsUp(false);
        setTitleText("选择部门");
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        Bundle bundle = getIntent().getExtras();
        // With no cell under "obj", nothing is preselected.
        cellModel = (CellModel) bundle.getSerializable("obj");

        currentOrganize = GlobalInfo.getInstance().getOrganize();

        //填充
        if (null != cellModel) {
            if (!TextUtils.isEmpty(cellModel.getValue())) {
                Gson gson = new Gson();
                ArrayList<HashMap<String, String>> list = null;
                // Malformed JSON is swallowed, leaving list null and nothing preselected; only the
                // first map's id is used.
                try {
                    Type type = new TypeToken<List<HashMap<String, String>>>() {
                    }.getType();
                    list = gson.fromJson(cellModel.getValue(), type);
                } catch (Exception e) {

                }
                if (null != list && !list.isEmpty()) {
                    HashMap<String, String> map = list.get(0);
                    if (null != map) {
                        if (map.containsKey("id")) {
                            selectedDeptId = Long.parseLong(map.get("id"));
                        }
                    }
                }
            }
        }

        initAdapters();
        // The first level shown is the children of the organization GlobalInfo holds.
        loadDepts(currentOrganize.getId());
    }

    private void initAdapters() {
        if (deptAdapter == null) {
            deptAdapter = new LQRAdapterForRecyclerView<Organize>(getHostActivity(), deptList, R.layout.A) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Organize organize, int position) {
                    TextView tvName = (TextView) helper.getView(R.id.f0);
                    tvName.setText(organize.getName());
                    // The name and the selection icon both return this department at once, even
                    // when it has children; only the row container drills down.
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择部门
                            returnSelection(organize);
                        }
                    });
                    ImageView icon = (ImageView) helper.getView(R.id.n);
                    // Only the row whose id equals the preselected id shows the selected icon.
                    icon.setImageResource(selectedDeptId == organize.getOrganizeId() ? R.drawable.b : R.drawable.c);
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            returnSelection(organize);
                        }
                    });

                    View parent = helper.getView(R.id.u);
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A department with children adds a trail entry and loads its
                            // children; a leaf is returned straight away. For example, trail [all]
                            // and a tap on a parent with id 30 gives [all, parent] and lists the
                            // children of 30.
                            if (organize.getChildCount() > 0) {
                                loadDepts(organize.getOrganizeId());

                                //切换部门
                                LabelModel model = new LabelModel(organize.getName(), 0, organize.getOrganizeId());
                                labelList.add(model);
                                topAdapter.notifyDataSetChanged();
                            } else {
                                returnSelection(organize);
                            }


                        }
                    });

                    //如果下属产生,显示下一级
                    helper.setVisibility(R.id.m, organize.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                }
            };

            rvlistview.setAdapter(deptAdapter);
            rvlistview.setHasFixedSize(true);
            rvlistview.setNestedScrollingEnabled(false);
        }

        if (topAdapter == null) {
            // The trail starts with one root entry carrying the same organization id as the first
            // load.
            labelList = new ArrayList<>();
            long orgId = currentOrganize.getId();
            LabelModel model = new LabelModel("所有部门", 0, orgId);
            labelList.add(model);
            topAdapter = new DeptListTopAdapter(labelList);

            LinearLayoutManager llm = new LinearLayoutManager(getHostActivity());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview.setLayoutManager(llm);
            recyclerview.setAdapter(topAdapter);
            recyclerview.setHasFixedSize(true);
            recyclerview.setNestedScrollingEnabled(false);
            topAdapter.setOnClickListener(new DeptListTopAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // That level is reloaded, then the trail is cut after the tapped entry. For
                    // example, trail [all, A, B] and a tap at position 1 leaves [all, A].
                    loadDepts(labelList.get(position).getValue());

                    ArrayList<LabelModel> list = new ArrayList<>();
                    for (int i=0;i<labelList.size();i++){
                        if (i<=position){
                            list.add(labelList.get(i));
                        }
                    }
                    labelList.clear();
                    labelList.addAll(list);
                    topAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 加载部门
     */
    private void loadDepts(long organizeId) {
        LeaguerNet.getOrganizes(getHostActivity(), organizeId, "", new INetCallBack<List<Organize>>() {
            @Override
            public void onResult(ResponseData response, List<Organize> result) {
                // The list is cleared even on failure, so a failed request shows an empty level
                // rather than the previous one.
                deptList.clear();
                if (response.isSuccess()) {
                    deptList.addAll(result);
                }
                deptAdapter.notifyDataSetChanged();
            }
        });
    }
}

/*
 * Lets the user pick one prerequisite item ("前置信息") for a form cell and returns the choice to the
 * caller. onInitViews reads the cell, project id and approval id from the launching intent,
 * decodes the cell's stored JSON value into the currently selected finance id, then fetches the
 * list. initViewsAndBind builds the adapter over the shared financeList, which the fetch later
 * refills; both must exist before the response arrives, because the callback uses them. Tapping a
 * row wraps the chosen item as LabelModel JSON in a new CellModel and finishes with RESULT_OK
 * under the "obj" extra.
 */
package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FinanceModel;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

/**
 * 前置信息选择
 */
public class FinanceChooseActivity extends BaseActivity {

    @BindView(R2.id.tv_empty_data)
    TextView tv_empty_data;
    @BindView(R2.id.llnodata)
    LinearLayout llnodata;
    @BindView(R2.id.rvview)
    LQRRecyclerView rvview;

    /**
     * Created once in initAdapter over financeList, so data changes go through that list followed
     * by notifyDataSetChanged.
     */
    private LQRAdapterForRecyclerView adapter;
    private long projectId, approvalId;
    private CellModel cellModel;


    /**
     * Finance id already chosen for this cell, read from the cell's LabelModel value; it stays 0
     * when the cell has no value, and convert compares against it to mark the selected row.
     */
    private long selectedFinanceId;

    /**
     * The adapter's data list; it is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<FinanceModel> financeList;

    /**
     * Fetches the items for approvalId and projectId; on failure nothing changes, so the previous
     * rows and empty-state views stay as they were.
     */
    private void loadFinanceList() {
        WorkBenchNet.getFinanceList(getHostActivity(), approvalId, projectId, new INetCallBack<ArrayList<FinanceModel>>() {
            @Override
            public void onResult(ResponseData responseData, ArrayList<FinanceModel> list) {
                if (responseData.isSuccess()) {
                    // Refilling in place keeps the adapter's reference to this list valid.
                    financeList.clear();
                    financeList.addAll(list);
                    adapter.notifyDataSetChanged();

                    // The empty state shows only when the server returns no rows; the container
                    // and its text are toggled together.
                    llnodata.setVisibility(financeList == null || financeList.isEmpty() ? View.VISIBLE : View.GONE);
                    tv_empty_data.setVisibility(financeList == null || financeList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void initAdapter() {
        // Guard so a repeated call neither binds a second adapter nor swaps out the list the
        // adapter holds.
        if (adapter == null) {
            financeList = new ArrayList<>();
            adapter = new LQRAdapterForRecyclerView<FinanceModel>(getHostActivity(), financeList, R.layout.T0) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FinanceModel model, int position) {
                    helper.setText(R.id.n2, model.getContent());
                    // A row whose finance id equals selectedFinanceId gets one drawable and every
                    // other row the other; with selectedFinanceId at 0, only an item with id 0
                    // would match.
                    helper.setImageResource(R.id.P1, selectedFinanceId == model.getFinanceId() ? R.drawable.t : R.drawable.s);
                }
            };
            rvview.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // The position indexes financeList directly, since it is the adapter's data.
                    FinanceModel finance = financeList.get(position);
                    Intent intent = new Intent();
                    // A fresh CellModel carries back only the cell id, tag cell id, display text
                    // and value, so other fields of the incoming cell are not returned.
                    CellModel resultCell = new CellModel();
                    resultCell.setCellId(cellModel.getCellId());
                    resultCell.setTagCellId(cellModel.getTagCellId());
                    resultCell.setText(finance.getContent());
                    // The LabelModel holds content, parent id and finance id; serialized to JSON,
                    // it becomes the value that onInitViews parses on the next visit to recover
                    // selectedFinanceId.
                    LabelModel labelModel = new LabelModel(finance.getContent(), finance.getParentId(), finance.getFinanceId());
                    resultCell.setValue(new Gson().toJson(labelModel));
                    intent.putExtra("obj", resultCell);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Extras: "obj" is the cell being edited, "id" the project id and "longData" the approval
        // id; getLong yields 0 for a missing key.
        cellModel = (CellModel) getIntent().getExtras().getSerializable("obj");
        projectId = getIntent().getExtras().getLong("id");
        approvalId = getIntent().getExtras().getLong("longData");
        // Only a non-empty value is parsed; an empty value leaves selectedFinanceId at 0, so no
        // row shows as selected.
        if (cellModel != null && !TextUtils.isEmpty(cellModel.getValue())) {
            LabelModel model = new Gson().fromJson(cellModel.getValue(), LabelModel.class);
            if (model != null) {
                selectedFinanceId = model.getValue();
            }
        }
        loadFinanceList();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("选择前置信息");
        tv_empty_data.setText("没有前置信息");
        initAdapter();
    }

}

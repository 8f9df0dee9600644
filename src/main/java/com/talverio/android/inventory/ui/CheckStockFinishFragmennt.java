/*
 * Non-cancellable dialog shown when a stock check ends. It reads the CheckStockModel passed
 * through newInstance, titles itself with the room name and lays six counts out in a three-column
 * grid. Its two buttons close different sets of check activities; one also posts CheckStockUpdate
 * for the bill, and both dismiss the dialog.
 */
package com.talverio.android.inventory.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseDialogFragment;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.R2;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.StockAmountBean;
import com.talverio.android.inventory.eventbus.CheckStockUpdate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckStockFinishFragmennt extends BaseDialogFragment {
    private List<StockAmountBean> amountList;
    private CheckStockAmountAdapter amountAdapter;
    @BindView(R2.id.mrecyclerview)
    RecyclerView mrecyclerview;
    @BindView(R2.id.tvname)
    TextView tvname;

    /**
     * Stays 0 when no model was passed, which stops the update event from being posted.
     */
    private long realiaBillId;

    /**
     * The model goes into the arguments under "obj", where initListeners reads it back.
     */
    public static CheckStockFinishFragmennt newInstance(CheckStockModel model) {
        CheckStockFinishFragmennt fragmennt = new CheckStockFinishFragmennt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", model);
        fragmennt.setArguments(bundle);
        return fragmennt;
    }

    /**
     * Row order matters because CheckStockAmountAdapter colours by position: index 2 must stay the
     * difference row and 3 to 5 normal, broken and missing. Only the second row carries a total,
     * shown as normal/total.
     */
    private void fillAmounts(CheckStockModel stockModel) {

        amountList.add(new StockAmountBean("盘库总数", stockModel.getAmount()));
        amountList.add(new StockAmountBean("自动盘数", stockModel.getCountAutomaticNormal(),
                stockModel.getCountAutomaticTotal()));

        amountList.add(new StockAmountBean("差异项", stockModel.getDifference()));
        amountList.add(new StockAmountBean("正常数", stockModel.getCountNormal()));
        amountList.add(new StockAmountBean("损坏数", stockModel.getCountBroken()));
        amountList.add(new StockAmountBean("缺失数", stockModel.getCountLose()));
        amountAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The list and adapter exist before fillAmounts runs, since it adds to the list and
        // notifies the adapter.
        amountList = new ArrayList<>();
        amountAdapter = new CheckStockAmountAdapter(amountList);
        // Three columns put the six rows into two lines of three.
        mrecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mrecyclerview.setAdapter(amountAdapter);
        // Expects arguments set by newInstance.
        CheckStockModel stockModel = (CheckStockModel) getArguments().getSerializable("obj");
        if (stockModel != null) {
            realiaBillId = stockModel.getRealiaBillId();
            tvname.setText(stockModel.getRoomName() + "-盘库已结束");
            fillAmounts(stockModel);
        }
    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        // Back presses and outside taps cannot close it, so the user has to choose a button.
        dialog.setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m;
    }

    @OnClick({R2.id.btncontinue, R2.id.btnfinish})
    void onclick(View view) {
        // Id m closes CheckStockMain2Activity as well as both doing-check activities.
        if (view.getId() == R.id.m) {
            ActivityStackManager.getInstance()
                    .finishActivities(CheckStockMain2Activity.class, DoingCheckStockActivity.class,
                            DoingCheckStockByMan2Activity.class);
        } else if (view.getId() == R.id.l) {
            ActivityStackManager.getInstance().finishActivities(DoingCheckStockActivity.class, DoingCheckStockByMan2Activity.class);
            if (realiaBillId > 0) {
                EventBus.getDefault().post(new CheckStockUpdate(realiaBillId));
            }
        }
        // Runs after either branch, so the dialog goes away after every click handled here.
        dismiss();
    }
}

/*
 * A form cell for picking a budget: tapping the value text fetches a department's budget list
 * through WorkBenchNet and shows it in a single-choice dialog. The department id is read lazily
 * from an OnDeptIdListener on tap and cleared by onDeptChanged, so after each department change
 * the next tap asks the listener again. A picked budget is written into the value text and passed
 * as Gson JSON to the ISingleChoiceView given in bindCell, which also receives delete events.
 */
package com.smart.android.workbench.ui.fromview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.ToastUtils;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.BudgetBean;
import com.smart.android.workbench.net.model.DeptValueBean;
import com.smart.android.workbench.ui.intrc.IDelListener;
import com.smart.android.workbench.ui.intrc.ISingleChoiceView;

import java.util.List;

public class BudGetView extends BaseDelLayout implements IDelListener {

    private TextView labelView;
    private TextView valueView;

    public BudGetView(Context context) {
        super(context);
    }

    /**
     * Receives the chosen budget and forwarded deletes. It stays null until bindCell runs, and
     * both uses check for that.
     */
    private ISingleChoiceView choiceView;

    /**
     * The listener is asked only when no department is known yet. If the listener is missing or
     * returns zero or less, loadBudgets does nothing.
     */
    private void onValueClick(View view) {
        if (deptId <= 0) {
            if (deptIdListener != null) {
                deptId = deptIdListener.getDeptId();
            }
        }
        loadBudgets();
    }


    private void loadBudgets() {
        if (deptId <= 0) {
            return;
        }
        // Success with data opens the dialog, and success with null data shows a toast. A response
        // that is not a success shows nothing from here.
        WorkBenchNet.getBudgetList(getContext(), deptId, new INetStdCallback<StdListResponse<BudgetBean>>() {
            @Override
            public void onResponse(StdListResponse<BudgetBean> response) {
                if (response.isSuccess()) {
                    StdArrayData<BudgetBean> data = response.getData();
                    if (data != null) {
                        showBudgetDialog(data.getArray());
                    } else {
                        ToastUtils.showShortText("无数据");
                    }
                }
            }
        });

    }

    /**
     * Index into the last shown budget list; it is reset when the department changes, so a new
     * department's list opens with no row checked.
     */
    private int selectedIndex;

    private void showBudgetDialog(List<BudgetBean> budgets) {
        if (budgets==null || budgets.isEmpty()){
            ToastUtils.showShortText("无数据");
            return;
        }
        // Each row has two lines: the budget name, then its remaining amount formatted by
        // Utility.formatYuan.
        String[] items = new String[budgets.size()];
        for (int i=0;i<budgets.size();i++){
            items[i] = String.format("%s\n剩余额度：%s", budgets.get(i).getName(), Utility.formatYuan(budgets.get(i).getRemainPrice()+""));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // selectedIndex is the checked row. As an int field it starts at 0, so the first row is
        // checked until onDeptChanged sets it to -1, which AlertDialog treats as no row checked.
        builder.setSingleChoiceItems(items,selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                valueView.setText(items[which]);
                selectedIndex = which;
                if (choiceView != null) {
                    // The bean's id is overwritten with its budget project id before serialising,
                    // so the JSON passed to setChoice carries that id in its id field.
                    BudgetBean bean = budgets.get(which);
                    bean.setId(bean.getBudgetProjectId());
                    choiceView.setChoice(false, NetUtils.getGson().toJson(bean));
                }
                // There is no confirm button: one tap picks a row and closes the dialog.
                dialogInterface.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
        // The height is set after show(), on the live window, so the dialog is 300dp tall whatever
        // the number of rows.
        int height = DisplayUtil.dp2px(dialog.getContext(),300);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);

    }


    @Override
    public void onDelete(CellModel cell) {
        if (choiceView != null) {
            choiceView.onDelete(cell);
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        View view = LayoutInflater.from(context).inflate(R.layout.J0,this,true);
        labelView = view.findViewById(R.id.g2);
        setCellLabelStyle(labelView);
        valueView = view.findViewById(R.id.O1);
        setCellValueGravity(valueView);
        // In show-only mode the value cannot be tapped and its compound drawables are removed.
        valueView.setEnabled(!isShowOnly());
        if (!isShowOnly()){
            valueView.setOnClickListener(v -> onValueClick(v));
        }else {
            valueView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
    }


    /**
     * Zero or less means no department is known. It is filled only from deptIdListener in
     * onValueClick and cleared in onDeptChanged.
     */
    private long deptId;
    OnDeptIdListener deptIdListener;

    public long getDeptId(){
        return this.deptId;
    }

    /**
     * The label gets a left icon only for required values. A stored value is parsed as a
     * DeptValueBean and only its name is shown; selectedIndex is not restored from it.
     */
    public void bindCell(CellModel cell, CellModel value, ISingleChoiceView choiceView) {
        this.choiceView = choiceView;
        String label = cell.getText();
        if (!TextUtils.isEmpty(label)) {
            if (value.isRequired()){
                Utility.setTextWithLeftIcon(getContext(), labelView, R.drawable.v, label);
            }else {
                Utility.setTextWithLeftIcon(getContext(), labelView, 0, label);
            }
        }

        if (cell.getPaste() == 1) {
            addDeleteButton(getContext(), cell, this);
        }
        String json = value.getValue();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        DeptValueBean bean = getGson().fromJson(json, DeptValueBean.class);
        if (bean != null) {
            setValueText(bean.getName());
        }
    }

    public interface OnDeptIdListener {
        long getDeptId();
    }


    /**
     * Any positive id that differs from the current one clears the department, the checked row and
     * the shown text, so the next tap rereads the id from the listener. Example: with deptId 5,
     * onDeptChanged(7) sets deptId to 0 and selectedIndex to -1, while onDeptChanged(5) or
     * onDeptChanged(0) changes nothing.
     */
    public void onDeptChanged(long newDeptId) {
        if (newDeptId > 0 && newDeptId != deptId) {
            this.deptId = 0;
            this.selectedIndex = -1;
            setValueText("");
        }
    }

    public void setDeptListener(OnDeptIdListener listener) {
        this.deptIdListener = listener;
    }

    /**
     * Null or empty text clears the value view. If valueView has not been set yet, the call does
     * nothing.
     */
    public void setValueText(String text) {
        if (valueView != null) {
            if (!TextUtils.isEmpty(text)) {
                valueView.setText(text);
            } else {
                valueView.setText("");
            }
        }
    }
}

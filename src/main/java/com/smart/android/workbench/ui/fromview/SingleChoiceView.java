/*
 * Form cell that shows a label and a tappable value for choice-style cells. These are single
 * choice, multiple choice, and several picker types whose stored value is shown as text. bindData
 * keeps ele as the cell, parses its text into the option list, sizes the checked array for
 * multiple choice, and renders the stored value according to the cell type. A tap on a non-dialog
 * cell calls setChoice(true, "") on the ISingleChoiceView listener. A tap on a dialog cell opens a
 * single- or multi-choice AlertDialog, which updates the shown text and sends the chosen option or
 * options as JSON through setChoice(false, json). selectedIndex and checked carry the dialog state
 * from one tap to the next.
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

import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.DeptValueBean;
import com.smart.android.workbench.ui.intrc.IDelListener;
import com.smart.android.workbench.ui.intrc.ISingleChoiceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单选、
 * 多选
 */

public class SingleChoiceView extends BaseDelLayout implements IDelListener {
    private TextView labelView;
    private TextView valueView;
    /**
     * Row preselected in the single-choice dialog; it starts at 0 and changes only on a match in
     * bindData or a pick in the dialog.
     */
    private int selectedIndex;
    private ISingleChoiceView listener;
    /**
     * Options parsed from ele's text; if that text is empty or fails to parse, the value from an
     * earlier bind, or null, is kept.
     */
    private ArrayList<LabelModel> options;
    /**
     * Holds the ele passed to bindData, not its cellModel argument; its type and isDialog flag
     * steer the click handler.
     */
    private CellModel cellModel;
    /**
     * One tick flag per option, indexed like options; it is only allocated for multi-choice cells
     * that have options.
     */
    boolean[] checked = null;

    public SingleChoiceView(Context context) {
        super(context);
    }

    public SingleChoiceView(Context context, boolean showOnly) {
        super(context, showOnly);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        View view = LayoutInflater.from(context).inflate(R.layout.J0, this, true);
        labelView = view.findViewById(R.id.g2);
        setCellLabelStyle(labelView);
        valueView = view.findViewById(R.id.O1);
        setCellValueGravity(valueView);
        // Show-only cells get a disabled value with no click handling, and their compound
        // drawables are removed.
        valueView.setEnabled(!isShowOnly());
        if (!isShowOnly()) {
            valueView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cells that are not dialog cells hand selection to the listener instead of
                    // opening a dialog here.
                    if (!cellModel.isDialog()) {
                        if (listener != null) {
                            listener.setChoice(true, "");
                        }
                        return;
                    }

                    // For dialog cells, only the single- and multi-choice types open a dialog; a
                    // tap on any other type does nothing.
                    if (cellModel.getType() == CellType.CT_SINGLECHOICE.getValue()) {
                        showSingleChoiceDialog();
                    } else if (cellModel.getType() == CellType.CT_MORECHOICE.getValue()) {
                        showMultiChoiceDialog(cellModel.getValue());
                    }
                }
            });
        } else {
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setiSingleChoiceView(ISingleChoiceView listener) {
        this.listener = listener;
    }

    /**
     * 单选或者多选的选项。
     *
     * @param cellModel     控件的基础数据类（label、value、）
     * @param ele           选项的数据类（label、value、）
     */
    public void bindData(CellModel cellModel, CellModel ele, ISingleChoiceView singleListner) {
        this.listener = singleListner;
        this.cellModel = ele;
        // The label text comes from cellModel, while the required marker depends on ele.
        String text = cellModel.getText();
        if (!TextUtils.isEmpty(text)) {
            if (ele.isRequired()) {
                Utility.setTextWithLeftIcon(getContext(), labelView, R.drawable.v, text);
            } else {
                Utility.setTextWithLeftIcon(getContext(), labelView, 0, text);
            }
        }
        if (!TextUtils.isEmpty(ele.getText())) {
            // A parse failure is swallowed, so options keeps its previous value; if that is null
            // or empty, both dialogs return without showing.
            try {
                options = getGson().fromJson(ele.getText(), new TypeToken<List<LabelModel>>() {
                }.getType());
            }catch (Exception e){
            }
        }


        if (ele.getType() == CellType.CT_MORECHOICE.getValue()) {
            if (options != null && !options.isEmpty()) {
                // A fresh array on every bind drops earlier ticks; showMultiChoiceDialog rebuilds
                // them from the stored value.
                checked = new boolean[options.size()];
                for (int i = 0; i < options.size(); i++) {
                    checked[i] = false;
                }
            }
        }

        // A paste flag of 1 adds a delete button that calls back into onDelete of this view.
        if (cellModel.getPaste() == 1) {
            addDeleteButton(getContext(), cellModel, this);
        }

        String checkedSingleItemsString = ele.getValue();
        // An empty stored value returns before anything is rendered, leaving the text the view
        // already showed.
        if (TextUtils.isEmpty(checkedSingleItemsString)) {
            return;
        }
        // Department values are a JSON array of maps, and only the first entry's name is shown;
        // for example, two entries named A and B show A.
        if (ele.getType() == CellType.CT_DEPT.getValue()) {
            List<HashMap> allMapList = getGson().fromJson(checkedSingleItemsString, new TypeToken<List<HashMap>>() {
            }.getType());
            if (allMapList != null && !allMapList.isEmpty()) {
                String deptName = (String) allMapList.get(0).get("name");
                setValueText(deptName);
            }
        } else if (ele.getType() == CellType.CT_SINGLECHOICE.getValue()) {
            if (options != null && !options.isEmpty()) {
                // A single-choice value is one LabelModel object; its label is shown even when no
                // option matches it.
                LabelModel labelModel = getGson().fromJson(checkedSingleItemsString, LabelModel.class);
                if (labelModel != null) {
                    setValueText(labelModel.getLabel());
                    // The first option whose value equals the stored value by == becomes the
                    // preselected row; with no match, selectedIndex keeps its earlier value.
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getValue() == labelModel.getValue()) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
            }
        } else if (ele.getType() == CellType.CT_MORECHOICE.getValue()) {
            if (options != null && !options.isEmpty()) {
                List<LabelModel> allMapList = getGson().fromJson(checkedSingleItemsString, new TypeToken<List<LabelModel>>() {
                }.getType());
                if (allMapList != null && !allMapList.isEmpty()) {
                    // Labels are joined with no separator here, so A and B give "AB"; the confirm
                    // handler of the dialog appends a space after each label instead.
                    String finalString = "";
                    for (LabelModel temp : allMapList) {
                        finalString += temp.getLabel();
                    }
                    setValueText(finalString);
                }
            }
        } else if (ele.getType() == CellType.CT_PROJECTCHOOSE.getValue() || ele.getType() == CellType.CT_MONEYCHOOSE.getValue() || ele.getType() == CellType.CT_POST.getValue()) {
            // Project, money and post values are each a single LabelModel object, shown by its
            // label.
            LabelModel labelModel = getGson().fromJson(checkedSingleItemsString, LabelModel.class);
            if (labelModel != null) {
                setValueText(labelModel.getLabel());
            }
        } else if (ele.getType() == CellType.CT_PUNCHTIME.getValue()) {
            // Punch-time values are shown as the raw stored string.
            setValueText(checkedSingleItemsString);
        } else if (ele.getType() == CellType.CT_BUGGET.getValue()) {
            // Budget values are one DeptValueBean object, shown by its name.
            DeptValueBean labelModel = getGson().fromJson(checkedSingleItemsString, DeptValueBean.class);
            if (labelModel != null) {
                setValueText(labelModel.getName());
            }
        } else if (ele.getType() == CellType.CT_MEMBER.getValue()) {
            // Member values are a JSON array, and only the first member's name is shown.
            List<DeptValueBean> allMapList = getGson().fromJson(checkedSingleItemsString, new TypeToken<List<DeptValueBean>>() {
            }.getType());
            if (allMapList != null && !allMapList.isEmpty()) {
                setValueText(allMapList.get(0).getName());
            }
        } else if (ele.getType() == CellType.CT_USERBIND.getValue()) {
            setValueText(checkedSingleItemsString);
        }
    }

    /**
     * Does nothing when there are no options, for example when ele's text was empty or failed to
     * parse.
     */
    private void showSingleChoiceDialog() {
        if (options == null || options.isEmpty()) {
            return;
        }

        final String[] labels = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            labels[i] = options.get(i).getLabel();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The row at selectedIndex starts checked, so the first row is checked until a stored
        // value or a pick moves it.
        builder.setSingleChoiceItems(labels, selectedIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        valueView.setText(labels[which]);
                        selectedIndex = which;

                        if (listener != null) {
                            // Sends the picked option serialized as a JSON object; a tap both
                            // selects the option and closes the dialog.
                            listener.setChoice(false, getGson().toJson(options.get(which)));
                        }

                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();

        // The window height is forced to 300 dp after show(), whatever the number of options.
        int height = DisplayUtil.dpToPx(dialog.getContext(), 300); // 高度

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = height;

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Receives the cell's stored value, which is a JSON array of the chosen LabelModels, or empty.
     */
    private void showMultiChoiceDialog(String checkedMultiItemsString) {
        if (options == null || options.isEmpty()) {
            return;
        }

        final String[] labels = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            labels[i] = options.get(i).getLabel();
        }

        // If the stored value is empty or an empty array, checked is left unchanged, so ticks from
        // an earlier dialog in the same bind remain.
        if (!TextUtils.isEmpty(checkedMultiItemsString)) {
            List<LabelModel> allMapList = getGson().fromJson(checkedMultiItemsString, new TypeToken<List<LabelModel>>() {
            }.getType());
            if (allMapList != null && !allMapList.isEmpty()) {
                // Each option is ticked when any stored entry has an equal value; for example,
                // options A, B and C with only B stored give false, true, false.
                for (int i = 0; i < options.size(); i++) {
                    boolean isSelected = false;
                    LabelModel temp = options.get(i);
                    checked[i] = false;
                    for (int j = 0; j < allMapList.size(); j++) {
                        LabelModel chosen = allMapList.get(j);
                        if (chosen.getValue() == temp.getValue()) {
                            isSelected = true;
                            break;
                        }
                    }
                    checked[i] = isSelected;
                }
            }


        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setNegativeButton("取消", null);
        // Confirm collects the ticked options in option order; Cancel leaves the shown text and
        // the listener untouched.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<LabelModel> temp = new ArrayList<>();
                String finalString = "";
                for (int i = 0; i < options.size(); i++) {
                    if (checked[i] == true) {
                        temp.add(options.get(i));
                        // Each label is followed by a space, so ticking A and C shows "A C ".
                        finalString += options.get(i).getLabel() + " ";
                    }
                }
                setValueText(finalString);
                if (listener != null) {
                    // Sends a JSON array of the ticked options; with nothing ticked, Gson writes
                    // "[]".
                    listener.setChoice(false, getGson().toJson(temp));
                }
            }
        });
        // Each toggle is written straight into checked, which the confirm handler reads when it
        // builds the result.
        builder.setMultiChoiceItems(labels, checked,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        checked[which] = isChecked;
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();

        int height = DisplayUtil.dpToPx(dialog.getContext(), 300); // 高度

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Null or empty text clears the value, and nothing happens before valueView is inflated.
     */
    public void setValueText(String valueText) {
        if (valueView != null) {
            if (!TextUtils.isEmpty(valueText)) {
                valueView.setText(valueText);
            } else {
                valueView.setText("");
            }
        }
    }


    @Override
    public void onDelete(CellModel cellModel) {
        if (listener != null) {
            listener.onDelete(cellModel);
        }
    }

    /**
     * With isValueTitle true, the hint and arrow drawables are removed before rebinding; bindData
     * does not restore them.
     */
    public void refresh(boolean isValueTitle, CellModel cellModel, CellModel ele, ISingleChoiceView singleListner) {
        if (isValueTitle) {
            if (valueView != null) {
                valueView.setHint("");
                valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        bindData(cellModel, ele, singleListner);
    }
}

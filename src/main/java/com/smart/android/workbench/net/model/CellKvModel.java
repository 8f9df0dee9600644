/*
 * Pairs a form row's key cell and value cell with typed objects decoded from them. getItemtype
 * derives a row type code from the two cells, and setValueByGson switches on that code to parse
 * the JSON text of the value cell, or for code 116 the key cell, into the matching field: members,
 * department, label, date range, files, products or copy model. copyItem builds a blank duplicate
 * row with fresh ids that points back at its source. Both cells should be set before getItemtype
 * or setValueByGson, since each reads them and falls back to code 98 or to doing nothing when they
 * are missing.
 */
package com.smart.android.workbench.net.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.model.BaseMember;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.net.NetUtils;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.ui.form.FormEditManager;
import com.talverio.android.user.bean.Base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CellKvModel extends Base {
    private FlowCell flowCell;//审批流
    private CopyModel copyModel;//抄送
    private CellModel keyCell;
    private CellModel valueCell;
    private DeptValueBean deptValueBean;//部门对象
    private LabelModel labelModel;//标签对象
    private List<FuJianModel> fileList;//文件对象集合
    private List<ProductBean> productList;//产品对象集合
    private ArrayList<BaseMember> members;//人员对象集合
    private long startTime;//开始时间
    private long endTime;//结束时间
    /**
     * Set by the boolean overload of setStartTime; it has no effect on startTime.
     */
    private boolean isStartTime;//临时记录是否是开始时间
    /**
     * Filled by setValueByGson for type 104 with the joined label text.
     */
    private String strValue;//标签文字

    /**
     * Builds a new row from the given model, not from this instance, copying the layout and rule
     * settings of each non-null cell; members, files, products, times and the other fields stay
     * unset in the copy. The argument must not be null, because its cells are read without a
     * check.
     */
    public CellKvModel copyItem(CellKvModel cellKvModel) {
        CellKvModel target = new CellKvModel();
        CellModel key = cellKvModel.getKeyCell();
        CellModel value = cellKvModel.getValueCell();
        if (key != null) {
            CellModel targetKey = new CellModel();
            targetKey.setLh(key.getLh());
            targetKey.setFont(key.getFont());
            targetKey.setVertical(key.getVertical());
            targetKey.setAlign(key.getAlign());
            targetKey.setType(key.getType());
            targetKey.setText(key.getText());
            targetKey.setSpan(key.getSpan());
            targetKey.setCalculateType(key.getCalculateType());
            targetKey.setNumber(key.getNumber());
            // Each copied cell gets a new cellId from Utility.randomDigits(7) instead of the
            // source's id.
            targetKey.setCellId(Utility.randomDigits(7));
            targetKey.setRequired(key.getRequired());
            targetKey.setFinanceType(key.getFinanceType());
            targetKey.setIsCondition(key.getIsCondition());
            targetKey.setWithTime(key.getWithTime());
            targetKey.setCopy(true);
            // randomId is the negated random number as text, so a result of 1234567 gives
            // "-1234567", while preRandomId keeps the source's randomId and so links the copy to
            // the row it came from.
            targetKey.setRandomId("" + -Utility.randomDigits(7));
            targetKey.setPreRandomId(key.getRandomId());
            targetKey.setCol(key.getCol());
            targetKey.setTimeType(key.getTimeType());
            target.setKeyCell(targetKey);
        }
        if (value != null) {
            CellModel targetValue = new CellModel();
            targetValue.setLh(value.getLh());
            targetValue.setFont(value.getFont());
            targetValue.setAlign(value.getAlign());
            targetValue.setVertical(value.getVertical());
            targetValue.setType(value.getType());
            targetValue.setText(value.getText());
            targetValue.setSpan(value.getSpan());
            targetValue.setCalculateType(value.getCalculateType());
            targetValue.setNumber(value.getNumber());
            targetValue.setCellId(Utility.randomDigits(7));
            targetValue.setRequired(value.getRequired());
            targetValue.setFinanceType(value.getFinanceType());
            targetValue.setIsCondition(value.getIsCondition());
            targetValue.setWithTime(value.getWithTime());
            targetValue.setCopy(true);
            targetValue.setRandomId("" + -Utility.randomDigits(7));
            targetValue.setPreRandomId(value.getRandomId());
            // The value is cleared so the new row starts empty, while its text and settings match
            // the source.
            targetValue.setValue("");
            targetValue.setCol(value.getCol());
            targetValue.setTimeType(value.getTimeType());
            // bind is carried over only for the budget cell type; for every other type the copy's
            // bind stays unset.
            if (value.getType() == CellType.CT_BUGGET.getValue()) targetValue.setBind(value.getBind());
            target.setValueCell(targetValue);
        }
        return target;
    }

    public CopyModel getCopyModel() {
        return copyModel;
    }

    public DeptValueBean getDeptValueBean() {
        return deptValueBean;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<FuJianModel> getFileList() {
        return fileList;
    }

    public FlowCell getFlowCell() {
        return flowCell;
    }

    /**
     * Derives the row type code: 98 when keyCell is missing, 116 or 101 for a key cell spanning
     * 24, 98 when valueCell is missing, and otherwise the value cell's own type. For example, a
     * key with span 12 and a value of type 107 gives 107, while a key with span 24 and type 104
     * gives 101 whatever the value cell holds.
     */
    public int getItemtype() {
        int itemtype = 98;
        if (keyCell == null) return itemtype;
        // a full-width key cell is rendered as a header/text row
        if (keyCell.getSpan() == 24) {
            if (keyCell.getType() == 116) {
                return 116;
            }
            return 101;
        }
        if (valueCell == null) return itemtype;
        return valueCell.getType();
    }

    public CellModel getKeyCell() {
        return keyCell;
    }

    public LabelModel getLabelModel() {
        return labelModel;
    }

    public ArrayList<BaseMember> getMembers() {
        return members;
    }

    public List<ProductBean> getProductList() {
        return productList;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStrValue() {
        return strValue;
    }

    public CellModel getValueCell() {
        return valueCell;
    }

    public boolean isStartTime() {
        return isStartTime;
    }

    public void setCopyModel(CopyModel copyModel) {
        this.copyModel = copyModel;
    }

    public void setDeptValueBean(DeptValueBean deptValueBean) {
        this.deptValueBean = deptValueBean;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileList(List<FuJianModel> fileList) {
        this.fileList = fileList;
    }

    public void setFlowCell(FlowCell flowCell) {
        this.flowCell = flowCell;
    }

    public void setKeyCell(CellModel keyCell) {
        this.keyCell = keyCell;
    }

    public void setLabelModel(LabelModel labelModel) {
        this.labelModel = labelModel;
    }

    public void setMembers(ArrayList<BaseMember> members) {
        this.members = members;
    }

    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    /**
     * Parses JSON text from a cell into the field that matches getItemtype; fields for other types
     * keep their earlier values, so a repeated call overwrites only the branch it takes. Outside
     * the type 106 branch, malformed JSON makes Gson throw out of this method.
     */
    public void setValueByGson() {
        int type = getItemtype();
        String value;
        Gson gson;
        // For 116 the source is the key cell's text, not the value cell, and an empty text leaves
        // copyModel unchanged.
        if (type == 116) {
            if (keyCell == null || TextUtils.isEmpty(keyCell.getText()))
                return;
            value = keyCell.getText();
            gson = NetUtils.getGson();
            copyModel = gson.fromJson(value, CopyModel.class);
            return;
        } else if (valueCell == null) {
            return;
        } else {
            value = valueCell.getValue();
        }
        gson = NetUtils.getGson();
        // Type 108 sits outside the if-else chain below and matches none of its branches; only the
        // first department in the array is kept, and a null or empty array leaves deptValueBean
        // unchanged.
        if (type == 108) {
            ArrayList<DeptValueBean> deptValueBeans = gson.fromJson(value, new TypeToken<List<DeptValueBean>>() {
            }.getType());
            if (deptValueBeans != null && !deptValueBeans.isEmpty()) {
                deptValueBean = deptValueBeans.get(0);
            }
        }
        if (type == 107) {
            members = gson.fromJson(value, new TypeToken<List<BaseMember>>() {
            }.getType());
        } else if (type == 124) {
            // Type 124 expects a single JSON object, unlike the array for 108, yet fills the same
            // deptValueBean field.
            deptValueBean = gson.fromJson(value, DeptValueBean.class);
        } else if (type == 103 || type == 109 || type == 120 || type == 119) {
            labelModel = gson.fromJson(value, LabelModel.class);
            if (labelModel != null) {
                // For 119 the label's value is also pushed into the shared
                // FormEditManager.INSTANCE, so the effect reaches beyond this row.
                if (type == 119)
                    FormEditManager.INSTANCE.setSelectedId(labelModel.getValue());
            }
        } else if (type == 104) {
            ArrayList<LabelModel> labelModels = gson.fromJson(value, new TypeToken<List<LabelModel>>() {
            }.getType());
            if (labelModels != null && !labelModels.isEmpty()) {
                // The text is rebuilt from empty on each call, so labels "A" and "B" give "A B ";
                // a null or empty list leaves the previous strValue in place.
                strValue = "";
                for (LabelModel labelModel : labelModels) {
                    // Labels are appended with a trailing space.
                    strValue += labelModel.getLabel() + " ";
                }
            }
        } else if (type == 106) {
            ArrayList<Long> dates = null;
            // Only this parse is guarded: a malformed date array is swallowed and leaves startTime
            // and endTime unchanged.
            try {
                dates = gson.fromJson(value, new TypeToken<List<Long>>() {
                }.getType());
            } catch (Exception e) {
            }
            if (dates != null && !dates.isEmpty()) {
                startTime = dates.get(0);
                // One element sets only startTime and two set both, so [1000, 2000] gives start
                // 1000 and end 2000; three or more elements set only startTime and the rest are
                // ignored.
                if (dates.size() == 2) endTime = dates.get(1);
            }
        } else if (type == 117) {
            fileList = gson.fromJson(value, new TypeToken<List<FuJianModel>>() {
            }.getType());
        } else if (type == 122) {
            productList = gson.fromJson(value, new TypeToken<List<ProductBean>>() {
            }.getType());
        }
    }

    public void setValueCell(CellModel valueCell) {
        this.valueCell = valueCell;
    }

    /**
     * This overload sets the isStartTime flag, not startTime; an int or long argument selects
     * setStartTime(long) instead.
     */
    public void setStartTime(boolean startTime) {
        isStartTime = startTime;
    }

    /**
     * Serializable holder for the titles, warnings, edit flags and step lists of the approval flow
     * and the copy flow.
     */
    public static class FlowCell implements Serializable {
        boolean isFlow;//       1IsFlow
        String warn;//        2Warn（提示信息）
        String warnCopy;//        3WarnCopy（提示信息）
        String subTitle;//       4SubTitle（审批流程名称）
        String subTitleCopy;//        5SubTitleCopy（抄送流程名称）
        boolean isEditFlow;//        6IsEditFlow（审批流程是否可编辑）
        boolean isEditCopy;//        7IsEditCopy（抄送流程是否可编辑）
        List<FlowModel> flowList;//        8FlowList（审批流程明细）
        List<FlowModel> copyList;//       9CopyList （抄送流程明细）

        /**
         * The arguments run subTitle, subTitleCopy, warn, warnCopy, which differs from the field
         * order, so swapping two of these strings still compiles. isFlow is not a parameter and
         * stays false until setFlow is called.
         */
        public FlowCell(String subTitle, String subTitleCopy, String warn, String warnCopy, boolean isEditFlow
                , boolean isEditCopy, List<FlowModel> flowList, List<FlowModel> copyList) {
            this.warn = warn;
            this.warnCopy = warnCopy;
            this.subTitle = subTitle;
            this.subTitleCopy = subTitleCopy;
            this.isEditFlow = isEditFlow;
            this.isEditCopy = isEditCopy;
            this.flowList = flowList;
            this.copyList = copyList;
        }

        public List<FlowModel> getCopyList() {
            return copyList;
        }

        public List<FlowModel> getFlowList() {
            return flowList;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubTitleCopy() {
            return subTitleCopy;
        }

        public String getWarnCopy() {
            return warnCopy;
        }


        public boolean isEditCopy() {
            return isEditCopy;
        }

        public boolean isEditFlow() {
            return isEditFlow;
        }

        public boolean isFlow() {
            return isFlow;
        }

        public void setCopyList(List<FlowModel> copyList) {
            this.copyList = copyList;
        }

        public void setEditCopy(boolean editCopy) {
            isEditCopy = editCopy;
        }

        public void setEditFlow(boolean editFlow) {
            isEditFlow = editFlow;
        }

        public void setFlow(boolean flow) {
            isFlow = flow;
        }

        public void setFlowList(List<FlowModel> flowList) {
            this.flowList = flowList;
        }

        public void setSubTitleCopy(String subTitleCopy) {
            this.subTitleCopy = subTitleCopy;
        }

    }
}

/*
 * Loads an approval form from the server, either a new one built from a form id and approval type
 * or a copy of an existing approval. It pairs the form's cells into key/value rows held in
 * cellKvList and adds one row view per pair to lladd, tagging each view with its key cell id so
 * later callbacks can find it with findViewWithTag. Row callbacks and picker results write values
 * back into cellKvList. When a cell flagged as a UI condition changes, the full cell list is
 * re-serialised and posted, and the approver and copy views are rebuilt from the reply. Summary
 * rows are recomputed from other cells' values, and punch-time rows are requeried for two approval
 * types. Submitting validates required cells, serialises the cells with renumbered rows and
 * columns, and commits the approval.
 */
package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.net.model.Member;
import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.smart.android.leaguer.ui.BaseTakePhotoPermissonActivity;
import com.smart.android.leaguer.ui.contacts.DeptListActivity;
import com.smart.android.leaguer.ui.contacts.DeptPersonnelListActivity;
import com.smart.android.leaguer.ui.contacts.FormApprovalRootActivity;
import com.smart.android.net.NetUtils;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Utility;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.smart.android.workbench.QiniuMultiFile;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.WorkUtil;
import com.smart.android.workbench.customertype.ApprovalType;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.CellKvModel;
import com.smart.android.workbench.net.model.CopyModel;
import com.smart.android.workbench.net.model.DeptValueBean;
import com.smart.android.workbench.net.model.PunchTimeModel;
import com.smart.android.workbench.net.model.SummaryTextModel;
import com.smart.android.workbench.ui.fromview.AddFileView;
import com.smart.android.workbench.ui.fromview.AmountView;
import com.smart.android.workbench.ui.fromview.ApprovalFlowView;
import com.smart.android.workbench.ui.fromview.BudGetView;
import com.smart.android.workbench.ui.fromview.CopyCellView;
import com.smart.android.workbench.ui.fromview.DateSlotView;
import com.smart.android.workbench.ui.fromview.FillView;
import com.smart.android.workbench.ui.fromview.InputEditView;
import com.smart.android.workbench.ui.fromview.MyFromEidtInterface;
import com.smart.android.workbench.ui.fromview.ProductChoiceView;
import com.smart.android.workbench.ui.fromview.SingleChoiceView;
import com.smart.android.workbench.ui.fromview.SummaryView;
import com.smart.android.workbench.ui.fromview.TimeSlotView;
import com.smart.android.workbench.ui.intrc.IInputEditView;
import com.smart.android.workbench.ui.intrc.ISingleChoiceView;
import com.smart.android.workbench.ui.product.ProductChoiceEditListActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.android.com.lib.GetFilesUtils;

/**
 * Editable approval form screen. The base class supplies camera permission, photo taking and image
 * picking. Request codes used with startActivityForResult: 4101 post, 4106 project, 4107 finance,
 * 4108 member, 4110 department, 4111 approver, 4112 copy recipient, 4113 file-center document and
 * 2019 product list. onActivityResult handles all of them, but only when the result is RESULT_OK.
 */
@Deprecated
public class EditFromActivity extends BaseTakePhotoPermissonActivity {
    /**
     * Container for every row view, followed by the approver and copy views. Rows are inserted at
     * the same index their pair has in cellKvList. removeCopyRows depends on that match when it
     * removes views by index.
     */
    @BindView(R2.id.lladd)
    LinearLayout lladd;
    /**
     * Submit button. bindApproval makes it visible once a model has been bound.
     */
    @BindView(R2.id.btndo)
    Button btndo;

    /**
     * Read from the "obj" extra. Its value is sent as the stype when a new approval is created,
     * and 0 is sent when the extra is absent.
     */
    private ApprovalType approvalType;
    private long formId;
    /**
     * Set by onMemberSelected when the member cell it just filled is a UI condition. The later
     * member-info callback reads it so it does not refresh the approval flows a second time.
     */
    private boolean needsRefresh;
    /**
     * The most recently built punch-time value cell. Its bind holds comma-separated "row-col" keys
     * naming the cells that feed the punch-time query. Its value is overwritten with the server's
     * time content.
     */
    private CellModel punchTimeCell;
    /**
     * "row-col" key of the member cell whose picker is open. onMemberSelected matches it against
     * member cells, and against the bind of user-bind cells. It is reset to empty only after the
     * member-info request calls back.
     */
    private String pendingMemberKey = "";
    /**
     * Key cell id of the attachment row that last opened a picker. Image uploads and file-center
     * results use it to find both the AddFileView and the value cell that receives the attachment
     * JSON.
     */
    private int fileCellId = 0;
    /**
     * Ordered key/value pairs that mirror the rows in lladd. Almost every method reads or changes
     * it. Index i in this list corresponds to row view i in lladd. onDestroy clears it and sets it
     * to null.
     */
    ArrayList<CellKvModel> cellKvList = new ArrayList<>();
    private ApprovalModel approvalModel;
    /**
     * true when the attachment row chose option 0 (camera), false for option 1 (gallery). It is
     * read once grantCameraPermission runs.
     */
    private boolean useCamera;
    /**
     * Label value of the chosen project. The money-choice picker will not open while this is 0 or
     * less. Choosing a new project updates it and blanks the money cells.
     */
    private long projectId;
    /**
     * Set from the "bool" extra. When true, loadApprovalData repeats approval existingApprovalId
     * instead of creating a form from formId.
     */
    private boolean fromExistingApproval;
    private long existingApprovalId;

    /**
     * Approver and copy-recipient views. addApprovalFlows replaces both objects every time it
     * runs. refreshApprovalFlows removes the old ones from lladd first.
     */
    ApprovalFlowView flowView;
    ApprovalFlowView copyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_from;
    }

    /**
     * Builds the approver view and the copy view from the model's flows and copies. Each view's
     * edit permission comes from the model's isEditFlow or isEditCopy flag. Both views are
     * appended at the end of lladd, after the form rows, with a 15dp top margin converted to
     * pixels. Their add buttons open the member picker with request codes 4111 and 4112; the copy
     * picker also sets the "source" extra.
     */
    private void addApprovalFlows(ApprovalModel approval) {
        (flowView = new ApprovalFlowView(this, true, new ApprovalFlowView.Cell("审批人", "审批人已由管理员预设，并将自动去重", "审批人已由管理员预设，并将自动去重"), approval.isEditFlow()))
                .setData(approval.getFlows(), new ApprovalFlowView.OnAddListener() {
                    @Override
                    public void onAddClick() {
                        // The "bool" extra is also passed to the member picker by the
                        // copy-recipient add button; its meaning is up to
                        // FormApprovalRootActivity.
                        Intent t = new Intent(EditFromActivity.this.getHostActivity(), FormApprovalRootActivity.class);
                        t.putExtra("bool", true);
                        startActivityForResult(t, 4111);
                    }
                });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dip2px(lladd.getContext(), 15);
        lladd.addView(flowView, lp);

        copyView = new ApprovalFlowView(this, false, new ApprovalFlowView.Cell("抄送人", approval.getCopyTypeIntro(), "该审批抄送人不可删除"), approval.isEditCopy());
        if (copyView != null) {
            copyView.setData(approval.getCopys(), new ApprovalFlowView.OnAddListener() {
                @Override
                public void onAddClick() {
                    Intent t = new Intent(EditFromActivity.this.getHostActivity(), FormApprovalRootActivity.class);
                    t.putExtra("source", true);
                    t.putExtra("bool", true);
                    startActivityForResult(t, 4112);
                }
            });
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.topMargin = DisplayUtil.dip2px(this.getHostActivity(), 15);
            lladd.addView(copyView, lp2);
        }
    }

    /**
     * Pairs the form's flat cell list into key/value entries by row. A cell opens a new pair. The
     * next cell becomes its value when it has the same row; otherwise the open pair is stored
     * alone and that cell opens a new one. Example with cell rows [1,1,2,3,3]: result is
     * [{c0,c1},{c2},{c3,c4}]. The method appends to cellKvList without clearing it, so it expects
     * a single run per activity. The flow views are added after the rows.
     */
    private void bindApproval(ApprovalModel model) {
        btndo.setVisibility(View.VISIBLE);
        approvalModel = model;
        setTitleText(model.getTitle());
        if (model.getForm() != null && model.getForm().getCells() != null) {
            ArrayList<CellModel> valueTemp = model.getForm().getCells();
            CellKvModel kvModel = null;
            int row = 0;
            for (int i = 0; i < valueTemp.size(); i++) {
                CellModel cell = valueTemp.get(i);
                row = cell.getRow();
                if (kvModel == null) {
                    kvModel = new CellKvModel();
                    kvModel.setKeyCell(cell);
                    // A lone final cell has no following cell to pair with, so it is stored at
                    // once as a key-only pair.
                    if (i == valueTemp.size() - 1) {
                        cellKvList.add(kvModel);
                        kvModel = null;
                        continue;
                    }
                    continue;
                }
                if (kvModel.getKeyCell() == null) {
                    cellKvList.add(kvModel);
                    kvModel = new CellKvModel();
                    kvModel.setKeyCell(cell);
                    continue;
                }
                if (kvModel.getKeyCell().getRow() == row) {
                    kvModel.setValueCell(cell);
                    cellKvList.add(kvModel);
                    kvModel = null;
                    continue;
                } else {
                    cellKvList.add(kvModel);
                    kvModel = new CellKvModel();
                    kvModel.setKeyCell(cell);
                }
            }
            // Stores a pair still open when the loop ends, for example a key whose row had no
            // second cell.
            if (kvModel != null) {
                cellKvList.add(kvModel);
            }
            buildCells(0, cellKvList);
        }
        addApprovalFlows(model);
    }

    /**
     * Creates one view per pair and inserts it into lladd at startIndex + i, so view order keeps
     * matching cellKvList order. startIndex is non-zero only when copied pairs are spliced in
     * mid-list. Full-width key cells (span 24) become a copy-cell control or a FillView. Other
     * pairs dispatch on the value cell's type. A pair with a null key, or a non-full-width pair
     * with a null value, ends the loop, and the pairs after it get no view.
     */
    private void buildCells(int startIndex, ArrayList<CellKvModel> list) {
        for (int i = 0; i < list.size(); i++) {
            CellKvModel kvModel = list.get(i);
            final CellModel keyCell = kvModel.getKeyCell();
            if (keyCell == null) {
                return;
            }
            if (keyCell.getSpan() == 24) {
                //key cell
                if(keyCell.getType() == CellType.CT_COPYCELL.getValue()){
                    CopyCellView copyCellView = new CopyCellView(this.getHostActivity());
                    // The copy control receives the whole cellKvList. Its callback splices the
                    // copied pairs into cellKvList at position and builds views for just those
                    // pairs at the same offset, pushing later views down.
                    copyCellView.setData(keyCell, cellKvList, new CopyCellView.OnCopyViewCallListener() {
                        @Override
                        public void onCopyCells(int position, int size, ArrayList<CellKvModel> list) {
                            cellKvList.addAll(position, list);
                            buildCells(position, list);
                        }
                    });
                    lladd.addView(copyCellView, i + startIndex);
                }else{
                    FillView fillView = new FillView(this, keyCell);
                    fillView.setOnClickLiseter(new FillView.OnClickLiseter() {
                        @Override
                        public void onCellClick(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }
                    });
                    // Every row view is tagged with its key cell id. findViewWithTag uses that tag
                    // wherever a row view must be found again.
                    fillView.setTag(keyCell.getCellId());
                    lladd.addView(fillView, i + startIndex);
                }
            } else {
                final CellModel valueCell = kvModel.getValueCell();
                if (valueCell == null) {
                    return;
                }
                final int valueCellType = valueCell.getType();
                // Department row. setTagCellId records the key cell id on the value cell, because
                // the picker returns that cell and the tag id is used to find this view. The
                // picker class depends on isPersonnelDept. The result arrives with code 4110.
                if (valueCellType == CellType.CT_DEPT.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    SingleChoiceView choiceView = new SingleChoiceView(this);
                    choiceView.bindData(keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                            Class cls;
                            if(valueCell.isPersonnelDept()){
                                cls = DeptPersonnelListActivity.class;
                            }else{
                                cls = DeptListActivity.class;
                            }
                            Intent t = new Intent(EditFromActivity.this.getHostActivity(), cls);
                            t.putExtra("obj", valueCell);
                            startActivityForResult(t, 4110);
                        }
                    });
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_SINGLECHOICE.getValue()) {
                    SingleChoiceView choiceView = new SingleChoiceView(this);
                    choiceView.bindData(keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                            valueCell.setValue(label);
                            updateCellValue(valueCell);
                            requestPunchTimes();
                        }
                    });
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_MORECHOICE.getValue()) {
                    SingleChoiceView choiceView = new SingleChoiceView(this);
                    choiceView.bindData(keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                            valueCell.setValue(label);
                            updateCellValue(valueCell);
                        }
                    });
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_INPUT.getValue()) {
                    // Numeric inputs use AmountView. Their edits also recompute summaries, since
                    // summary expressions read these values. Text inputs use InputEditView, whose
                    // flag is true only when getLh() is below 2.
                    if (valueCell.isOnlyNum()) {
                        AmountView amountView = new AmountView(this);
                        amountView.bind(keyCell, valueCell, new IInputEditView() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                deleteCell(lladd, cellModel);
                            }

                            @Override
                            public void onEdit(CellModel cellModel) {
                                updateCellValue(cellModel);
                                refreshSummaries();
                            }
                        });
                        amountView.setTag(keyCell.getCellId());
                        lladd.addView(amountView, i + startIndex);
                    } else {
                        InputEditView inputEditView = new InputEditView(this, valueCell.getLh() >= 2 ? false : true);
                        inputEditView.bindData(keyCell, valueCell, new IInputEditView() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                deleteCell(lladd, cellModel);
                            }

                            @Override
                            public void onEdit(CellModel cellModel) {
                                updateCellValue(cellModel);
                            }
                        });
                        inputEditView.setTag(keyCell.getCellId());
                        lladd.addView(inputEditView, i + startIndex);
                    }
                } else if (valueCellType == CellType.CT_TIMEBUCKET.getValue()) {
                    TimeSlotView timeSlotView = new TimeSlotView(this, false);
                    timeSlotView.bind(keyCell, valueCell);
                    timeSlotView.setOnChooseListener(new TimeSlotView.OnChooseListener() {
                        @Override
                        public void onRangeChosen(String slot) {
                            valueCell.setValue(slot);
                            updateCellValue(valueCell);
                            requestPunchTimes();
                        }

                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }
                    });
                    timeSlotView.setTag(keyCell.getCellId());
                    lladd.addView(timeSlotView, i + startIndex);
                } else if (valueCellType == CellType.CT_DATE.getValue()) {
                    DateSlotView dateSlotView = new DateSlotView(this);
                    dateSlotView.bindCell(keyCell, valueCell);
                    dateSlotView.setOnChooseListener(new DateSlotView.OnChooseListener() {
                        @Override
                        public void onDateChosen(String date) {
                            valueCell.setValue(date);
                            updateCellValue(valueCell);
                        }

                        @Override
                        public void onCellChosen(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }
                    });
                    dateSlotView.setTag(keyCell.getCellId());
                    lladd.addView(dateSlotView, i + startIndex);
                } else if (valueCellType == CellType.CT_FUJIAN.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    AddFileView addFileView = new AddFileView(this);
                    addFileView.bind(keyCell, valueCell, new MyFromEidtInterface() {
                        @Override
                        public void onCellChanged(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void onIndexSelected(int index) {
                            fileCellId = keyCell.getCellId();
                            if (index == 0 || index == 1) {
                                useCamera = index == 0;
                                requestCameraPermission();
                            } else if (index == 2) {
                                Intent pick = new Intent(EditFromActivity.this.getHostActivity(), FileCenterChooseActivity.class);
                                startActivityForResult(pick, 4113);
                            }
                        }

                        @Override
                        public void onCellValueChanged(String id, CellModel cellModel) {
                            removeFujianById(id, cellModel);
                        }
                    });
                    addFileView.setTag(keyCell.getCellId());
                    lladd.addView(addFileView, i + startIndex);
                } else if (valueCellType == CellType.CT_SUMMARY.getValue()) {
                    SummaryView summaryView = new SummaryView(this);
                    summaryView.bindData(keyCell, valueCell, new SummaryView.OnBackCall() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void onValueChanged(String newValue) {
                            valueCell.setValue(newValue);
                            updateCellValue(valueCell);
                        }
                    });
                    summaryView.setTag(keyCell.getCellId());
                    lladd.addView(summaryView, i + startIndex);
                } else if (valueCellType == CellType.CT_PROJECTCHOOSE.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    SingleChoiceView choiceView = new SingleChoiceView(this);
                    choiceView.bindData(keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                            Intent t = new Intent(EditFromActivity.this.getHostActivity(), ProjectChooseActivity.class);
                            t.putExtra("obj", valueCell);
                            startActivityForResult(t, 4106);
                        }
                    });
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                    if (valueCell != null && !TextUtils.isEmpty(valueCell.getValue())) {
                        LabelModel model = new Gson().fromJson(valueCell.getValue(), LabelModel.class);
                        if (model != null) {
                            projectId = model.getValue();
                        }
                    }
                } else if (valueCellType == CellType.CT_MONEYCHOOSE.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    SingleChoiceView choiceView = new SingleChoiceView(this);
                    choiceView.bindData(keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                            if (projectId <= 0) {
                                showToast("请先选择项目");
                                return;
                            }
                            Intent t = new Intent(EditFromActivity.this.getHostActivity(), FinanceChooseActivity.class);
                            t.putExtra("obj", valueCell);
                            t.putExtra("id", projectId);
                            t.putExtra("longData", approvalModel.getApprovalId());
                            startActivityForResult(t, 4107);
                        }
                    });
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_POST.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    SingleChoiceView choiceView = new SingleChoiceView(this);
                    choiceView.bindData(keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                            Intent t = new Intent(EditFromActivity.this.getHostActivity(), PostListActivity.class);
                            t.putExtra("obj", valueCell);
                            startActivityForResult(t, 4101);
                        }
                    });
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_MEMBER.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    SingleChoiceView choiceView = new SingleChoiceView(this);
                    choiceView.bindData(keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                            pendingMemberKey = cellKey(valueCell.getRow(), valueCell.getCol());
                            Intent t = new Intent(EditFromActivity.this.getHostActivity(), FormApprovalRootActivity.class);
                            startActivityForResult(t, 4108);
                        }
                    });
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_USERBIND.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    SingleChoiceView choiceView = new SingleChoiceView(this);

                    choiceView.refresh(true, keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                        }
                    });
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_GOODSCHOOSE.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    ProductChoiceView productChoiceView = new ProductChoiceView(this);
                    productChoiceView.bindData(keyCell, valueCell, new MyFromEidtInterface() {
                        @Override
                        public void onCellChanged(CellModel cellModel) {
                            super.onCellChanged(cellModel);
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void onIndexSelected(int index) {
                            super.onIndexSelected(index);
                            ProductChoiceEditListActivity.Companion.start(EditFromActivity.this.getHostActivity(), 2019, NetUtils.getGson().toJson(valueCell));
                        }
                    });
                    productChoiceView.setTag(keyCell.getCellId());
                    lladd.addView(productChoiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_PUNCHTIME.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    SingleChoiceView choiceView = new SingleChoiceView(this);

                    choiceView.refresh(true, keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String label) {
                        }
                    });
                    punchTimeCell = valueCell;
                    choiceView.setTag(keyCell.getCellId());
                    lladd.addView(choiceView, i + startIndex);
                } else if (valueCellType == CellType.CT_BUGGET.getValue()) {
                    valueCell.setTagCellId(keyCell.getCellId());
                    BudGetView budGetView = new BudGetView(this);
                    budGetView.bindCell(keyCell, valueCell, new ISingleChoiceView() {
                        @Override
                        public void onDelete(CellModel cellModel) {
                            deleteCell(lladd, cellModel);
                        }

                        @Override
                        public void setChoice(boolean isEdit, String value) {
                            valueCell.setValue(value);
                        }
                    });
                    // The department id is resolved when the view asks for it, from the department
                    // cell named by this cell's bind. It is 0 when that cell is empty or absent.
                    budGetView.setDeptListener(new BudGetView.OnDeptIdListener() {
                        @Override
                        public long getDeptId() {
                            return getDeptIdFromBind(valueCell.getBind());
                        }
                    });
                    budGetView.setTag(keyCell.getCellId());
                    lladd.addView(budGetView, i + startIndex);
                } else {
                    // Unknown types get an empty view, so each pair still occupies one slot in
                    // lladd and view indices stay equal to list indices.
                    View placeHolder = new View(this);
                    lladd.addView(placeHolder, i + startIndex);
                }
            }
        }
    }

    /**
     * Finds the first pair whose value cell has the same cell id and copies the value onto that
     * list instance. Callers may therefore pass any object carrying the id, such as a cell
     * returned by a picker. If that cell is a UI condition, the cells are re-posted so the server
     * can return new approver and copy lists.
     */
    private void updateCellValue(CellModel cellModel) {
        for (CellKvModel kvModel : cellKvList) {
            if (kvModel == null) {
                continue;
            }
            CellModel target = kvModel.getValueCell();
            if (target != null && cellModel.getCellId() == target.getCellId()) {
                target.setValue(cellModel.getValue());
                if (target.isUICondition()) {
                    refreshApprovalFlows();
                }
                break;
            }
        }
    }

    /**
     * Works in two phases. Synchronously, it stores the member as a one-element JSON array of
     * flows in the member cell whose key equals pendingMemberKey, and updates that row's text.
     * Then it fetches the member's info and, for each user-bind cell whose bind equals the same
     * key, stores map.get(cell attribute). Example: member cell "3-2" and a user-bind cell with
     * bind "3-2" and attribute 5 receive the attribute-5 entry. At most one flow refresh runs.
     */
    private void onMemberSelected(Member member) {
        needsRefresh = false;
        for (CellKvModel kvModel : cellKvList) {
            if (kvModel == null) {
                continue;
            }
            CellModel cellModel = kvModel.getValueCell();
            if (cellModel == null || cellModel.getType() != CellType.CT_MEMBER.getValue()) {
                continue;
            }
            // With no pending key, no member cell can match, so the loop falls through without
            // writing anything.
            if (TextUtils.isEmpty(pendingMemberKey)) {
                continue;
            }
            String key = cellKey(cellModel.getRow(), cellModel.getCol());
            if (!key.equals(pendingMemberKey)) {
                continue;
            }
            FlowModel flow = new FlowModel();
            flow.setName(member.getName());
            flow.setId(member.getId());
            ArrayList<FlowModel> list = new ArrayList<>();
            list.add(flow);
            cellModel.setValue(new Gson().toJson(list));
            if (lladd != null) {
                SingleChoiceView view = lladd.findViewWithTag(cellModel.getTagCellId());
                if (view != null) {
                    view.setValueText(member.getName());
                }
            }
            needsRefresh = cellModel.isUICondition();
            break;
        }
        if (needsRefresh) {
            refreshApprovalFlows();
        }

        // The rest runs when the request returns. pendingMemberKey must still hold the key at that
        // point, since it is cleared only at the end of the callback.
        LeaguerNet.getMemberInfo(this.getHostActivity(), member.getId(), 0L, 0, new INetCallBack<MemberInfoModel>() {
            @Override
            public void onResult(ResponseData responseData, MemberInfoModel memberInfoModel) {
                if (responseData.isSuccess()) {
                    HashMap<Integer, String> map = memberInfoModel.getAttributeMap();
                    // A member with no attributes leaves the user-bind cells unchanged, and the
                    // return also skips clearing pendingMemberKey.
                    if (map == null || map.isEmpty()) {
                        return;
                    }
                    boolean isCondition = false;
                    for (CellKvModel kvModel : cellKvList) {
                        if (kvModel == null) {
                            continue;
                        }
                        if (kvModel.getValueCell() == null) {
                            continue;
                        }
                        CellModel cellModel = kvModel.getValueCell();
                        if (cellModel.getType() != CellType.CT_USERBIND.getValue()) {
                            continue;
                        }
                        if (!pendingMemberKey.equals(cellModel.getBind())) {
                            continue;
                        }
                        String attrValue = map.get(cellModel.getAttribute());
                        cellModel.setValue(attrValue);
                        if (lladd != null) {
                            SingleChoiceView view = lladd.findViewWithTag(cellModel.getTagCellId());
                            if (view != null) {
                                view.setValueText("" + attrValue);
                            }
                        }
                        if (!isCondition) {
                            isCondition = cellModel.isUICondition();
                        }
                    }
                    // needsRefresh true means phase one already refreshed the flows. Only when it
                    // did not do so and a filled bound cell is a condition does a refresh run
                    // here.
                    if (!needsRefresh && isCondition) {
                        refreshApprovalFlows();
                    }
                }
                pendingMemberKey = "";
            }
        });
    }

    /**
     * Produces the flat cell list sent to the server. A Gson round trip deep-copies cellKvList, so
     * renumbering never touches the live cells. Pair i becomes row i+1, with the key cell in
     * column 1 and the value cell in column 2. Example: the third pair yields cells at 3-1 and
     * 3-2. Cells marked as copies get a null cell id. If the round trip throws, tempList stays
     * empty and an empty list is returned.
     */
    private ArrayList<CellModel> buildCellModelList() {
        ArrayList<CellKvModel> tempList = new ArrayList<>();
        String json = new Gson().toJson(cellKvList);
        try {
            tempList = new Gson().fromJson(json, new TypeToken<List<CellKvModel>>() {
            }.getType());
        } catch (Exception e) {
        }

        ArrayList<CellModel> result = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            CellKvModel kvModel = tempList.get(i);
            if (kvModel == null) {
                continue;
            }
            CellModel keyCell = kvModel.getKeyCell();
            CellModel valueCell = kvModel.getValueCell();
            if (keyCell != null) {
                keyCell.setRow(i + 1);
                keyCell.setCol(1);
                if(keyCell.isCopy()){
                    keyCell.setCellId(null);
                }
                result.add(keyCell);
            }
            if (valueCell != null) {
                valueCell.setRow(i + 1);
                valueCell.setCol(2);
                if(valueCell.isCopy()){
                    valueCell.setCellId(null);
                }
                result.add(valueCell);
            }
        }
        return result;
    }

    /**
     * Returns true when a value is missing, which makes submit stop. It checks every pair's value
     * cell except text cells. The first required one with an empty value shows a toast built from
     * its key cell's text, and the scan stops there.
     */
    private boolean validateRequired() {
        boolean isMissing = false;
        for (CellKvModel kvModel : cellKvList) {
            if (kvModel == null) {
                continue;
            }
            if (kvModel.getValueCell() == null) {
                continue;
            }
            CellModel valueCell = kvModel.getValueCell();
            String label = "";
            if (kvModel.getKeyCell() != null) {
                label = kvModel.getKeyCell().getText();
            }
            if (valueCell.getType() != CellType.CT_TEXT.getValue() && valueCell.isRequired() && TextUtils.isEmpty(valueCell.getValue())) {
                showToast(label + "不能为空");
                isMissing = true;
                break;
            }
        }
        return isMissing;
    }

    /**
     * Queries punch times only for leave or work approvals, and only when a punch-time cell with a
     * non-empty bind exists. The bind "2-2,4-2" splits into two keys. Value cells at those keys
     * supply the type (single-choice) and the time range (time-bucket). The scan stops once both
     * values are found.
     */
    private void requestPunchTimes() {
        if (approvalModel == null) {
            return;
        }
        String[] bindList = null;
        boolean needsQuery = approvalModel != null &&
                (approvalModel.getStype() == ApprovalType.AT_LEAVE.getValue() ||
                        approvalModel.getStype() == ApprovalType.AT_WORK.getValue());
        if (needsQuery && punchTimeCell != null) {
            String bind = punchTimeCell.getBind();
            if (!TextUtils.isEmpty(bind)) {
                bindList = bind.split(",");
            }
        }
        if (bindList == null) {
            return;
        }

        String typeJson = "";
        String timeJson = "";
        for (int i = 0; i < cellKvList.size(); i++) {
            if (!TextUtils.isEmpty(typeJson) && !TextUtils.isEmpty(timeJson)) {
                break;
            }
            CellKvModel kvModel = cellKvList.get(i);
            if (kvModel == null) {
                continue;
            }
            if (kvModel.getValueCell() == null) {
                continue;
            }
            CellModel cellModel = kvModel.getValueCell();
            for (String bindKey : bindList) {
                if (bindKey.equals(cellKey(cellModel.getRow(), cellModel.getCol()))) {
                    if (cellModel.getType() == CellType.CT_SINGLECHOICE.getValue()) {
                        typeJson = cellModel.getValue();
                    }
                    if (cellModel.getType() == CellType.CT_TIMEBUCKET.getValue()) {
                        timeJson = cellModel.getValue();
                    }
                    break;
                }
            }
        }

        // The type name is the label of the choice's LabelModel JSON, and stays empty when nothing
        // is chosen.
        String typeName = "";
        if (!TextUtils.isEmpty(typeJson)) {
            LabelModel model = new Gson().fromJson(typeJson, LabelModel.class);
            if (model != null) {
                typeName = model.getLabel();
            }
        }
        long begin = 0;
        long end = 0;
        // The time value is a JSON array of longs. "[1000,2000]" gives begin 1000 and end 2000,
        // and "[1000]" gives end 0. An empty value parses to null, and unparsable text throws and
        // is caught; both leave begin and end at 0.
        try {
            ArrayList<Long> list = new Gson().fromJson(timeJson, new TypeToken<List<Long>>() {
            }.getType());
            if (list != null) {
                begin = list.get(0);
                if (list.size() > 1) {
                    end = list.get(1);
                }
            }
        } catch (Exception e) {
        }
        WorkBenchNet.getPunchTimes(this.getHostActivity(), approvalModel.getApprovalId(),
                typeName, begin, end, (responseData, punchTimeModel) -> onPunchTimeResult(responseData, punchTimeModel));
    }

    /**
     * Money choices belong to a project, so after a new project is chosen each money-choice cell
     * and its row text are blanked.
     */
    private void clearMoneyCells() {
        for (CellKvModel kvModel : cellKvList) {
            if (kvModel == null) {
                continue;
            }
            CellModel cellModel = kvModel.getValueCell();
            if (cellModel != null && cellModel.getType() == CellType.CT_MONEYCHOOSE.getValue()) {
                cellModel.setValue("");
                SingleChoiceView view = lladd.findViewWithTag(cellModel.getTagCellId());
                if (view != null) {
                    view.setValueText("");
                }
            }
        }
    }

    /**
     * Posts the renumbered cell list so the server can evaluate its conditions. On success the old
     * approver and copy views are removed and new ones are appended from the reply. Approvers or
     * copies added by hand to the old views are not carried over. On failure the current views
     * stay.
     */
    private void refreshApprovalFlows() {
        if (approvalModel == null) {
            return;
        }
        ArrayList<CellModel> list = buildCellModelList();
        String json = new Gson().toJson(list);
        WorkBenchNet.getApprovalCondition(this.getHostActivity(), approvalModel.getApprovalId(), json, new INetCallBack<ApprovalModel>() {
            @Override
            public void onResult(ResponseData responseData, ApprovalModel value) {
                if (responseData.isSuccess()) {
                    if (lladd != null && flowView != null) {
                        lladd.removeView(flowView);
                    }
                    if (lladd != null && copyView != null) {
                        lladd.removeView(copyView);
                    }
                    addApprovalFlows(value);
                }
            }
        });
    }

    /**
     * Steps run in order: required cells, then the approver view's own validation, then
     * serialisation and commit. flowView must exist, which holds only after bindApproval has run.
     * The copy list is sent as an empty string when there is no copy view.
     */
    public void submit() {
        if (validateRequired()) {
            return;
        }
        if (!flowView.validate()) {
            return;
        }
        ArrayList<CellModel> list = buildCellModelList();
        String json = new Gson().toJson(list);
        WorkBenchNet.commitApproval(this.getHostActivity(), approvalModel.getApprovalId(), false, flowView.getDataJson(),
                copyView != null ? copyView.getDataJson() : "",
                json, (responseData, value) -> {
                    // The response's message is toasted by the net layer; a sent approval closes the form.
                    if (responseData.isSuccess()) {
                        finish();
                    }
                });
    }

    /**
     * Uploads the chosen images one by one. Each finished upload becomes an attachment on the row
     * identified by fileCellId. Nothing is uploaded if that row's view is gone or the list is
     * null.
     */
    @Override
    public void onImagesSelected(ArrayList<String> list) {
        AddFileView addFileView = lladd.findViewWithTag(fileCellId);
        if (addFileView == null) {
            return;
        }
        if (list == null) {
            return;
        }
        QiniuMultiFile.uploadFiles(this.getHostActivity(), "takephoto", list,
                (token, uploadedFile) -> onFileUploaded(addFileView, token, uploadedFile));
    }

    /**
     * Runs once camera permission is granted. useCamera, set by the attachment row, chooses
     * between taking a photo and picking images.
     */
    @Override
    protected void grantCameraPermission() {
        super.grantCameraPermission();
        if (useCamera) {
            takePhoto();
        } else {
            pickImages(false);
        }
    }

    @OnClick(R2.id.btndo)
    public void click() {
        submit();
    }

    /**
     * Starts loading the form once the views exist. The extras have already been read in
     * initViewsAndBind.
     */
    @Override
    public void onInitViews() {
        super.onInitViews();
        loadApprovalData();
    }

    /**
     * Reads the launch extras. getExtras() must not be null here, so the screen has to be started
     * with extras. "id" and "obj" set the new-form inputs. The presence of "bool" selects the
     * repeat mode, with the approval id in "longData".
     */
    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        if (getIntent().getExtras().containsKey("id")) {
            formId = getIntent().getExtras().getLong("id");
        }
        if (getIntent().getExtras().containsKey("obj")) {
            approvalType = (ApprovalType) getIntent().getExtras().getSerializable("obj");
        }
        if (getIntent().getExtras().containsKey("bool")) {
            fromExistingApproval = getIntent().getBooleanExtra("bool", false);
            existingApprovalId = getIntent().getLongExtra("longData", 0L);
        }
    }

    /**
     * Handles picker results, but only when the result is RESULT_OK; cancelled pickers change
     * nothing. Each branch stores the picked data and updates the matching row, found by the tag
     * id carried on the returned cell or by fileCellId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // The product list returns the whole edited cell as JSON in "source". The view reloads
            // from its value, and the value is copied into the list by cell id.
            if (requestCode == 2019) {
                if (data == null) {
                    return;
                }
                String source = data.getStringExtra("source");
                CellModel model = NetUtils.getGson().fromJson(source,CellModel.class);
                ProductChoiceView choiceView = lladd.findViewWithTag(model.getTagCellId());
                if (choiceView != null) {
                    choiceView.loadFromJson(model.getValue());
                }
                updateCellValue(model);
                return;
            }
            // bundle is null when no data came back; each request returns on that before reading it.
            Bundle bundle = data != null ? data.getExtras() : null;
            // Department or post: the returned cell carries the new value and display text. A
            // department change also refreshes the budget rows bound to it.
            if (requestCode == 4110 || requestCode == 4101) {
                //部门、岗位
                if (data == null) {
                    return;
                }
                CellModel cell = (CellModel) bundle.getSerializable("obj");
                if (cell != null) {
                    updateCellValue(cell);
                    SingleChoiceView choiceView = lladd.findViewWithTag(cell.getTagCellId());
                    if (choiceView != null) {
                        choiceView.setValueText(cell.getText());
                    }
                }
                if (requestCode == 4110 && cell != null) {
                    updateBudgetByDept(cell);
                }
            } else if (requestCode == 4111) {
                //审批人
                if (flowView == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                ArrayList<Member> list = (ArrayList<Member>) bundle.getSerializable("obj");
                if (list == null || list.isEmpty()) {
                    return;
                }
                Member member = list.get(0);
                FlowModel flow = new FlowModel();
                flow.setPersonId(Long.parseLong(member.getPersonId() + ""));
                flow.setName(member.getName());
                flow.setAvatar(member.getAvatar());
                flowView.addFlow(flow);
            } else if (requestCode == 4112) {
                //抄送人
                if (copyView == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                ArrayList<Member> list = (ArrayList<Member>) bundle.getSerializable("obj");
                if (list == null || list.isEmpty()) {
                    return;
                }
                boolean isHit = false;
                ArrayList<FlowModel> result = new ArrayList<>();
                for (Member member : list) {
                    if (copyView.containsPersonId(member.getPersonId())) {
                        if (!isHit) {
                            showToast("该成员已在抄送列表中");
                        }
                        isHit = true;
                        continue;
                    }
                    FlowModel flow = new FlowModel();
                    flow.setPersonId(member.getPersonId());
                    flow.setName(member.getName());
                    flow.setAvatar(member.getAvatar());
                    result.add(flow);
                }
                copyView.addFlows(result);
            } else if (requestCode == 4113) {
                //添加文件中心的文件
                if (data == null) {
                    return;
                }
                HashMap<String, DocumentModel> map = (HashMap<String, DocumentModel>) data.getSerializableExtra("obj");
                AddFileView addFileView = lladd.findViewWithTag(fileCellId);
                if (addFileView != null) {
                    addDocuments(addFileView, map, fileCellId);
                }
            } else if (requestCode == 4106 || requestCode == 4107) {
                //项目、财务
                if (data == null) {
                    return;
                }
                CellModel cellModel = (CellModel) bundle.getSerializable("obj");
                if (cellModel == null) {
                    return;
                }
                updateCellValue(cellModel);
                SingleChoiceView choiceView = lladd.findViewWithTag(cellModel.getTagCellId());
                if (choiceView != null) {
                    choiceView.setValueText(cellModel.getText());
                }
                if (requestCode == 4106) {
                    LabelModel model = new Gson().fromJson(cellModel.getValue(), LabelModel.class);
                    if (model != null) {
                        projectId = model.getValue();
                    }
                    clearMoneyCells();
                }
            } else if (requestCode == 4108) {
                //成员选择
                if (data == null) {
                    return;
                }
                ArrayList<Member> list = (ArrayList<Member>) bundle.getSerializable("obj");
                if (list == null || list.isEmpty()) {
                    return;
                }
                Member member = list.get(0);
                onMemberSelected(member);
            }
        }
    }

    /**
     * The attachment cell's value is a JSON array of attachments. The first entry whose id equals
     * the given id is removed, and the array is written back. A cell with an empty value is left
     * alone.
     */
    private void removeFujianById(String id, CellModel cellModel) {
        if (cellModel == null || TextUtils.isEmpty(cellModel.getValue())) {
            return;
        }
        String json = cellModel.getValue();
        ArrayList<FuJianModel> list = new Gson().fromJson(json, new TypeToken<List<FuJianModel>>() {
        }.getType());
        if (list != null && !list.isEmpty()) {
            int hitPos = -1;
            for (int i = 0; i < list.size(); i++) {
                FuJianModel model = list.get(i);
                if (model.getId().equals(id)) {
                    hitPos = i;
                    break;
                }
            }
            if (hitPos >= 0) {
                list.remove(hitPos);
            }
        }
        cellModel.setValue(new Gson().toJson(list));
    }

    /**
     * Removing rows can drop values that summary expressions read, so summaries are recomputed
     * right after.
     */
    private void deleteCell(LinearLayout container, CellModel target) {
        removeCopyRows(container, target);
        refreshSummaries();
    }

    /**
     * Finds the pair whose key cell id equals the target's. Scanning forward from there, it finds
     * the first copy-cell key and reads its copy array length as the group size. It then removes
     * that many views and pairs starting at the target index. Example: target at index 5 and a
     * later copy array of 3 remove entries 5, 6 and 7, provided 5 + 3 is below the list size. If
     * the target is not found, copySize stays 0 and nothing is removed.
     */
    private void removeCopyRows(LinearLayout container, CellModel target) {
        int copySize = 0;
        boolean found = false;
        int targetIdx = 0;
        for (int i = 0; i < cellKvList.size(); i++) {
            CellKvModel item = cellKvList.get(i);
            if (item == null || item.getKeyCell() == null) {
                continue;
            }
            CellModel keyCell = item.getKeyCell();
            if (keyCell.getCellId() == target.getCellId()) {
                found = true;
                targetIdx = i;
            }
            if (found && keyCell.getType() == CellType.CT_COPYCELL.getValue()) {
                String cellText = keyCell.getText();
                if (TextUtils.isEmpty(cellText)) {
                    continue;
                }
                CopyModel model = new Gson().fromJson(cellText, CopyModel.class);
                if (model.getCopyArr() != null) {
                    copySize = model.getCopyArr().size();
                }
                break;
            }
        }
        if (targetIdx + copySize < cellKvList.size()) {
            container.removeViews(targetIdx, copySize);
            for (int i = 0; i < copySize; i++) {
                cellKvList.remove(targetIdx);
            }
        }
    }

    /**
     * Key format used by bind fields and pendingMemberKey. Row 3, column 2 gives "3-2".
     */
    private String cellKey(int row, int col) {
        return String.format("%d-%d", row, col);
    }

    /**
     * Finds the value cell whose "row-col" key equals the bind and returns the first department id
     * from its JSON array value. An empty department value shows a toast asking the user to choose
     * that key cell's field and returns 0. No match also returns 0.
     */
    private long getDeptIdFromBind(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }
        for (int i = 0; i < cellKvList.size(); i++) {
            CellKvModel kvModel = cellKvList.get(i);
            if (kvModel == null) {
                continue;
            }
            if (kvModel.getValueCell() == null) {
                continue;
            }
            CellModel cellModel = kvModel.getValueCell();
            String valKey = cellKey(cellModel.getRow(), cellModel.getCol());
            if (valKey.equals(key)) {
                String value = cellModel.getValue();
                if (TextUtils.isEmpty(value)) {
                    showToast("请选择" + kvModel.getKeyCell().getText());
                    return 0L;
                }
                ArrayList<DeptValueBean> list = NetUtils.getGson().fromJson(value, new TypeToken<List<DeptValueBean>>() {
                }.getType());
                if (list != null && !list.isEmpty()) {
                    DeptValueBean bean = list.get(0);
                    return bean.getId();
                }
                return 0L;
            }

        }
        return 0L;
    }

    /**
     * Repeat mode loads an existing approval and does nothing when its id is 0. Otherwise a new
     * approval is created from formId and the type value, which is 0 without a type. Either
     * successful reply is passed to bindApproval.
     */
    private void loadApprovalData() {
        if (fromExistingApproval) {
            if (existingApprovalId == 0) {
                return;
            }
            WorkBenchNet.repeatApproval(this.getHostActivity(), existingApprovalId, (responseData, model) -> onRepeatLoaded(responseData, model));
        } else {
            int stype = 0;
            if (approvalType != null) {
                stype = approvalType.getValue();
            }
            WorkBenchNet.createApproval(this.getHostActivity(), formId, stype, (responseData, value) -> onCreateLoaded(responseData, value));
        }
    }

    /**
     * Builds an expression string from summary tokens. A type 101 token references a value cell by
     * randomId and contributes that cell's value, or "0" when empty. Any other token contributes
     * its own value. Example: [ref A, "+", ref B] with A "12" and B empty gives "12+0". Every cell
     * matching a reference is appended, not just the first.
     */
    private String buildSummaryText(ArrayList<SummaryTextModel> list) {
        String resultText = "";
        for (SummaryTextModel model : list) {
            if (model.getType() == 101) {
                for (CellKvModel item : cellKvList) {
                    if (item == null) {
                        continue;
                    }
                    if (item.getValueCell() == null) {
                        continue;
                    }
                    CellModel cell = item.getValueCell();
                    if (model.getId().equals(cell.getRandomId())) {
                        String v = cell.getValue();
                        if (TextUtils.isEmpty(v)) {
                            resultText += "0";
                        } else {
                            resultText += v;
                        }
                    }
                }
            } else {
                resultText += model.getValue();
            }
        }
        return resultText;
    }

    /**
     * On success, the server's time content becomes the punch-time cell's value and its row text.
     */
    private void onPunchTimeResult(ResponseData responseData, PunchTimeModel model) {
        if (responseData.isSuccess()) {
            if (punchTimeCell != null) {
                punchTimeCell.setValue(model.getTimeContent());
                updateCellValue(punchTimeCell);
                SingleChoiceView choiceView = lladd.findViewWithTag(punchTimeCell.getTagCellId());
                if (choiceView != null) {
                    choiceView.setValueText(model.getTimeContent());
                }
            }
        }
    }

    private void onRepeatLoaded(ResponseData responseData, ApprovalModel model) {
        if (responseData.isSuccess()) {
            bindApproval(model);
        }
    }

    private void onCreateLoaded(ResponseData responseData, ApprovalModel value) {
        if (responseData.isSuccess()) {
            bindApproval(value);
        }
    }

    /**
     * Turns one uploaded file into an attachment with a random 7-digit id. removeFujianById later
     * matches on that id. The attachment is shown in the view and appended to the value JSON of
     * the cell whose tag id equals fileCellId when the upload finishes.
     */
    private void onFileUploaded(AddFileView addFileView, String token, QiniuMultiFile.Info file) {
        FuJianModel fuJian = new FuJianModel();
        fuJian.setId("" + Utility.randomDigits(7));
        fuJian.setTitle(file.name);
        fuJian.setSize(file.size);
        fuJian.setUrl(file.url);
        addFileView.addFile(fuJian);
        ArrayList<FuJianModel> list = new ArrayList<>();
        list.add(fuJian);
        appendFujianValue(list, fileCellId);
    }

    /**
     * Reads the first department id from the department cell's JSON value and ignores ids of 0 or
     * less. Each budget cell whose bind equals the department cell's "row-col" key has its value
     * cleared when the department differs from the one its view holds. The view is then told about
     * the new department.
     */
    private void updateBudgetByDept(CellModel model) {
        if (model == null) {
            return;
        }
        ArrayList<DeptValueBean> deptValue = NetUtils.getGson().fromJson(model.getValue(),
                new TypeToken<List<DeptValueBean>>() {
                }.getType());
        long deptId = 0;
        if (deptValue != null && !deptValue.isEmpty()) {
            deptId = deptValue.get(0).getId();
        }
        if (deptId <= 0) {
            return;
        }
        for (int i = 0; i < cellKvList.size(); i++) {
            CellKvModel kvModel = cellKvList.get(i);
            CellModel keyCell = kvModel.getKeyCell();
            CellModel valueCell = kvModel.getValueCell();
            if (keyCell == null || valueCell == null) {
                continue;
            }
            if (valueCell.getType() != CellType.CT_BUGGET.getValue()) {
                continue;
            }
            String cellKey = cellKey(model.getRow(), model.getCol());
            String bind = valueCell.getBind();
            if (!cellKey.equals(bind)) {
                continue;
            }
            BudGetView budGetView = lladd.findViewWithTag(kvModel.getKeyCell().getCellId());
            if (budGetView != null) {
                if (deptId != budGetView.getDeptId()) {
                    valueCell.setValue("");
                }
                budGetView.onDeptChanged(deptId);
            }
        }
    }

    /**
     * Recomputes every summary row. Summary value cells with non-empty text (a JSON token list)
     * are collected, keyed by key cell id. Plain summaries get the built expression string. Copy
     * summaries get a number that adds the original group's result to each pasted group's result.
     * If a summary's text, token list or view is missing, the method returns, and the summaries
     * not yet visited are left as they were.
     */
    private void refreshSummaries() {
        HashMap<Integer, CellModel> summaryCells = new HashMap<>();
        for (CellKvModel item : cellKvList) {
            if (item == null) {
                continue;
            }
            CellModel keyCell = item.getKeyCell();
            if (item.getValueCell() == null) {
                continue;
            }
            CellModel cell = item.getValueCell();
            if (cell.getType() == CellType.CT_SUMMARY.getValue() && !TextUtils.isEmpty(cell.getText())) {
                summaryCells.put(keyCell.getCellId(), cell);
            }
        }
        for (Integer id : summaryCells.keySet()) {
            double d = 0;
            CellModel cell = summaryCells.get(id);
            String json = cell.getText();
            if (TextUtils.isEmpty(json)) {
                return;
            }
            ArrayList<SummaryTextModel> list = new Gson().fromJson(json, new TypeToken<List<SummaryTextModel>>() {
            }.getType());
            if (list == null || list.isEmpty()) {
                return;
            }
            SummaryView summaryView = lladd.findViewWithTag(id);
            if (summaryView == null) {
                return;
            }
            // The pasteId of the first reference token names the copy control. Its index becomes
            // copyCount, and its copy array length becomes rpSize, the group size.
            if (cell.isCopySummary()) {
                String cpId = "";
                for (SummaryTextModel model : list) {
                    if (model.getType() == 101) {
                        cpId = model.getPasteId();
                        break;
                    }
                }
                int copyCount = 0;
                int rpSize = 0;
                if (!TextUtils.isEmpty(cpId)) {
                    for (int i = 0; i < cellKvList.size(); i++) {
                        CellKvModel rpModel = cellKvList.get(i);
                        if (rpModel == null) {
                            continue;
                        }
                        if (rpModel.getKeyCell() == null) {
                            continue;
                        }
                        String rpId = rpModel.getKeyCell().getRandomId();
                        if (cpId.equals(rpId)) {
                            copyCount = i;
                            CellModel rpCell = rpModel.getKeyCell();
                            CopyModel rpcm = new Gson().fromJson(rpCell.getText(), CopyModel.class);
                            if (rpcm != null && rpcm.getCopyArr() != null) {
                                rpSize = rpcm.getCopyArr().size();
                            }
                            break;
                        }
                    }
                }
                // walk back group by group to the first row that is not a pasted copy
                int gpStart = 0;
                // Example: original group at indices 4 to 6, pasted copies at 7 to 9 and 10 to 12,
                // copy control at 13, rpSize 3. The walk tries 10 (pasted), then 7 (pasted), then
                // 4 (paste 0), so gpStart is 4.
                for (int i = copyCount - rpSize; rpSize > 0 && i >= 0; i = i - rpSize) {
                    CellKvModel gpModel = cellKvList.get(i);
                    if (gpModel == null) {
                        continue;
                    }
                    if (gpModel.getKeyCell() == null) {
                        continue;
                    }
                    int paste = gpModel.getKeyCell().getPaste();
                    if (paste == 0) {
                        gpStart = i;
                        break;
                    }
                }

                d = WorkUtil.evaluateExpression(buildSummaryText(list));

                int listSize;
                if (rpSize == 0) {
                    listSize = 0;
                } else {
                    // The count of pasted groups after the original. In the example above, (13 - 4
                    // - 3) / 3 = 2. With rpSize 0 the count is 0 and only the original group's
                    // value is shown.
                    listSize = (copyCount - gpStart - rpSize) / rpSize;
                }
                if (listSize <= 0) {
                    summaryView.setData(d);
                    continue;
                }
                // Records, for each reference token, the list index of the cell it names. The
                // pasted copies are then found by offsetting that index.
                for (SummaryTextModel model : list) {
                    if (model == null) {
                        continue;
                    }
                    if (model.getType() != 101) {
                        continue;
                    }
                    for (int i = 0; i < cellKvList.size(); i++) {
                        CellKvModel rpModel = cellKvList.get(i);
                        if (rpModel == null) {
                            continue;
                        }
                        if (rpModel.getValueCell() == null) {
                            continue;
                        }
                        if (rpModel.getValueCell().getRandomId().equals(model.getId())) {
                            model.setPosition(i);
                            break;
                        }
                    }
                }
                // Pasted group i sits (i + 1) * rpSize rows below the original. In the example a
                // reference at index 5 reads 8 and then 11. Each group's expression is evaluated
                // and added to the total, and empty values count as "0".
                for (int i = 0; i < listSize; i++) {
                    String itemText = "";
                    for (SummaryTextModel model : list) {
                        if (model.getType() != 101) {
                            itemText += model.getValue();
                            continue;
                        }
                        int position = model.getPosition();
                        position = position + (i + 1) * rpSize;
                        if (position < 0 || position >= cellKvList.size()) {
                            continue;
                        }
                        CellKvModel kvModel = cellKvList.get(position);
                        if (kvModel == null) {
                            continue;
                        }
                        if (kvModel.getValueCell() == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(kvModel.getValueCell().getValue())) {
                            itemText += "0";
                        } else {
                            itemText += kvModel.getValueCell().getValue();
                        }
                    }
                    d += WorkUtil.evaluateExpression(itemText);
                }
                summaryView.setData(d);
            } else {
                summaryView.setData(buildSummaryText(list));
            }

        }
    }

    /**
     * Converts each file-center document into an attachment with a random 7-digit id and a
     * formatted size. The attachments are shown in the row and appended to the cell's value JSON.
     * A null or empty map adds nothing.
     */
    private void addDocuments(AddFileView addFileView, HashMap<String, DocumentModel> map, int cellId) {
        if (map == null || map.isEmpty()) {
            return;
        }
        ArrayList<FuJianModel> list = new ArrayList<>();
        for (String key : map.keySet()) {
            DocumentModel model = map.get(key);
            FuJianModel fuJian = new FuJianModel();
            fuJian.setId("" + Utility.randomDigits(7));
            fuJian.setUrl(model.getUrl());
            fuJian.setSize(GetFilesUtils.formatFileSize(model.getFileSize()));
            fuJian.setTitle(model.getTitle());
            list.add(fuJian);
        }
        addFileView.addFiles(list);
        appendFujianValue(list, cellId);
    }

    /**
     * Finds the first value cell whose tag id equals cellId and appends the attachments to its
     * JSON array value. An empty value starts a new array. Cells without a tag id are skipped.
     */
    private void appendFujianValue(ArrayList<FuJianModel> list, int cellId) {
        for (CellKvModel kvModel : cellKvList) {
            if (kvModel == null) {
                continue;
            }
            if (kvModel.getValueCell() == null) {
                continue;
            }
            if (kvModel.getValueCell().getTagCellId() == null) {
                continue;
            }
            if (kvModel.getValueCell().getTagCellId() == cellId) {
                CellModel fujian = kvModel.getValueCell();
                String v = fujian.getValue();
                ArrayList<FuJianModel> exist = new ArrayList<>();
                if (!TextUtils.isEmpty(v)) {
                    exist = new Gson().fromJson(v, new TypeToken<List<FuJianModel>>() {
                    }.getType());
                }
                exist.addAll(list);
                fujian.setValue(new Gson().toJson(exist));
                break;
            }
        }

    }

    /**
     * After leaving, any upload still running on the shared default uploader is cancelled, so no
     * callback writes into the closed form.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QiniuUploader.defaultUploader.cancel();
    }

    /**
     * Clears and releases the pair list and the model after the base class has torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cellKvList != null) {
            cellKvList.clear();
            cellKvList = null;
        }
        if (approvalModel != null) {
            approvalModel = null;
        }
    }
}

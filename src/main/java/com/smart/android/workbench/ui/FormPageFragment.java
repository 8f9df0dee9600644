/*
 * Builds an editable form from a serialized FormModel and tells a listener whether every required
 * value is filled. Column-1 cells become label entries in cellKvList, and column-2 cells attach to
 * the label with the same row. A view is created for each pair, placed at the matching child index
 * of the container, and tagged with the label cell id so later lookups can find it. Edits come
 * back through view callbacks, and picker results come back through onActivityResult keyed by
 * request code. Both paths write into the value cells, recompute summary cells and call
 * notifyStateChanged. The fields fileCellId, pendingMemberKey, goodsIndex and goodsId carry
 * context from opening a picker to handling its result.
 */
package com.smart.android.workbench.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.filecenter.FileCenterChooseActivity;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.net.model.Member;
import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.smart.android.leaguer.picture.PicturePicker;
import com.smart.android.leaguer.ui.contacts.DeptListActivity;
import com.smart.android.leaguer.ui.contacts.FormApprovalRootActivity;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.QiniuMultiFile;
import com.smart.android.workbench.R;
import com.smart.android.workbench.WorkUtil;
import com.smart.android.workbench.net.model.CellKvModel;
import com.smart.android.workbench.net.model.CopyModel;
import com.smart.android.workbench.net.model.SummaryTextModel;
import com.smart.android.workbench.ui.fromview.AddFileView;
import com.smart.android.workbench.ui.fromview.AmountView;
import com.smart.android.workbench.ui.fromview.CopyCellView;
import com.smart.android.workbench.ui.fromview.DateSlotView;
import com.smart.android.workbench.ui.fromview.FillView;
import com.smart.android.workbench.ui.fromview.InputEditView;
import com.smart.android.workbench.ui.fromview.MyFromEidtInterface;
import com.smart.android.workbench.ui.fromview.SingleChoiceView;
import com.smart.android.workbench.ui.fromview.SummaryView;
import com.smart.android.workbench.ui.fromview.TimeSlotView;
import com.smart.android.workbench.ui.intrc.IInputEditView;
import com.smart.android.workbench.ui.intrc.ISingleChoiceView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import map.android.com.lib.GetFilesUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 表单构建fragment
 */
@RuntimePermissions
public class FormPageFragment extends BaseFragment implements CopyCellView.OnCopyViewCallListener, FillView.OnClickLiseter, IInputEditView
        , PicturePicker.OnTakeFinishListener, QiniuMultiFile.OnFileUploadedListener {

    /**
     * Ordered label/value pairs. Inserts in onCopyCells and removals in removeCopiedCells touch
     * the same index range here and in the container, so a list index is meant to equal the child
     * index of that row's view.
     */
    final List<CellKvModel> cellKvList = new ArrayList<>();
    private LinearLayout container;
    private FormModel formModel;
    private PicturePicker picturePicker;
    private Gson gson;
    private OnNextStateChangeListener nextStateListener;
    /**
     * Label cell id of the file cell whose picker was opened last; onTakeFinish, onFileUploaded
     * and the 4113 result use it to find both the AddFileView and the value cell to update.
     */
    private int fileCellId = 0;
    /**
     * Set just before the permission check; pickPicture reads it to choose between taking a photo
     * (true) and choosing from the gallery (false).
     */
    private boolean useCamera;

    /**
     * Index and id of the last goods selection, sent back to the goods picker when it opens again;
     * goodsId stays -1 until the first 2019 result arrives.
     */
    private int goodsIndex = 0;
    private long goodsId = -1;

    /**
     * Holds the "row-col" key of the member cell whose picker is open. applyMemberSelection uses
     * it to find that cell and the user-bind cells whose bind equals it, and clears it at the end
     * of the member-info callback.
     */
    private String pendingMemberKey = "";

    /**
     * Stores the model under "obj", the same key initViews reads it back from.
     */
    public static FormPageFragment newInstance(FormModel formModel) {
        Bundle b = new Bundle();
        b.putSerializable("obj", formModel);
        FormPageFragment fragment = new FormPageFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Runs only through the generated pickPictureWithCheck once CAMERA is granted. The picker is
     * created once and reports results to onTakeFinish, and onActivityResult forwards every result
     * to it.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void pickPicture(){
        if(picturePicker == null){
            picturePicker =new PicturePicker();
            picturePicker.setOnTakeFinishListener(this);
        }
        if(useCamera) picturePicker.takePhoto(getActivity());
        else picturePicker.choosePhoto(getActivity(),this,false);
    }

    /**
     * Proceeds straight to the system request without showing a rationale.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void proceedCamera(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showCameraDenied() {
        this.showToast("未允许摄像头权限");
    }

    /**
     * Nothing is done when the user has blocked the camera prompt for good.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onPermissionDenied(){
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_form_page;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        if (getArguments() == null) {
            return;
        }
        formModel = (FormModel) getArguments().getSerializable("obj");
        cellKvList.clear();
        if (formModel != null) {
            loadForm(formModel);
        }
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        container = (LinearLayout) rootView.findViewById(R.id.form_container);
    }

    //加载表单
    private void loadForm(FormModel formModel) {
        if (formModel == null) {
            return;
        }
        List<CellModel> cellModels = formModel.getCells();
        if (cellModels == null) {
            return;
        }
        for (int index = 0; index < cellModels.size(); index++) {
            CellModel cellModel = cellModels.get(index);
            if (cellModel.getCol() == 1) {
                CellKvModel cellKvModel = new CellKvModel();
                cellKvModel.setKeyCell(cellModel);
                cellKvList.add(cellKvModel);
            } else if (cellModel.getCol() == 2) {
                CellKvModel cellKvModel;
                int i = (cellModel.getRow() - 1);
                cellKvModel = cellKvList.get(i);
                cellKvModel.setValueCell(cellModel);
            }
        }
        // Sends the initial required-fields state before any view exists.
        notifyStateChanged();
        buildCellViews(0, cellKvList);
    }

    //一个cell一个cell的建立起来
    private void buildCellViews(final int headCount, List<CellKvModel> cellKvModels) {
        for (int i = 0; i < cellKvModels.size(); i++) {
            CellKvModel cellKvModel = cellKvModels.get(i);
            CellModel kCell = cellKvModel.getKeyCell();
            if (kCell == null) {
                return;
            }
            int span = kCell.getSpan();
            FragmentActivity activity = getActivity();
            // A span of 24 marks a full-width row that has only a label cell, rendered as a copy
            // cell or a fill view; every other span is rendered by its value cell's type.
            if (span == 24) {
                if (kCell.getType() == CellType.CT_COPYCELL.getValue()) {
                    CopyCellView copyCellView = new CopyCellView(activity);
                    copyCellView.setData(kCell, cellKvList, this);
                    container.addView(copyCellView, i + headCount);
                } else {
                    FillView fillView = new FillView(activity, kCell);
                    fillView.setOnClickLiseter(this);
                    // The tag is the label cell id; findViewWithTag relies on it when results come
                    // back.
                    fillView.setTag(kCell.getCellId());
                    container.addView(fillView, i + headCount);
                }
            } else {
                final CellModel valueCell = cellKvModel.getValueCell();
                if (valueCell == null) {
                    return;
                }
                int type = valueCell.getType();
                switch (type) {
                    case 102:
                        // Numeric cells use this fragment as their callback, so their onEdit also
                        // recomputes summaries. Plain text inputs use an anonymous callback that
                        // only stores the value and updates the state.
                        if (valueCell.isOnlyNum()) {
                            AmountView amountView = new AmountView(activity, false);
                            amountView.setShowSpecificPlaceHold(false);
                            amountView.bind(kCell, valueCell, this);
                            amountView.setTag(kCell.getCellId());
                            container.addView(amountView, i + headCount);
                        } else {
                            // An lh of 2 or more gives a multi-line box; for example, lh 1 gives a
                            // single line.
                            boolean single = valueCell.getLh() >= 2 ? false : true;
                            //输入框
                            InputEditView inputEditView = new InputEditView(activity, single, false);
                            inputEditView.setShowSpecificPlaceHold(false);
                            inputEditView.bindData(kCell, valueCell, new IInputEditView() {
                                @Override
                                public void onDelete(CellModel cellModel) {
                                    FormPageFragment.this.refreshAfterChange(FormPageFragment.this.container, cellModel);
                                }

                                @Override
                                public void onEdit(CellModel cellModel) {
                                    updateCellValue(cellModel);
                                    notifyStateChanged();
                                }
                            });
                            inputEditView.setTag(kCell.getCellId());
                            container.addView(inputEditView, i + headCount);
                        }
                        break;
                    case 118:
                        //汇总栏
                        SummaryView summaryView = new SummaryView(activity, false);
                        // The summary view reports its own computed value, which is stored like
                        // any other edit.
                        summaryView.bindData(kCell, valueCell, new SummaryView.OnBackCall() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                refreshAfterChange(container, cellModel);
                            }

                            @Override
                            public void onValueChanged(String value) {
                                valueCell.setValue(value);
                                updateCellValue(valueCell);
                                notifyStateChanged();
                            }
                        });
                        summaryView.setTag(kCell.getCellId());
                        container.addView(summaryView, i + headCount);
                        break;
                    case 117:
                        //文件中心
                        valueCell.setTagCellId(kCell.getCellId());
                        AddFileView addFileView = new AddFileView(activity, false);
                        addFileView.bind(kCell, valueCell, new MyFromEidtInterface() {
                            @Override
                            public void onCellChanged(CellModel cellModel) {
                                refreshAfterChange(container, cellModel);
                            }

                            @Override
                            public void onIndexSelected(int pos) {
                                FormPageFragment.this.fileCellId = kCell.getCellId();
                                // Position 0 takes a photo and 1 opens the gallery, both behind
                                // the camera permission check; position 2 opens the file center,
                                // whose result arrives as 4113.
                                if (pos == 0 || pos == 1) {
                                    FormPageFragment.this.useCamera = pos == 0;
                                    FormPageFragmentPermissionsDispatcher.pickPictureWithCheck(FormPageFragment.this);
                                } else if (pos == 2) {
                                    Intent intent = new Intent(activity, FileCenterChooseActivity.class);
                                    FormPageFragment.this.startActivityForResult(intent, 4113);
                                }
                            }

                            @Override
                            public void onCellValueChanged(String id, CellModel cellModel) {
                                // Removing a file item rewrites the cell's JSON list in place.
                                removeFileFromCell(id, cellModel);
                            }
                        });
                        addFileView.setTag(kCell.getCellId());
                        container.addView(addFileView, i + headCount);
                        break;
                    case 111:
                        // This user-bind cell is filled only by applyMemberSelection, so its
                        // setChoice does nothing.
                        valueCell.setTagCellId(kCell.getCellId());
                        SingleChoiceView userBindView = new SingleChoiceView(activity);
                        userBindView.refresh(true, kCell, valueCell, new ISingleChoiceView() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                refreshAfterChange(container, cellModel);

                            }

                            @Override
                            public void setChoice(boolean single, String label) {
                            }

                        });
                        userBindView.setTag(kCell.getCellId());
                        container.addView(userBindView, i + headCount);
                        break;
                    case 122:
                        //物品
                        valueCell.setTagCellId(kCell.getCellId());
                        SingleChoiceView goodsView = new SingleChoiceView(activity);
                        goodsView.bindData(kCell, valueCell, new ISingleChoiceView() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                refreshAfterChange(container, cellModel);

                            }

                            @Override
                            public void setChoice(boolean single, String label) {
                                // The goods picker is started by an action string built from the
                                // app package name. It receives the previous index and id, and its
                                // result returns as 2019.
                                Intent intent = new Intent(FormPageFragment.this.getActivity().getPackageName() + ".talverio.inventory.goodsselect");
                                intent.putExtra("obj", valueCell);
                                intent.putExtra("index", goodsIndex);
                                intent.putExtra("id", goodsId);
                                FormPageFragment.this.startActivityForResult(intent, 2019);
                            }

                        });
                        goodsView.setTag(kCell.getCellId());
                        container.addView(goodsView, i + headCount);
                        break;
                    case 103:
                    case 104:
                        //单选、多选
                        SingleChoiceView choiceView = new SingleChoiceView(activity, false);
                        choiceView.bindData(kCell, valueCell, new ISingleChoiceView() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                refreshAfterChange(FormPageFragment.this.container, cellModel);
                            }

                            @Override
                            public void setChoice(boolean single, String value) {
                                // Single and multiple choice store the chosen value directly,
                                // without starting another activity.
                                valueCell.setValue(value);
                                updateCellValue(valueCell);
                                notifyStateChanged();
                            }
                        });
                        choiceView.setTag(kCell.getCellId());
                        container.addView(choiceView, i + headCount);
                        break;
                    case 105:
                        //日期段
                        DateSlotView dateSlotView = new DateSlotView(activity, false);
                        dateSlotView.bindCell(kCell, valueCell);
                        dateSlotView.setOnChooseListener(new DateSlotView.OnChooseListener() {
                            @Override
                            public void onDateChosen(String value) {
                                // A date range is stored as the string the view returns.
                                valueCell.setValue(value);
                                updateCellValue(valueCell);
                                notifyStateChanged();
                            }

                            @Override
                            public void onCellChosen(CellModel cellModel) {
                                refreshAfterChange(FormPageFragment.this.container, cellModel);
                            }
                        });
                        dateSlotView.setTag(kCell.getCellId());
                        container.addView(dateSlotView, i + headCount);
                        break;

                    case 106:
                        //时间单元
                        TimeSlotView timeSlotView = new TimeSlotView(activity, false, false);
                        timeSlotView.bind(kCell, valueCell);
                        timeSlotView.setOnChooseListener(new TimeSlotView.OnChooseListener() {
                            @Override
                            public void onRangeChosen(String value) {
                                // A time range is stored the same way as a date range.
                                valueCell.setValue(value);
                                updateCellValue(valueCell);
                                notifyStateChanged();
                            }

                            @Override
                            public void onDelete(CellModel cellModel) {
                                refreshAfterChange(FormPageFragment.this.container, cellModel);
                            }
                        });
                        timeSlotView.setTag(kCell.getCellId());
                        container.addView(timeSlotView, i + headCount);
                        break;
                    case 107:
                        //人员
                        valueCell.setTagCellId(kCell.getCellId());
                        SingleChoiceView memberView = new SingleChoiceView(activity);
                        memberView.bindData(kCell, valueCell, new ISingleChoiceView() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                refreshAfterChange(FormPageFragment.this.container, cellModel);
                            }

                            @Override
                            public void setChoice(boolean single, String label) {
                                // Remembers which member cell asked for a choice, for example row
                                // 4, col 2 gives "4-2"; the result arrives as 4108.
                                pendingMemberKey = formatPosition(valueCell.getRow(), valueCell.getCol());
                                Intent intent = new Intent(activity, FormApprovalRootActivity.class);
                                FormPageFragment.this.startActivityForResult(intent, 4108);
                            }

                        });
                        memberView.setTag(kCell.getCellId());
                        container.addView(memberView, i + headCount);
                        break;
                    case 108:
                        //部门
                        valueCell.setTagCellId(kCell.getCellId());
                        SingleChoiceView deptView = new SingleChoiceView(activity, false);
                        deptView.bindData(kCell, valueCell, new ISingleChoiceView() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                refreshAfterChange(FormPageFragment.this.container, cellModel);
                            }

                            @Override
                            public void setChoice(boolean single, String label) {
                                // Department and post pickers receive the value cell and return an
                                // updated copy, handled by the 4110/4101 branch.
                                Intent intent = new Intent(activity, DeptListActivity.class);
                                intent.putExtra("obj", valueCell);
                                FormPageFragment.this.startActivityForResult(intent, 4110);
                            }

                        });
                        deptView.setTag(kCell.getCellId());
                        container.addView(deptView, i + headCount);

                        break;
                    case 109:
                        //职位
                        valueCell.setTagCellId(kCell.getCellId());
                        SingleChoiceView postView = new SingleChoiceView(activity);
                        postView.bindData(kCell, valueCell, new ISingleChoiceView() {
                            @Override
                            public void onDelete(CellModel cellModel) {
                                refreshAfterChange(FormPageFragment.this.container, cellModel);
                            }

                            @Override
                            public void setChoice(boolean single, String label) {
                                Intent intent = new Intent(activity, PostListActivity.class);
                                intent.putExtra("obj", valueCell);
                                FormPageFragment.this.startActivityForResult(intent, 4101);
                            }

                        });
                        postView.setTag(kCell.getCellId());
                        container.addView(postView, i + headCount);
                        break;
                    default:
                        // An empty placeholder keeps one container child per pair, so later
                        // index-based inserts and removals stay aligned with cellKvList.
                        View view = new View(activity);
                        container.addView(view, i + headCount);
                        break;
                }
            }
        }
    }

    /**
     * Copies the value onto the stored value cell with the same cellId. Picker results return
     * deserialized copies, so setting a value on them alone would not reach the list. Only the
     * first match is updated, and nothing changes if there is no match.
     */
    private void updateCellValue(CellModel cellModel) {
        int size = cellKvList.size();
        for (int i = 0; i < size; i++) {
            CellKvModel keyModel = cellKvList.get(i);
            if (keyModel == null) {
                continue;
            }
            CellModel valueCell = keyModel.getValueCell();
            if (valueCell != null && cellModel.getCellId() == valueCell.getCellId()) {
                valueCell.setValue(cellModel.getValue());
                break;
            }
        }
        notifyStateChanged();
    }

    //回填选中的人员及其绑定的属性
    private void applyMemberSelection(Member member) {
        int size = cellKvList.size();
        for (int i = 0; i < size; i++) {
            CellKvModel keyModel = cellKvList.get(i);
            if (keyModel == null) {
                continue;
            }
            CellModel valueCell = keyModel.getValueCell();
            if (valueCell == null || valueCell.getType() != CellType.CT_MEMBER.getValue()) {
                continue;
            }
            if (TextUtils.isEmpty(pendingMemberKey)) {
                continue;
            }
            String memberKey = formatPosition(valueCell.getRow(), valueCell.getCol());
            if (!memberKey.equals(pendingMemberKey)) {
                continue;
            }
            FlowModel flowModel = new FlowModel();
            flowModel.setName(member.getName());
            flowModel.setId(member.getId());
            ArrayList<FlowModel> flowModels = new ArrayList<>();
            flowModels.add(flowModel);
            valueCell.setValue(new Gson().toJson(flowModels));
            if (container != null) {
                SingleChoiceView singleView = (SingleChoiceView) container.findViewWithTag(valueCell.getTagCellId());
                if (singleView != null) {
                    singleView.setValueText(member.getName());
                }
            }
            notifyStateChanged();
            break;
        }
        // The lookup runs even when no member cell matched, and its callback still reads
        // pendingMemberKey, so that key must not change until the response arrives.
        LeaguerNet.getMemberInfo(getActivity(), member.getId(), 0L, 0, new INetCallBack<MemberInfoModel>() {
            @Override
            public void onResult(ResponseData responseData, MemberInfoModel memberInfoModel) {
                if (responseData.isSuccess()) {
                    HashMap<Integer, String> attributeMap = memberInfoModel.getAttributeMap();
                    if (attributeMap == null || attributeMap.isEmpty()) {
                        return;
                    }
                    for (CellKvModel keyModel : cellKvList) {
                        if (keyModel == null) {
                            continue;
                        }
                        CellModel valueCell = keyModel.getValueCell();
                        if (valueCell == null) {
                            continue;
                        }
                        if (valueCell.getType() != CellType.CT_USERBIND.getValue()) {
                            continue;
                        }
                        if (!pendingMemberKey.equals(valueCell.getBind())) {
                            continue;
                        }
                        String str = attributeMap.get(valueCell.getAttribute());
                        valueCell.setValue(str);
                        if (container != null) {
                            SingleChoiceView singleView = (SingleChoiceView) container.findViewWithTag(valueCell.getTagCellId());
                            if (singleView != null) {
                                singleView.setValueText("" + str);
                            }
                        }
                    }
                    notifyStateChanged();
                }
                pendingMemberKey = "";
            }
        });
    }

    /**
     * Sends the full required-fields check to the listener; nothing is sent if no listener is set.
     */
    private void notifyStateChanged() {
        if (nextStateListener != null) {
            nextStateListener.onStateChanged(isAllRequiredFilled());
        }
    }

    /**
     * Returns false on the first required value cell whose value is null or empty. Optional empty
     * cells and pairs without a value cell are skipped, so an empty list gives true.
     */
    private boolean isAllRequiredFilled() {
        int size = cellKvList.size();
        for (int i = 0; i < size; i++) {
            CellKvModel keyModel = cellKvList.get(i);
            if (keyModel == null) {
                continue;
            }
            CellModel valueCell = keyModel.getValueCell();
            if (valueCell == null) {
                continue;
            }
            if (TextUtils.isEmpty(valueCell.getValue()) && valueCell.isRequired()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the value and the shown text of the first money-choose cell only.
     */
    private void clearMoneyChoice() {
        int size = cellKvList.size();
        for (int i = 0; i < size; i++) {
            CellKvModel keyModel = cellKvList.get(i);
            if (keyModel == null) {
                continue;
            }
            CellModel valueCell = keyModel.getValueCell();
            if (valueCell == null || valueCell.getType() != CellType.CT_MONEYCHOOSE.getValue()) {
                continue;
            }
            valueCell.setValue("");
            SingleChoiceView moneyView = (SingleChoiceView) container.findViewWithTag(valueCell.getTagCellId());
            if (moneyView != null) {
                moneyView.setValueText("");
            }
            break;
        }
    }

    /**
     * The value is a JSON array of attachments. The first item whose id equals itemId is removed,
     * for example [a,b] minus a leaves [b]. An emptied list becomes null, so a required file cell
     * counts as unfilled again.
     */
    private void removeFileFromCell(String itemId, CellModel valueCell) {
        if (valueCell == null) {
            return;
        }
        if (TextUtils.isEmpty(valueCell.getValue())) {
            return;
        }
        String value = valueCell.getValue();
        ArrayList<FuJianModel> files = getGson().fromJson(value, new TypeToken<List<FuJianModel>>() {
        }.getType());
        if (files != null && !files.isEmpty()) {
            int index = -1;
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).getId().equals(itemId)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                files.remove(index);
            }
        }
        if (files == null || files.isEmpty()) {
            valueCell.setValue(null);
        } else {
            valueCell.setValue(getGson().toJson(files));
        }
        notifyStateChanged();
    }

    @Override
    public void onDelete(CellModel cellModel) {
        refreshAfterChange(container, cellModel);
    }

    @Override
    public void onTakeFinish(List<String> list) {
        // Uploads start only if the file view for fileCellId still exists; each finished upload
        // calls onFileUploaded.
        AddFileView vtag = (AddFileView) container.findViewWithTag(fileCellId);
        if (vtag == null || list == null || list.isEmpty()) {
            return;
        }
        QiniuMultiFile.uploadFiles(getActivity(), "pictures", list, this);
    }

    @Override
    public void onFileUploaded(String inkey, QiniuMultiFile.Info info) {
        AddFileView vtag = (AddFileView) container.findViewWithTag(fileCellId);
        FuJianModel fuJianModel = new FuJianModel();
        fuJianModel.setId("" + Utility.randomDigits(7));
        fuJianModel.setTitle(info.name);
        fuJianModel.setSize(info.size);
        fuJianModel.setUrl(info.url);
        vtag.addFile(fuJianModel);
        ArrayList<FuJianModel> tmpfiles = new ArrayList<>();
        tmpfiles.add(fuJianModel);
        appendFilesToCell(tmpfiles, fileCellId);
    }

    @Override
    public void onCellClick(CellModel cellModel) {
        refreshAfterChange(container, cellModel);
    }

    @Override
    public void onEdit(CellModel cellModel) {
        updateCellValue(cellModel);
        fillSummaryCells();
        notifyStateChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (picturePicker != null) {
            picturePicker.onActivityResult(requestCode, resultCode, data);
        }
        if (Activity.RESULT_OK == resultCode && data != null && data.getExtras() != null) {
            // Goods result: the index and id are kept for the next launch, and the value becomes a
            // LabelModel JSON of the shown label and the goods id.
            if (requestCode == 2019) {
                CellModel cellModel = (CellModel) data.getSerializableExtra("obj");
                SingleChoiceView vtag = (SingleChoiceView) container.findViewWithTag(cellModel.getTagCellId());
                String seg = data.getStringExtra("str");
                goodsId = data.getLongExtra("id", 0);
                goodsIndex = data.getIntExtra("index", -1);
                if (vtag != null) {
                    vtag.setValueText(seg);
                }
                String json = new Gson().toJson(new LabelModel(seg, goodsId));
                cellModel.setValue(json);
                updateCellValue(cellModel);
            } else if (requestCode == 4110 || requestCode == 4101) {
                CellModel cellModel = (CellModel) data.getExtras().getSerializable("obj");
                if (cellModel != null) {
                    updateCellValue(cellModel);
                    SingleChoiceView vtag = (SingleChoiceView) container.findViewWithTag(cellModel.getTagCellId());
                    if (vtag != null) {
                        vtag.setValueText(cellModel.getText());
                    }
                }
            } else if (requestCode == 4113) {
                @SuppressWarnings("unchecked")
                HashMap<String, DocumentModel> obj = (HashMap<String, DocumentModel>) data.getSerializableExtra("obj");
                AddFileView vtag = (AddFileView) container.findViewWithTag(fileCellId);
                if (vtag != null) {
                    addFilesToView(vtag, obj, fileCellId);
                }

            } else if (requestCode == 4106 || requestCode == 4107) {
                CellModel cellModel = (CellModel) data.getExtras().getSerializable("obj");
                if (cellModel != null) {
                    updateCellValue(cellModel);
                    SingleChoiceView vtag = (SingleChoiceView) container.findViewWithTag(cellModel.getTagCellId());
                    if (vtag != null) {
                        vtag.setValueText(cellModel.getText());
                    }
                    if (requestCode == 4106) {
                        LabelModel labelModel = getGson().fromJson(cellModel.getValue(), LabelModel.class);
                        if (labelModel != null) {
                            clearMoneyChoice();
                        }
                    }
                }
            } else if (requestCode == 4108) {
                if (data == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                ArrayList<Member> members = (ArrayList<Member>) data.getExtras().getSerializable("obj");
                if (members != null && !members.isEmpty()) {
                    applyMemberSelection(members.get(0));
                }
            }
        }
    }

    /**
     * Converts each chosen document into an attachment with a fresh random id and a formatted
     * size, adds them to the view, then appends them to the cell's JSON. An empty or null map does
     * nothing.
     */
    private void addFilesToView(AddFileView addFileView, HashMap<String, DocumentModel> map, int cellId) {
        if (map != null && !map.isEmpty()) {
            ArrayList<FuJianModel> fuJianModels = new ArrayList<>();
            for (String key : map.keySet()) {
                DocumentModel dm = map.get(key);
                FuJianModel fm = new FuJianModel();
                fm.setId("" + Utility.randomDigits(7));
                fm.setUrl(dm.getUrl());
                fm.setSize(GetFilesUtils.formatFileSize(dm.getFileSize()));
                fm.setTitle(dm.getTitle());
                fuJianModels.add(fm);
            }
            addFileView.addFiles(fuJianModels);
            appendFilesToCell(fuJianModels, cellId);
        }
    }

    /**
     * Finds the first value cell whose tagCellId equals cellId, decodes its existing JSON list, or
     * starts empty if its value is null or empty, appends the new items and writes the list back.
     * The null check is needed because tagCellId is unboxed for the comparison.
     */
    private void appendFilesToCell(ArrayList<FuJianModel> fuJianModels, int cellId) {
        for (CellKvModel ckv : cellKvList) {
            if (ckv == null) {
                continue;
            }
            if (ckv.getValueCell() == null) {
                continue;
            }
            if (ckv.getValueCell().getTagCellId() == null) {
                continue;
            }
            if (ckv.getValueCell().getTagCellId() != cellId) {
                continue;
            }
            CellModel tcell = ckv.getValueCell();
            String val = tcell.getValue();
            ArrayList<FuJianModel> tlist = new ArrayList<>();
            if (!TextUtils.isEmpty(val)) {
                tlist = new Gson().fromJson(val, new TypeToken<List<FuJianModel>>() {
                }.getType());
            }
            tlist.addAll(fuJianModels);
            val = new Gson().toJson(tlist);
            tcell.setValue(val);
            break;
        }
        notifyStateChanged();
    }

    /**
     * Copied rows are removed before summaries are recomputed, so totals only count rows that
     * remain; the state is then sent.
     */
    private void refreshAfterChange(LinearLayout container, final CellModel cellModel) {
        removeCopiedCells(container, cellModel);
        fillSummaryCells();
        notifyStateChanged();
    }

    /**
     * Finds the changed label's index, then scans forward from it for the first copy cell. That
     * cell's copyArr size is the number of rows to drop, and the rows are removed starting at the
     * changed label's index. For example, pos 5 and count 3 remove indexes 5 to 7 from both the
     * container and the list. If no copy cell is found, count stays 0 and nothing is removed.
     */
    private void removeCopiedCells(LinearLayout container, CellModel cellModel) {
        CellModel cModel;
        String text;
        ArrayList<Integer> copyArr;
        CopyModel copyModel;
        boolean checked = false;
        int count = 0;
        int pos = 0;
        for (int i = 0; i < cellKvList.size(); i++) {
            CellKvModel cellKvModel = cellKvList.get(i);
            if (cellKvModel == null) {
                continue;
            }
            if (cellKvModel.getKeyCell() == null) {
                continue;
            }
            cModel = cellKvModel.getKeyCell();
            if (cModel.getCellId() == cellModel.getCellId()) {
                checked = true;
                pos = i;
            }
            if (!checked) {
                continue;
            }
            if (cModel.getType() != CellType.CT_COPYCELL.getValue()) {
                continue;
            }
            text = cModel.getText();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            copyModel = getGson().fromJson(text, CopyModel.class);
            copyArr = copyModel.getCopyArr();
            if (copyArr != null) {
                count = copyArr.size();
            }
            break;
        }
        //此函数是用于删除复制项
        if (pos + count < cellKvList.size()) {
            container.removeViews(pos, count);
            for (int ii = 0; ii < count; ii++) {
                cellKvList.remove(pos);
            }
        }
    }

    /**
     * Created lazily; onDestroy and onDestroyView null it, and the next call makes a new one.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public void onCopyCells(int pos, int id, ArrayList<CellKvModel> cells) {
        cellKvList.addAll(pos, cells);
        buildCellViews(pos, cells);
    }

    /**
     * Collects summary value cells that have formula text, keyed by label id, which is also the
     * view tag. The text is a JSON list of tokens: type 101 refers to another value cell by
     * randomId, and other types are literal pieces. A plain summary gets its joined expression. A
     * copy summary gets the numeric total of the original group plus every copied group.
     */
    private void fillSummaryCells() {
        HashMap<Integer, CellModel> map = new HashMap<>();
        CellModel key;
        CellModel value;
        for (CellKvModel keyModel : cellKvList) {
            if (keyModel == null) {
                continue;
            }
            key = keyModel.getKeyCell();
            if (keyModel.getValueCell() == null) {
                continue;
            }
            value = keyModel.getValueCell();
            if (value.getType() != CellType.CT_SUMMARY.getValue()) {
                continue;
            }
            if (TextUtils.isEmpty(value.getText())) {
                continue;
            }
            map.put(key.getCellId(), value);
        }
        Iterator<Integer> iterator = map.keySet().iterator();
        ArrayList<SummaryTextModel> textModels;
        SummaryView summaryView;
        String text;
        Type type;
        CellModel cellModel;
        while (iterator.hasNext()) {
            int id = iterator.next();
            cellModel = map.get(id);
            text = cellModel.getText();
            if (TextUtils.isEmpty(text)) {
                // Empty formula text, or text that decodes to no tokens, stops processing of all
                // remaining summaries, and so does a missing view below.
                break;
            }
            type = new TypeToken<List<SummaryTextModel>>() {
            }.getType();
            textModels = getGson().fromJson(text, type);
            if (textModels == null || textModels.isEmpty()) {
                break;
            }
            summaryView = (SummaryView) container.findViewWithTag(id);
            if (summaryView == null) {
                return;
            }
            if (!cellModel.isCopySummary()) {
                String checkText = joinSummaryText(textModels);
                summaryView.setData(checkText);
                continue;
            }

            int total = 0;
            int copyCellPos = 0;
            String lastGroupPostId = "";
            // The first referenced token's pasteId names the copy cell of the repeating group.
            // That cell's copyArr size is total, the number of rows per group.
            for (SummaryTextModel textModel : textModels) {
                if (textModel.getType() == 101) {
                    lastGroupPostId = textModel.getPasteId();
                    break;
                }
            }
            if (!TextUtils.isEmpty(lastGroupPostId)) {
                for (int pos = 0; pos < cellKvList.size(); pos++) {
                    CellKvModel ckv = cellKvList.get(pos);
                    if (ckv == null || ckv.getKeyCell() == null) continue;
                    if (lastGroupPostId.equals(ckv.getKeyCell().getRandomId())) {
                        copyCellPos = pos;
                        String ctext = ckv.getKeyCell().getText();
                        CopyModel copyModel = getGson().fromJson(ctext, CopyModel.class);
                        if (copyModel == null || copyModel.getCopyArr() == null) break;
                        total = copyModel.getCopyArr().size();
                        break;
                    }
                }
            }

            //按组大小向前查找，直到找到非粘贴产生的起始行
            int groupStart = copyCellPos - total;
            while (true) {
                if (groupStart < 0 || total == 0) {
                    groupStart = 0;
                    break;
                }
                CellKvModel ckv = cellKvList.get(groupStart);
                if (ckv != null && ckv.getKeyCell() != null && ckv.getKeyCell().getPaste() == 0) {
                    break;
                }
                groupStart -= total;
            }
            double result = WorkUtil.evaluateExpression(joinSummaryText(textModels));
            // For example, copyCellPos 12, groupStart 3 and total 3 give (12-3-3)/3 = 2 copied
            // groups, and total 0 gives none.
            int copy_count = ((total==0)?0:(copyCellPos-groupStart-total) / total);
            if (copy_count > 0) {
                for (SummaryTextModel textModel : textModels) {
                    if (textModel == null) continue;
                    if (textModel.getType() != 101) continue;
                    for (int pos = 0; pos < cellKvList.size(); pos++) {
                        CellKvModel ckv = cellKvList.get(pos);
                        CellModel tcell = ckv.getValueCell();
                        if (ckv == null || tcell == null) continue;
                        if (tcell.getRandomId().equals(textModel.getId())) {
                            // Records the list index of the first value cell each reference points
                            // to. Copy m then reads the cell at that index plus (m+1)*total; for
                            // example, index 4 with total 3 reads 7 for the first copy.
                            textModel.setPosition(pos);
                            break;
                        }
                    }
                }
                for (int m = 0; m < copy_count; m++) {
                    String copy_text = "";
                    for (SummaryTextModel textModel : textModels) {
                        if (textModel.getType() == 101) {
                            int loc = textModel.getPosition() + (m + 1) * total;
                            if (loc < 0 || loc >= cellKvList.size()) continue;
                            CellKvModel ckv = cellKvList.get(loc);
                            if (ckv != null && ckv.getValueCell() != null) {
                                if (TextUtils.isEmpty(ckv.getValueCell().getValue())) {
                                    copy_text = copy_text + "0";
                                } else {
                                    copy_text = copy_text + ckv.getValueCell().getValue();
                                }
                            }
                        } else {
                            copy_text = copy_text + textModel.getValue();
                        }
                    }
                    // Each copy's expression is built like the original, with empty values read as
                    // 0 and out-of-range indexes skipped, then evaluated and added to the result.
                    result = result + WorkUtil.evaluateExpression(copy_text);
                }
            }
            summaryView.setData(result);
        }
    }

    /**
     * Replaces each reference token with the value of every value cell whose randomId matches,
     * using "0" when that value is empty, and appends other tokens as they are. For example, [A=5,
     * "+", B empty] gives "5+0".
     */
    private String joinSummaryText(ArrayList<SummaryTextModel> textModels) {
        String sumating = "";
        for (SummaryTextModel m : textModels) {
            if (m.getType() == 101) {
                for (CellKvModel ckv : cellKvList) {
                    if (ckv == null || ckv.getValueCell() == null) continue;
                    CellModel tcell = ckv.getValueCell();
                    if (m.getId().equals(tcell.getRandomId())) {
                        if (TextUtils.isEmpty(tcell.getValue())) {
                            sumating = sumating + "0";
                        } else {
                            sumating = sumating + tcell.getValue();
                        }
                    }
                }
            } else {
                sumating = sumating + m.getValue();
            }
        }
        return sumating;
    }

    /**
     * Gives the row-col key such as "4-2" that links a member cell to its user-bind cells.
     */
    private String formatPosition(int row, int col) {
        return String.format("%d-%d", row, col);
    }

    /**
     * Set this before the form loads to receive the initial state, because loadForm notifies once
     * before building any views.
     */
    public void setNextStateChangeListener(OnNextStateChangeListener listener) {
        this.nextStateListener = listener;
    }

    /**
     * allFilled is true when no required value cell is empty.
     */
    public interface OnNextStateChangeListener {
        void onStateChanged(boolean allFilled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cellKvList.clear();
        gson = null;
        nextStateListener = null;
        if (formModel != null) {
            if (formModel.getCells() != null) {
                formModel.getCells().clear();
            }
            formModel = null;
        }
        container.removeAllViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        gson = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FormPageFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}

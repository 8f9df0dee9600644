package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.dialog.MyDialog;
import com.smart.android.dialog.TraditionDialog;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.leaguer.customertype.ApprovalStatusType;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.CommentModel;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.leaguer.net.model.Member;
import com.smart.android.leaguer.net.model.OperateRecord;
import com.smart.android.leaguer.ui.contacts.MemberBasicInfoActivity;
import com.smart.android.leaguer.ui.structure.SelectOrgStructureActivity;
import com.smart.android.leaguer.widget.ActionSheetOnePopupDialog;
import com.smart.android.leaguer.widget.ActionSheetThreePopupDialog;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.WorkUtil;
import com.smart.android.workbench.customertype.ButtonType;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.form.FormCreateActivity;
import com.smart.android.workbench.ui.fromview.CellShowFileView;
import com.smart.android.workbench.ui.fromview.CellShowProdectView;
import com.smart.android.workbench.ui.fromview.CellShowView;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.customertype.MessageType;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 审批详情页面
 */
public class MyApprovalDetailsActivity extends BaseActivity {

    private String source;
    private long approvalId;
    private long applyerId;
    private String phone;
    private MessageType messageType;
    private ApprovalModel approval;
    /* butterKnife */
    @BindView(R2.id.tvname)
    TextView tvname;
    @BindView(R2.id.tvstate)
    TextView tvstate;
    @BindView(R2.id.tvhistory)
    TextView tvhistory;
    @BindView(R2.id.tvh5url)
    TextView tvh5url;
    @BindView(R2.id.tv_num_copy)
    TextView tv_num_copy;
    @BindView(R2.id.lladd)
    LinearLayout lladd;
    @BindView(R2.id.nolistview)
    LQRRecyclerView nolistview;
    @BindView(R2.id.llcopy)
    RelativeLayout llcopy;
    @BindView(R2.id.copyrecyclerview)
    LQRRecyclerView copyrecyclerview;
    @BindView(R2.id.llcomment)
    RelativeLayout llcomment;
    @BindView(R2.id.commentrecyclerview)
    LQRRecyclerView commentrecyclerview;
    @BindView(R2.id.ivlogo)
    ImageView ivlogo;
    @BindView(R2.id.m_text_org_name)
    TextView mOrgName;
    @BindView(R2.id.m_text_approval_number)
    TextView mTvApprovalNumber;
    @BindView(R2.id.overview_approval_remark)
    TextView mTvApprovalRemark;
    @BindView(R2.id.mcbattrach)
    CheckBox mcbAttrach;
    @BindView(R2.id.mllattach)
    LinearLayout mllattach;//附件
    @BindView(R2.id.mrvattrach)
    LQRRecyclerView mrvAttrach;
    @BindView(R2.id.mscrollView)
    NestedScrollView mscrollView;
    @BindView(R2.id.llbottom)
    LinearLayout llbottom;//底部的按钮布局 要动态绑定

    private ArrayList<OperateRecord> operateRecords;
    private List<FlowModel> attachFlowList;
    //适配器
    private LQRAdapterForRecyclerView<OperateRecord> operateRecordAdapter;
    private LQRAdapterForRecyclerView<FlowModel> attachFlowAdapter;

    /* 拨打审批中人员的电话 */
    private void showCallDialog() {
        // An empty phone, for example when no record is in the approving state, shows a toast
        // instead of the dialog.
        if (!TextUtils.isEmpty(phone)) {
            TraditionDialog.Builder builder = new TraditionDialog.Builder(getHostActivity());
            builder.setMessage("电话:" + phone);
            builder.setPositiveButtonText("取消");
            builder.setNegativeButton("去拨打", (dialog, which) -> dialPhone(dialog, which));

            TraditionDialog.create(builder).show();
        } else {
            showToast("无有效电话");
        }
    }

    /* 底部按钮事件处理 */
    private void handleButtonAction(int buttonType) {
        if (100 == buttonType) {//同意
            ApprovalConfirmDialogFragment.newInstance(approvalId, FlowType.AT_PASS.getValue(), 0, mcbAttrach.isChecked(), null)
                    .show(getSupportFragmentManager(), "ac_102");
        } else if (101 == buttonType) {//拒绝
            ApprovalConfirmDialogFragment.newInstance(approvalId, FlowType.AT_UNPASS.getValue(), 0, mcbAttrach.isChecked(), null)
                    .show(getSupportFragmentManager(), "ac_103");
        } else if (102 == buttonType) {//撤销
            showRevokeDialog();
        } else if (103 == buttonType) {//不处理
        } else if (104 == buttonType) {//转交
            // Request code 4111 is matched in onActivityResult, which opens the delivery confirm
            // dialog with the chosen member.
            SelectOrgStructureActivity.Companion.startWithDataId(getHostActivity(), 4111, approvalId, FlowType.AT_DELIVER.getValue());
        } else if (105 == buttonType) {//更多
            ActionSheetThreePopupDialog moredialog = new ActionSheetThreePopupDialog(this);
            moredialog.setOnQuickOptionClickListener(new ActionSheetThreePopupDialog.OnQuickOptionClick() {
                @Override
                public void onOptionClick(View view, int position) {
                    handleQuickOption(position);
                }
            });
            moredialog.show();
        } else if (106 == buttonType) {//再次发起
            // Approvals created on the web page cannot be launched again from here because they
            // carry an H5 url.
            if (TextUtils.isEmpty(approval.getH5url())) {
                FormCreateActivity.startWithLongData(getHostActivity(), approvalId);//发起一样的
            } else {
                showToast("该审批为网页端审批，请在网页端再次发起");
            }
        } else if (107 == buttonType) {//评论
            // Only the comment dialog passes a callback that reloads the details. Pass, reject and
            // deliver pass null.
            ApprovalConfirmDialogFragment.newInstance(approvalId, FlowType.COMMENT.getValue(), 0, mcbAttrach.isChecked(), () -> {
                refreshApproval();
            }).show(getSupportFragmentManager(), "ac_205");
        } else if (108 == buttonType) {//提交回执
            Intent intent = new Intent(getHostActivity(), SubmitReceiptActivity.class);
            intent.putExtra("id", approvalId);
            // Request code 4106 makes onActivityResult reload the details after a receipt is
            // submitted.
            startActivityForResult(intent, 4106);
        }
    }

    private void handleQuickOption(int position) {
        // Positions 0 and 1 of the three-option sheet map to operate types 101 and 102, and
        // position 2 opens the call dialog.
        if (position == 0) {
            submitOperation(101);
        } else if (position == 1) {
            submitOperation(102);
        } else if (position == 2) {//电话
            showCallDialog();
        }
    }

    private void showRevokeDialog() {
        MyDialog dialog = new MyDialog(this);
        dialog.setMessage("确认撤销？");
        dialog.setConfirmButton("确认", () -> {
            revokeApproval();
        });
        dialog.show();
    }

    //获取审批详情
    private void loadApprovalDetail() {
        WorkBenchNet.getApprovalInfo(getHostActivity(), approvalId, source, (data, newApproval) -> {
            onApprovalLoaded(data, newApproval);
        });
    }

    private void addCellRow(ArrayList<CellModel> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        CellModel cell = dataList.get(0);
        // A row whose first cell spans 24 is skipped entirely, so full-width rows never get a view
        // here.
        if (cell != null && cell.getSpan() == 24) {
            return;
        }
        CellModel celltype = null;
        // A row needs at least two cells; the second cell's type picks the view class, so a
        // one-cell row is dropped.
        if (dataList.size() > 1) {
            celltype = dataList.get(1);
        } else {
            return;
        }
        if (celltype.getType() == CellType.CT_FUJIAN.getValue()) {//附件
            CellShowFileView fileview = new CellShowFileView(getHostActivity());
            fileview.bindCells(dataList);
            lladd.addView(fileview);
        } else if (celltype.getType() == CellType.CT_GOODSCHOOSE.getValue()) {//商品
            CellShowProdectView prodectview = new CellShowProdectView(getHostActivity());
            prodectview.bindCells(dataList);
            lladd.addView(prodectview);
        } else {
            CellShowView showview = new CellShowView(getHostActivity());
            showview.bindCells(dataList);
            lladd.addView(showview);
        }
    }

    private void dialPhone(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Devices without a dialer make startActivity throw; the exception is swallowed, so the
        // tap simply does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
            // 没有拨号能力
        }
    }

    private void refreshApproval() {
        loadApprovalDetail();
    }

    private void revokeApproval() {
        // The revoke result is not observed, so the page is not reloaded after revoking.
        WorkBenchNet.revokeApproval(getHostActivity(), approvalId, null);
    }

    private void onApprovalLoaded(ResponseData data, ApprovalModel newApproval) {
        // On failure nothing is rebound, and the screen keeps its previous content.
        if (data.isSuccess()) {
            bindApproval(newApproval);
        }
    }

    private void onAttachToggled(CompoundButton buttonView, boolean isChecked) {
        mrvAttrach.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Posting waits until the newly visible list has been laid out; scrolling at once would
        // use the old content height.
        if (isChecked) {
            mscrollView.post(() -> scrollToBottom());
        }
    }

    private void scrollToBottom() {
        mscrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    private void onMoreOptionClick(View view, int position) {
        handleButtonAction(106);//再次发起
    }

    /* 详情右上角是否收藏 */
    private void toggleFavorite(final ApprovalModel approvalModel, View v) {
        showLoading();
        WorkBenchNet.editApprovalFavorite(getHostActivity(), approvalModel.getApprovalId(), new INetStdCallback<StdResponse<Void>>() {
            @Override
            public void onResponse(StdResponse<Void> response) {
                dismissLoading();
                if (response.isSuccess()) {
                    // This null check comes after approvalModel was already used to build the
                    // request.
                    if (approvalModel == null) {
                        return;
                    }
                    // The favourite flag is flipped locally only after the server reports success,
                    // between 1 and 0, and the icon follows it.
                    approvalModel.setFavorites(approvalModel.isFavorites() ? 0 : 1);
                    setRightIcon(approvalModel.isFavorites() ? R.drawable.ic_favorite_selected : R.drawable.ic_favorite_normal);
                }
            }
        });
    }

    private void showMoreMenu(View v) {
        ActionSheetOnePopupDialog popdialog = new ActionSheetOnePopupDialog(getHostActivity());
        popdialog.setOnQuickOptionClickListener((view, position) -> onMoreOptionClick(view, position));
        popdialog.show();
    }

    private void submitOperation(int operateType) {
        WorkBenchNet.remindApproval(getHostActivity(), approvalId, operateType, new INetCallBack() {
            @Override
            public void onResult(ResponseData response, Object result) {
                // Only failures give feedback, shown in a single-button dialog with the server
                // message. Success does not refresh the screen.
                if (!response.isSuccess()) {
                    MyDialog dialog = new MyDialog(MyApprovalDetailsActivity.this);
                    dialog.setSingleButton(true);
                    dialog.setMessage(response.getMessage());
                    dialog.show();
                }
            }
        });
    }

    /**
     * 初始化审批流程和传阅人员的适配器
     */
    private void initAdapters() {
        // 审批流程记录的适配器
        operateRecords = new ArrayList<>();
        operateRecordAdapter = new LQRAdapterForRecyclerView<OperateRecord>(getHostActivity(), operateRecords, R.layout.item_approval_operate_record) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, OperateRecord item, int position) {
                ImageView imageView = (ImageView) helper.getView(R.id.ivavatar);
                if (!TextUtils.isEmpty(item.getPersonAvatar())) {
                    ImageLoader.loadCircleWithQuality(MyApprovalDetailsActivity.this, item.getPersonAvatar(), Quality.Quality30, imageView);
                } else {
                    imageView.setImageBitmap(RongGenerate.generateAvatar(item.getPersonName(),
                            DisplayUtil.dp2px(imageView.getContext(), 30), 10));
                }
                imageView.setOnClickListener(v -> {
                    if (item.isCanCkeck()) {
                        MemberBasicInfoActivity.start(v.getContext(), item.getPersonId(), GlobalInfo.getInstance().getSourceId(), 1);
                    }
                });
                // Deleted people keep their name with "(已删除)" appended, so the flow still shows
                // who acted.
                helper.setText(R.id.tvitemname, item.getPersonName() + ((item.getDeleted() == 1) ? "(已删除)" : ""));
                TextView tvcurstate = (TextView) helper.getView(R.id.tvitemstate);
                switch (item.getOperateType()) {
                    case 110:
                        tvcurstate.setText("已撤销");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_revoked));
                        break;
                    case 105:
                        tvcurstate.setText("已转交");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_approving));
                        break;
                    case 99:
                        tvcurstate.setText("发起申请");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_default));
                        break;
                    case 102:
                        tvcurstate.setText("已通过");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_passed));
                        break;
                    case 103:
                        tvcurstate.setText("已拒绝");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_refused));
                        break;
                    case 100:
                        tvcurstate.setText("待审批");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_default));
                        break;
                    case 101:
                        tvcurstate.setText("审批中");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_approving));
                        break;
                    case 109:
                        tvcurstate.setText("重新发起");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_default));
                        break;
                    case 108:
                        tvcurstate.setText("提交");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_default));
                        break;
                    case 106:
                        tvcurstate.setText("回执中");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_receipting));
                        break;
                    case 107:
                        tvcurstate.setText("已回执");
                        tvcurstate.setTextColor(getResources().getColor(R.color.state_passed));
                        break;
                }
                TextView tvtime = (TextView) helper.getView(R.id.tvitemtime);
                // Records for the initial and in-progress flow types have no meaningful time, so
                // the time view is hidden.
                if ((item.getOperateType() == FlowType.FLOW_INIT.getValue()) ||//申请类型
                        (item.getOperateType() == FlowType.FLOW_DOING.getValue())) {
                    tvtime.setVisibility(View.GONE);
                } else {
                    tvtime.setVisibility(View.VISIBLE);
                    if (item.getUpdateTime() > 0) {
                        tvtime.setText(DateTime.formatTime(item.getUpdateTime()));
                    } else {
                        tvtime.setText("");
                    }
                }
                TextView tvcontent = (TextView) helper.getView(R.id.tvitemcontent);//同意附言内容
                TextView tvreceiptcontent = (TextView) helper.getView(R.id.tvreceiptcontent);//提交回执的附言内容
                LinearLayout file = (LinearLayout) helper.getView(R.id.llreceiptfile);
                // Receipt records put their remark in the receipt text view and show receipt
                // attachments. Other records use the normal content view instead.
                if (item.getOperateType() == FlowType.AT_RECEIPTED.getValue()) {
                    tvcontent.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.getRemark())) {//附言
                        tvreceiptcontent.setText(item.getRemark());
                    } else {
                        tvreceiptcontent.setText("");
                    }
                    List<FuJianModel> fujianlist = item.getReceiptAttach();
                    // Views are recycled, so the attachment container is emptied on every bind;
                    // otherwise files from another record would remain.
                    file.removeAllViews();
                    if (fujianlist == null || fujianlist.isEmpty()) {

                    } else {
                        CellShowFileView fileview = new CellShowFileView(file.getContext());
                        fileview.setFiles((ArrayList<FuJianModel>) fujianlist);
                        file.addView(fileview);
                    }
                } else {
                    tvreceiptcontent.setText("");
                    // Clearing the receipt fields here keeps leftovers from a recycled receipt row
                    // from showing on a non-receipt row.
                    file.removeAllViews();
                    if (!TextUtils.isEmpty(item.getRemark())) {
                        tvcontent.setText(item.getRemark());
                        tvcontent.setVisibility(View.VISIBLE);
                    } else {
                        tvcontent.setVisibility(View.GONE);
                    }
                }
            }
        };
        nolistview.setAdapter(operateRecordAdapter);

        // bindApproval clears and refills operateRecords and attachFlowList, so these must exist
        // before the first detail response arrives.
        attachFlowList = new ArrayList<>();
        attachFlowAdapter = new LQRAdapterForRecyclerView<FlowModel>(getHostActivity(), attachFlowList, R.layout.item_approval_person) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, FlowModel item, int position) {
                helper.setText(R.id.tvitemname, item.getName());
                ImageView imageView = (ImageView) helper.getView(R.id.ivavatar);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    ImageLoader.loadCircleWithQuality(MyApprovalDetailsActivity.this, item.getAvatar(), Quality.Quality30, imageView);
                } else {
                    imageView.setImageBitmap(RongGenerate.generateAvatar(item.getName(),
                            DisplayUtil.dp2px(imageView.getContext(), 30), 10));
                }
            }
        };
        mrvAttrach.setAdapter(attachFlowAdapter);
        mrvAttrach.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Each attach item gets 15dp on both sides, so neighbouring items sit 30dp apart.
                outRect.left = DisplayUtil.dp2px(parent.getContext(), 15);
                outRect.right = DisplayUtil.dp2px(parent.getContext(), 15);
            }
        });
    }

    //界面内容绑定
    private void bindApproval(final ApprovalModel approval) {
        if (null == approval) {
            return;
        }
        this.approval = approval;
        setTitleText(approval.getApplyerName() + "的" + approval.getTitle());//整体title
        mOrgName.setText(approval.getRootName());//集团名称

        if (!TextUtils.isEmpty(approval.getApplyerAvatar())) {
            ImageLoader.loadCircle(getHostActivity(), Utility.getDefaultImageUrl(approval.getApplyerAvatar()), ivlogo);
        } else {
            ivlogo.setImageBitmap(RongGenerate.generateDefaultAvatar(approval.getApplyerName(), DisplayUtil.dp2px(ivlogo.getContext(), 45)));
        }
        tvname.setText(approval.getApplyerName());//申请人姓名
        String approvalNumber = approval.getNumber();
        if (TextUtils.isEmpty(approvalNumber)) {
            mTvApprovalNumber.setVisibility(View.GONE);
            tv_num_copy.setVisibility(View.GONE);
        } else {
            mTvApprovalNumber.setVisibility(View.VISIBLE);
            mTvApprovalNumber.setText(String.format("审批编号: %s", approvalNumber));//审批编号
            tv_num_copy.setVisibility(View.VISIBLE);
        }
        mTvApprovalRemark.setVisibility(TextUtils.isEmpty(approval.getRemark()) ? View.GONE : View.VISIBLE);
        mTvApprovalRemark.setText(approval.getRemark());//备注
        applyerId = approval.getApplyerId();//申请人id

        if (TextUtils.isEmpty(approval.getH5url())) {//H5审批按钮
            tvh5url.setVisibility(View.GONE);
        } else {
            tvh5url.setVisibility(View.VISIBLE);
        }

        //底部按钮
        ArrayList<Integer> buttontypes = approval.getButtonTypes();
        llbottom.removeAllViews();//先移除之前的
        Resources res = getResources();
        if (buttontypes == null || buttontypes.isEmpty()) {
            llbottom.setVisibility(View.GONE);
        } else {
            // A list holding only 103 ("do not handle") hides the bar, the same as an empty list.
            if (buttontypes.size() == 1 && buttontypes.get(0) == 103) {//只有一个不显示的按钮时
                llbottom.setVisibility(View.GONE);
            } else {//多个按钮
                // Only the first button actually added gets the main colours. 106 and 103 add
                // nothing, so they never use up the main style; for [106, 100, 101], 100 is main
                // and 101 is normal.
                boolean isMainStyle = true;
                for (int i = 0; i < buttontypes.size(); i++) {
                    Integer buttonType = buttontypes.get(i);
                    if (buttonType == null) {
                        continue;
                    }

                    final int buttontype = buttonType;
                    // 106 goes to the toolbar's "..." menu instead of the bottom bar, and that
                    // menu sends 106 back through handleButtonAction.
                    if (buttontype == 106) {//右上角更多菜单
                        showMoreButton();
                    } else if (buttontype == 103) {//不显示

                    } else {
                        llbottom.setVisibility(View.VISIBLE);
                        View item = LayoutInflater.from(this).inflate(R.layout.item_approval_bottom_button, null);
                        Button tvname = (Button) item.findViewById(R.id.btnaction);
                        // Width 0 with weight 1 splits the bar evenly, so three buttons each take
                        // one third.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        item.setLayoutParams(params);
                        tvname.setBackgroundResource(isMainStyle ? R.color.btn_main_bg : R.color.btn_normal_bg);
                        tvname.setTextColor(isMainStyle ? res.getColor(R.color.btn_main_text) : res.getColor(R.color.btn_normal_text));//第一个按钮为主色调
                        tvname.setText(ButtonType.getButtonText(buttontype));
                        // The tag carries the button type to the shared click handler, because the
                        // loop variable is not captured per button in a way the handler reads.
                        tvname.setTag(buttontype);
                        tvname.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleButtonAction((Integer) v.getTag());
                            }
                        });
                        llbottom.addView(item);
                        isMainStyle = false;
                    }
                }

            }
        }

        //显示流转详情的相关参数
        if (messageType == MessageType.FLOW) {
            setRightText("");//右上角
            setRightIcon(approval.isFavorites() ? R.drawable.ic_favorite_selected : R.drawable.ic_favorite_normal);
            setRightClickListener((v) -> {
                toggleFavorite(approval, v);
            });
        }

        // These status codes are a separate scheme from the record operate types in initAdapters:
        // 102 here means "审批中", while in a record 102 means "已通过".
        switch (approval.getStatus()) {
            case 106:
                tvstate.setText("回执中");
                tvstate.setTextColor(res.getColor(R.color.state_receipting));
                break;
            case 107:
                tvstate.setText("已回执");
                tvstate.setTextColor(res.getColor(R.color.state_passed));
                break;
            case 102:
                tvstate.setText("审批中");
                tvstate.setTextColor(res.getColor(R.color.state_approving));
                break;
            case 104:
                tvstate.setText("已拒绝");
                tvstate.setTextColor(res.getColor(R.color.state_refused));
                break;
            case 103:
                tvstate.setText("已通过");
                tvstate.setTextColor(res.getColor(R.color.state_passed));
                break;
            case 105:
                tvstate.setText("已撤销");
                tvstate.setTextColor(res.getColor(R.color.state_revoked));
                break;
        }

        FormModel formModel = approval.getForm();
        if (formModel != null) {
            ArrayList<CellModel> cellModels = formModel.getCells();
            if (cellModels != null && !cellModels.isEmpty()) {
                // LinkedHashMap keeps rows in the order each row number first appears, and groups
                // cells by row even when they are not adjacent. The key is the row number as a
                // string, so row 3 is stored under "3".
                LinkedHashMap<String, ArrayList<CellModel>> rows = new LinkedHashMap<>();//按row 来分组 再排列一下
                for (CellModel cell : cellModels) {
                    int key = cell.getRow();
                    if (!rows.containsKey("" + key)) {//不包含就新建
                        ArrayList<CellModel> list = new ArrayList<>();
                        list.add(cell);
                        rows.put("" + key, list);
                    } else {
                        ArrayList<CellModel> list = rows.get("" + key);
                        list.add(cell);
                        rows.put("" + key, list);
                    }
                }
                // Old row views are cleared before rebuilding so a refresh after a comment or
                // receipt does not stack a second copy of the form.
                lladd.removeAllViews();
                Set<String> keys = rows.keySet();
                for (String key : keys) {
                    addCellRow(rows.get(key));
                }
            }
        }

        // 审批流程记录
        operateRecords.clear();
        ArrayList<OperateRecord> flows = approval.getOperateFlows();
        if (flows == null || flows.isEmpty()) {

        } else {
            // The phone number comes from the first record in the APPROVING state. If no record
            // matches, phone keeps whatever an earlier bind set.
            for (OperateRecord flow : flows) {//审批中获取联系方式
                if (flow.getOperateType() == ApprovalStatusType.APPROVING.getValue()) {
                    phone = flow.getPhone();
                    break;
                }
            }
            if (messageType == MessageType.FLOW) {
                // Records become tappable from the start of the flow up to, but not including, the
                // current user's own record; the loop stops there, so later records stay unset.
                // Records without a person id are skipped and are not marked.
                for (int i = 0; i < flows.size(); i++) {//可查看
                    OperateRecord record = flows.get(i);
                    if (record.getPersonId() != null) {
                        if (i == 0) {
                            record.setCanCkeck(true);
                        } else {
                            if (record.getPersonId() == GlobalInfo.getInstance().getPersonId()) {//遇到自己则停止
                                break;
                            } else {
                                record.setCanCkeck(true);
                            }
                        }
                    }
                }
            }
            // The shared list is cleared above and refilled here, so the adapter always shows only
            // the latest flow records.
            operateRecords.addAll(flows);
        }
        operateRecordAdapter.notifyDataSetChanged();


        // 绑定附件
        if (approval.isAttachEnable()) {//附件传阅框
            mllattach.setVisibility(View.VISIBLE);
            ArrayList<FlowModel> attachs = (ArrayList<FlowModel>) approval.getAttachFlows();
            // An empty attach list leaves the previous entries in place; the list is only replaced
            // when new entries arrive.
            if (attachs == null || attachs.isEmpty()) {

            } else {
                attachFlowList.clear();
                attachFlowList.addAll(attachs);
                attachFlowAdapter.notifyDataSetChanged();//设置新的数据
            }
        } else {
            mllattach.setVisibility(View.GONE);
        }

        // 绑定抄送
        ArrayList<FlowModel> copys = approval.getCopys();
        if (copys == null || copys.isEmpty()) {
            llcopy.setVisibility(View.GONE);
        } else {
            llcopy.setVisibility(View.VISIBLE);
            copyrecyclerview.setHasFixedSize(true);
            copyrecyclerview.setNestedScrollingEnabled(false);
            LQRAdapterForRecyclerView<FlowModel> adapter = new LQRAdapterForRecyclerView<FlowModel>(getHostActivity(), copys, R.layout.item_approval_person) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FlowModel item, int position) {// 数据与item绑定的时候回调
                    TextView tvname = (TextView) helper.getView(R.id.tvitemname);
                    String name = item.getName();
                    // Names longer than three characters are cut to three plus "...", so
                    // "Alexander" shows as "Ale...".
                    tvname.setText("" + ((!TextUtils.isEmpty(name) && name.length() > 3) ? name.substring(0, 3) + "..." : name));
                    ImageView imageView = (ImageView) helper.getView(R.id.ivavatar);
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadCircle(MyApprovalDetailsActivity.this, Utility.getDefaultImageUrl(item.getAvatar()), imageView);
                    } else {
                        imageView.setImageBitmap(RongGenerate.generateAvatar(item.getName(),
                                DisplayUtil.dp2px(imageView.getContext(), 30), 10));
                    }
                }
            };
            copyrecyclerview.setAdapter(adapter);
        }

        // 绑定批复评论相关
        ArrayList<CommentModel> comments = approval.getComments();
        if (comments == null || comments.isEmpty()) {
            llcomment.setVisibility(View.GONE);
        } else {
            llcomment.setVisibility(View.VISIBLE);
            commentrecyclerview.setHasFixedSize(true);
            commentrecyclerview.setNestedScrollingEnabled(false);
            LQRAdapterForRecyclerView<CommentModel> adapter = new LQRAdapterForRecyclerView<CommentModel>(getHostActivity(), comments, R.layout.item_approval_comment) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, CommentModel item, int position) {
                    helper.setText(R.id.tvitemname, item.getPersonName());
                    ImageView imageView = (ImageView) helper.getView(R.id.ivavatar);
                    if (!TextUtils.isEmpty(item.getPersonAvatar())) {
                        ImageLoader.loadCircle(MyApprovalDetailsActivity.this, Utility.getDefaultImageUrl(item.getPersonAvatar()), imageView);
                    } else {
                        imageView.setImageBitmap(RongGenerate.generateAvatar(item.getPersonName(),
                                DisplayUtil.dp2px(imageView.getContext(), 30), 10));
                    }
                    helper.setText(R.id.tvitemtime, DateTime.formatTime(item.getTime()));
                    helper.setText(R.id.tvitemcontent, item.getContent());
                }
            };
            commentrecyclerview.setAdapter(adapter);
        }
    }

    private void showMoreButton() {
        setRightText("...");
        setRightClickListener((v) -> {
            showMoreMenu(v);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_approval_details;
    }

    @OnClick({R2.id.tvhistory, R2.id.tvh5url, R2.id.tv_num_copy})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.tvhistory) {//申请历史记录页
            Intent intent = new Intent(getHostActivity(), MyHistoryApprovalActivity.class);//个人申请历史页
            intent.putExtra("id", applyerId);
            intent.putExtra("type", messageType);
            // The stype extra is only added once details have loaded; before that the history page
            // gets just the id and type.
            if (approval != null) {
                intent.putExtra("intData", approval.getStype());
            }
            startActivity(intent);
        } else if (id == R.id.tvh5url) {//H5审批页面
            // The cookie string joins the token and source id; token "abc" with source 7 gives
            // "accesstoken=abc;source=7".
            WebActivity.launchWithCookies(getHostActivity(), approval.getH5url(), String.format(Locale.US, "accesstoken=%s;source=%d", GlobalInfo.getInstance().getAccessToken(), GlobalInfo.getInstance().getSourceId()));
        } else if (id == R.id.tv_num_copy) {
            WorkUtil.copyToClipboard(getHostActivity(), approval.getNumber());//直接复制审批号
            showToast("复制成功");
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        loadApprovalDetail();//获取详情
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        // source must be read first because the message type is derived from it. The FLOW checks
        // in bindApproval depend on that type.
        source = getIntent().getStringExtra("source");
        String id = getIntent().getStringExtra("approvalId");
        messageType = MessageType.sourceToMsgType(source);//根据source转换消息类型
        // The id arrives as a string extra and is parsed into the long used by every network call
        // on this page.
        approvalId = Utility.parseLongSafe(id);
        initAdapters();
        mcbAttrach.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAttachToggled(buttonView, isChecked);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 4111) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                // Only the first selected member is used. An empty or missing selection, or an
                // approval not loaded yet, ends the handler without action.
                ArrayList<Member> members = (ArrayList<Member>) bundle.getSerializable("obj");
                if (members == null || members.isEmpty()) {
                    return;
                }
                Member member = members.get(0);
                if (member == null || approval == null) {
                    return;
                }
                ApprovalConfirmDialogFragment.newInstance(approvalId, FlowType.AT_DELIVER.getValue(), member.getPersonId(), mcbAttrach.isChecked(), null)
                        .show(getSupportFragmentManager(), "ac_105");
            } else if (requestCode == 4106) {
                loadApprovalDetail();//从网络拉取 重新绑界面
            }
        }
    }

}

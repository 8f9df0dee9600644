/*
 * Dialog for entering a reason before approving, rejecting, transferring or commenting on an
 * approval record. A factory puts the record id, flow type, related id, a type number and a flag
 * into the arguments; initListeners copies them into fields and sets the hint, button text and
 * title for the flow type. The confirm button calls submit, which posts a comment or an approval
 * decision through WorkBenchNet. On success, handleResult shows a one-button dialog whose button
 * notifies the listener, closes this dialog and, except for comments, finishes the activity.
 */
package com.smart.android.workbench.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.dialog.MyDialog;
import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.ui.BaseDialogFragment;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.xz.android.net.ResponseData;

public class ApprovalConfirmDialogFragment extends BaseDialogFragment {

    /**
     * recordId, flowType, relatedId and flagged are copied from the arguments in initListeners and
     * must be set before submit runs.
     */
    private long recordId;
    private int flowType;
    private long relatedId;
    private boolean flagged;

    @BindView(2131427891)
    TextView title;

    @BindView(2131427431)
    Button btndo;

    @BindView(2131427485)
    EditText edtcontent; //理由


    /**
     * Set only by the one-argument constructor and not kept in the arguments, so a fragment built
     * with the no-argument constructor has none, which handleResult checks for.
     */
    OnCallListener listener;

    public ApprovalConfirmDialogFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ApprovalConfirmDialogFragment(OnCallListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * 提交
     */
    private void submit(){
        // An empty text field sends an empty string rather than null.
        String content="";
        if(!TextUtils.isEmpty(edtcontent.getText())){
            content = edtcontent.getText().toString();
        }
        // Comments go to commentApproval, which takes the extra type argument as a boolean: any
        // value above 0 is true, so the 0 from newInstance sends false. Missing arguments end the
        // submit without any message.
        if(flowType == FlowType.COMMENT.getValue()){
            Bundle bundle = getArguments();
            if(bundle==null){
                return;
            }
            WorkBenchNet.commentApproval(getActivity(), recordId,
                    bundle.getInt("type")>0?true:false, content,
                    (data, result) -> onCommentResult(data, result));
        }else {
            // Every other flow type goes to dealApproval, with flagged turned into 1 or 0.
            WorkBenchNet.dealApproval(getActivity(), recordId,
                    flowType, content, relatedId,flagged?1:0, (data, result) -> onApprovalResult(data, result));
        }
    }

    /**
     * Only success shows anything: the dialog shows the server's message, cannot be closed by
     * touching outside it and has one button. A failed response is ignored here.
     */
    private void handleResult(ResponseData data){
        if (data.isSuccess()) {
            MyDialog myDialog = new MyDialog(getActivity()) ;
            myDialog.setSingleButton(true);
            myDialog.setOutsideCancelable(false);
            myDialog.setMessage(data.getMessage());
            myDialog.setYesOnclickListener("返回", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    if(listener!=null){
                        listener.onCompleted();
                    }
                    getDialog().dismiss();
                    // 评论时只关闭对话框，其他情况同时关闭页面
                    if(flowType != FlowType.COMMENT.getValue()){
                        getActivity().finish();
                    }
                }
            });
            myDialog.show();
        }
    }

    /**
     * 评论结果
     */
    private void onCommentResult(ResponseData data, final Object result){
        handleResult(data);
    }

    /**
     * 审批结果
     */
    private void onApprovalResult(ResponseData data, final Object result){
        handleResult(data);
    }

    /**
     * The argument keys written here must match those read in initListeners and submit; type is
     * read only for comments.
     */
    public static ApprovalConfirmDialogFragment newInstanceWithType(long id, int flowType,int type,
                                                                    long relatedId,boolean flagged
                                                                    ,OnCallListener listener) {
        ApprovalConfirmDialogFragment dialog = new ApprovalConfirmDialogFragment(listener);
        Bundle bundle = new Bundle();
        bundle.putLong("id",id);
        bundle.putInt("intData",flowType);
        bundle.putLong("longData",relatedId);
        bundle.putInt("type",type);
        bundle.putBoolean("bool",flagged);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Passes type 0, so a comment created this way sends false to commentApproval.
     */
    public static ApprovalConfirmDialogFragment newInstance(long id, int flowType,long relatedId,boolean flagged
            ,OnCallListener listener) {
       return newInstanceWithType(id,flowType,0,relatedId,flagged,
               listener);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        this.recordId = getArguments().getLong("id");
        this.flowType = getArguments().getInt("intData");
        this.relatedId = getArguments().getLong("longData");
        this.flagged = getArguments().getBoolean("bool");
        // Flow types other than these four keep the layout's default hint, button text and title.
        if(flowType == FlowType.AT_PASS.getValue()){
            edtcontent.setHint("请输入同意理由");
            btndo.setText("确认同意");
            title.setText("审批意见");
        }else if(flowType == FlowType.AT_UNPASS.getValue()){
            edtcontent.setHint("请输入拒绝理由");
            btndo.setText("确认拒绝");
            title.setText("审批意见");
        }else if(flowType== FlowType.COMMENT.getValue()){
            edtcontent.setHint("请填写您的评论");
            btndo.setText("确认");
            title.setText("评论");
        }else if(flowType== FlowType.AT_DELIVER.getValue()){
            edtcontent.setHint("请输入转交理由");
            btndo.setText("确认转交");
            title.setText("审批转交");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d0;
    }

    /**
     * R.id.f1 closes the dialog without sending anything; R.id.g, the confirm button, submits.
     */
    @OnClick({2131427833,2131427431})
    public void onClick(View v){
        if(v.getId() == R.id.f1){
            getDialog().dismiss();
        }else if(v.getId() == R.id.g){
               submit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // window is a field of the base class, used here after super.onStart has run.
        window.setWindowAnimations(R.style.c);
    }


    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    public interface OnCallListener {
        void onCompleted();
    }
}

/*
 * Holds one approval as decoded from JSON by Gson, as in LeaguerNet.getApprovalAmount. It carries
 * applicant, form, category, flow, copy-recipient, comment and operation-record data, plus int
 * flags that boolean getters turn into true or false by comparing with 1 or 0. Apart from getters
 * and setters, the one derived value is getOperateFlows. It returns the stored operateRecords when
 * present; otherwise it rebuilds a timeline from flows, opening with a launch step, filtering
 * steps by the overall status and closing revoked approvals with a revoke step. Status, flows,
 * applicant fields and revokeTime therefore all feed that list.
 */
package com.smart.android.leaguer.net.model;

import com.smart.android.leaguer.customertype.ApprovalStatusType;
import com.smart.android.leaguer.customertype.FlowType;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.List;

public class ApprovalModel extends Base{

    /**
     * 审批Id
     */
    private long approvalId;
    /**
     * 计量单位
     */
    private int amount;
    /**
     * 审批状态 {@link ApprovalStatusType}
     */
    private int status;
    /**
     * 表单标题
     */
    private String formTitle;
    private long formId;
    /**
     * 申请人昵称
     */
    private String applyerName;
    /**
     * 申请人头像
     */
    private String applyerAvatar;
    /**
     * 申请时间
     */
    private long applyTime;
    /**
     * Read and written only through isChoosed and setChoosed; no other method here uses it.
     */
    private boolean isChoosed;
    /**
     * 存储按钮的组合相应的类型
     */
    private ArrayList<Integer> buttonTypes;
    /**
     * 运算公式
     */
    private ArrayList<SummaryModel> summary;
    /**
     * 表单模板类型id
     */
    private int categoryId;
    /**
     * 表单模板类型名称
     */
    private String categoryName;
    /**
     * 当前审批人名称，如果去掉审批人，则不显示
     */
    private String nowApprovalerName;
    /**
     * 审批当前节点
     */
    private int flowStatus;
    /**
     * 1 means default, as read by isUIDefault; any other value reads as false there.
     */
    private int isDefault;
    /**
     * 流程图流程列表
     */
    private ArrayList<FlowModel> flows;

    /**
     * 不是必须字段
     */
    private String organizeName;
    private String receipterName;
    private String rootName;
    /**
     * Copy recipients are FlowModel entries like flows, but getOperateFlows never reads them.
     */
    private ArrayList<FlowModel> copys;
    private ArrayList<CommentModel> comments;
    private FormModel form;
    private long organizeId;
    /**
     * isNoRead treats only 1 as unread.
     */
    private int noRead;
    private int stype;
    private int copyNoReadAmount;
    private String logo;
    private String remark;
    private String copyTypeIntro;
    private long applyerId;
    private String applyerOrganize;
    private int favorites;//是否被收藏 1 是 0 否
    private int isNotEnableEditCopy;//isNotEnableEditCopy =1 不允许编辑复览人 isNotEnableEditCopy =0 允许编辑复览人
    private int isNotEnableEditFlow;//isNotEnableEditFlow =1 不允许编辑 isNotEnableEditFlow =0 允许编辑
    private int attachEnable;
    private String number;
    /**
     * This field is a boxed Integer, unlike the int flags, so it stays null when the JSON lacks
     * it. Unboxing that null into an int throws NullPointerException.
     */
    private Integer isEnableEdit;
    private int isEnableComment;
    /**
     * Used as the time of the synthetic revoke step that getOperateFlows appends.
     */
    private long revokeTime;
    /**
     * When this list is non-empty, getOperateFlows returns it as is and ignores flows.
     */
    private ArrayList<OperateRecord> operateRecords;
    private int isReject;//是否为驳回模板
    private String title;
    private List<FlowModel> attachFlows;
    private String h5url;

    /**
     * 是否能评论 1 能 0 不能
     * @return
     */
    public boolean canComment() {
        // Only 1 counts; any other value reads false, including the default 0 when the field is
        // missing.
        return isEnableComment==1;
    }

    public int getAmount() {
        return amount;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public String getApplyerAvatar() {
        return applyerAvatar;
    }

    public long getApplyerId() {
        return applyerId;
    }

    public String getApplyerName() {
        return applyerName;
    }

    public String getApplyerOrganize() {
        return applyerOrganize;
    }

    public long getApprovalId() {
        return approvalId;
    }

    public int getAttachEnable() {
        return attachEnable;
    }

    /**
     * 属性说明的流程
     * @return
     */
    public List<FlowModel> getAttachFlows() {
        return attachFlows;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public ArrayList<Integer> getButtonTypes() {
        return buttonTypes;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Comments are kept in their own list; getOperateFlows never reads it.
     */
    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public int getCopyNoReadAmount() {
        return copyNoReadAmount;
    }

    /**
     * 抄送人介绍
     * @return
     */
    public String getCopyTypeIntro() {
        return copyTypeIntro;
    }

    /**
     * 抄送人
     * @return
     */
    public ArrayList<FlowModel> getCopys() {
        return copys;
    }

    public int getFavorites() {
        return favorites;
    }

    /**
     * 流程图当前行
     * @return
     */
    public int getFlowStatus() {
        return flowStatus;
    }

    /**
     * 完整流程流程图
     * @return
     */
    public ArrayList<FlowModel> getFlows() {
        return flows;
    }

    public FormModel getForm() {
        return form;
    }

    public long getFormId() {
        return formId;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public String getH5url() {
        return h5url;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsEnableComment() {
        return isEnableComment;
    }

    public Integer getIsEnableEdit() {
        return isEnableEdit;
    }

    public int getIsNotEnableEditCopy() {
        return isNotEnableEditCopy;
    }

    public int getIsNotEnableEditFlow() {
        return isNotEnableEditFlow;
    }

    public int getIsReject() {
        return isReject;
    }

    public String getLogo() {
        return logo;
    }

    public int getNoRead() {
        return noRead;
    }

    /**
     * 当前审批人
     * @return
     */
    public String getNowApprovalerName() {
        return nowApprovalerName;
    }

    public String getNumber() {
        return number;
    }

    /**
     * 流程包含了评论
     * @return
     */
    public ArrayList<OperateRecord> getOperateFlows() {
        // Stored records take precedence and are returned as the list itself, not a copy. Only
        // when that list is null or empty are records rebuilt from flows. When flows is also null
        // or empty, the method returns null, not an empty list.
        if(operateRecords!=null&&!operateRecords.isEmpty())
            return operateRecords;
        else if(flows!=null&&!flows.isEmpty()) {
            ArrayList<FlowModel> flowModels = new ArrayList<>();

            // The first record is always a launch step built from the applicant's id, name, avatar
            // and applyTime, placed before every real flow step.
            FlowModel launchFlow=new FlowModel();
            launchFlow.setPersonId(applyerId);
            launchFlow.setName(applyerName);
            launchFlow.setAvatar(applyerAvatar);
            launchFlow.setStatus(FlowType.FLOW_LAUNCH.getValue());
            launchFlow.setFlowTime(applyTime);
            flowModels.add(launchFlow);

            // Steps keep their order. Unless the overall status is REJECT or REVOKE, every step is
            // kept. For REJECT only AT_PASS and AT_UNPASS steps survive, and for REVOKE only
            // AT_PASS steps do. For example, steps [AT_PASS, AT_UNPASS, AT_PASS] give launch plus
            // all three under REJECT, but launch plus the two AT_PASS steps under REVOKE.
            for (FlowModel model : flows) {
                if (getStatus() != ApprovalStatusType.REJECT.getValue()
                        && getStatus() != ApprovalStatusType.REVOKE.getValue()) {
                    flowModels.add(model);
                }else{
                    if(model.getStatus()==FlowType.AT_PASS.getValue()) {
                        flowModels.add(model);
                    }
                    if(getStatus() ==ApprovalStatusType.REJECT.getValue()){
                        if(model.getStatus()==FlowType.AT_UNPASS.getValue()) {
                            flowModels.add(model);
                        }
                    }
                }
            }

            // A revoked approval ends with a synthetic FLOW_REVOKE step built from the applicant
            // and stamped with revokeTime, so the list reads launch, passed steps, revoke.
            if(getStatus()==ApprovalStatusType.REVOKE.getValue()) {
                FlowModel flowModel=new FlowModel();
                flowModel.setPersonId(getApplyerId());
                flowModel.setName(getApplyerName());
                flowModel.setAvatar(getApplyerAvatar());
                flowModel.setStatus(FlowType.FLOW_REVOKE.getValue());
                flowModel.setFlowTime(getRevokeTime());
                flowModels.add(flowModel);
            }

            // This local list shadows the field, and the field is never written here. Each call
            // therefore builds new OperateRecord objects, and the rebuilt list is not cached.
            ArrayList<OperateRecord> operateRecords=new ArrayList<>();
            for(FlowModel operateFlow:flowModels) {
                OperateRecord operateRecord=new OperateRecord();
                // Each step maps its flowId to the record id, its status to the operate type, and
                // its flowTime to updateTime.
                operateRecord.setApprovalOperateRecordId(operateFlow.getFlowId());
                operateRecord.setOperateType(operateFlow.getStatus());
                operateRecord.setPhone(operateFlow.getPhone());
                // For an AT_RECEIPTED step the remark is the receipt content; every other step
                // uses its comment.
                if(operateFlow.getStatus()==FlowType.AT_RECEIPTED.getValue())
                    operateRecord.setRemark(operateFlow.getReceiptContent());
                else
                    operateRecord.setRemark(operateFlow.getComment());
                operateRecord.setReceiptAttach(operateFlow.getReceiptAttach());
                operateRecord.setDeleted(operateFlow.getDeleted());
                operateRecord.setPersonId(operateFlow.getPersonId());
                operateRecord.setPersonName(operateFlow.getName());
                operateRecord.setPersonAvatar(operateFlow.getAvatar());
                operateRecord.setUpdateTime(operateFlow.getFlowTime());
                operateRecords.add(operateRecord);
            }
            return operateRecords;
        }
        return null;
    }

    public ArrayList<OperateRecord> getOperateRecords() {
        return operateRecords;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    /**
     * 当前审批子节点下的审批人名称
     * @return
     */
    public String getReceipterName() {
        return receipterName;
    }

    public String getRemark() {
        return remark;
    }

    public long getRevokeTime() {
        return revokeTime;
    }

    public String getRootName() {
        return rootName;
    }
    /**
     * The overall status is compared in getOperateFlows against REJECT and REVOKE to decide which
     * steps are kept.
     */
    public int getStatus() {return status;}

    /**
     * 表单分类
     * @return
     */
    public int getStype() {
        return stype;
    }

    public ArrayList<SummaryModel> getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only 1 enables attachments here, while getAttachEnable returns the raw value.
     */
    public boolean isAttachEnable() {
        return attachEnable==1;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * The field is a negative flag, so only 0 allows editing copy recipients; 1 or any other value
     * blocks it.
     */
    public boolean isEditCopy() {
        return isNotEnableEditCopy==0;
    }

    /**
     * The same inverted rule applies to the flow: only 0 allows editing.
     */
    public boolean isEditFlow() {
        return isNotEnableEditFlow==0;
    }

    /**
     * Only 1 counts as favorited.
     */
    public boolean isFavorites() {
        return favorites==1;
    }

    public boolean isNoRead() {
        return noRead==1;
    }

    public boolean isUIDefault() {
        return isDefault==1;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setApplyerAvatar(String applyerAvatar) {
        this.applyerAvatar = applyerAvatar;
    }

    public void setApplyerId(long applyerId) {
        this.applyerId = applyerId;
    }

    public void setApplyerName(String applyerName) {
        this.applyerName = applyerName;
    }

    public void setApplyerOrganize(String applyerOrganize) {
        this.applyerOrganize = applyerOrganize;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public void setAttachEnable(int attachEnable) {
        this.attachEnable = attachEnable;
    }

    public void setAttachFlows(List<FlowModel> attachFlows) {
        this.attachFlows = attachFlows;
    }

    public void setButtonTypes(ArrayList<Integer> buttonTypes) {
        this.buttonTypes = buttonTypes;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public void setComments(ArrayList<CommentModel> comments) {
        this.comments = comments;
    }

    public void setCopyNoReadAmount(int copyNoReadAmount) {
        this.copyNoReadAmount = copyNoReadAmount;
    }

    public void setCopyTypeIntro(String copyTypeIntro) {
        this.copyTypeIntro = copyTypeIntro;
    }

    public void setCopys(ArrayList<FlowModel> copys) {
        this.copys = copys;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setFlowStatus(int flowStatus) {
        this.flowStatus = flowStatus;
    }

    /**
     * These steps are the source getOperateFlows rebuilds records from when operateRecords is null
     * or empty.
     */
    public void setFlows(ArrayList<FlowModel> flows) {
        this.flows = flows;
    }

    public void setForm(FormModel form) {
        this.form = form;
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsEnableComment(int isEnableComment) {
        this.isEnableComment = isEnableComment;
    }

    public void setIsEnableEdit(Integer isEnableEdit) {
        this.isEnableEdit = isEnableEdit;
    }

    public void setIsNotEnableEditCopy(int isNotEnableEditCopy) {
        this.isNotEnableEditCopy = isNotEnableEditCopy;
    }

    public void setIsNotEnableEditFlow(int isNotEnableEditFlow) {
        this.isNotEnableEditFlow = isNotEnableEditFlow;
    }

    public void setIsReject(int isReject) {
        this.isReject = isReject;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNoRead(int noRead) {
        this.noRead = noRead;
    }

    public void setNowApprovalerName(String nowApprovalerName) {
        this.nowApprovalerName = nowApprovalerName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Setting a non-empty list here makes getOperateFlows return it directly instead of rebuilding
     * from flows.
     */
    public void setOperateRecords(ArrayList<OperateRecord> operateRecords) {
        this.operateRecords = operateRecords;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setReceipterName(String receipterName) {
        this.receipterName = receipterName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRevokeTime(long revokeTime) {
        this.revokeTime = revokeTime;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    /**
     * Changing the status changes which flow steps getOperateFlows keeps and whether it appends a
     * revoke step.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public void setSummary(ArrayList<SummaryModel> summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

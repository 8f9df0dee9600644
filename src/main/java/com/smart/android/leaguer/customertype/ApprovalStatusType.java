/*
 * Maps each approval status to its numeric value, 101 to 107 in order, and to the label shown in
 * the UI. getValue gives the number and getUiText gives the label.
 */
package com.smart.android.leaguer.customertype;

/**
 * Status of an approval (ApprovalModel.status).
 */
public enum ApprovalStatusType {
    UNCOMMIT(101, "未提交"),
    APPROVING(102, "审批中"),
    PASS(103, "已通过"),
    REJECT(104, "已拒绝"),
    REVOKE(105, "已撤销"),
    RECEIPTING(106, "回执中"),
    RECEIPTED(107, "已回执");

    private final int value;
    private final String uiText;

    ApprovalStatusType(int value, String uiText) {
        this.value = value;
        this.uiText = uiText;
    }

    public int getValue() {
        return value;
    }

    public String getUiText() {
        return uiText;
    }
}

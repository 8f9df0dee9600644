/*
 * Plain holder for one record's amounts, ids, texts and a type code, with a getter and a setter
 * for each field. Nothing is computed or checked: balance is not derived from price, and parentId
 * is not resolved to another object. Primitive fields start at zero and the boxed ones at null.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class FinanceModel extends Base {


    private long approvalId;
    private String approvalTitle;
    /**
     * Boxed Integer, unlike the long and int fields, so it can hold null. Unboxing a null from
     * getBalance into an int throws NullPointerException, so callers must check it first.
     */
    private Integer balance;
    private String content;
    /**
     * A single long with no unit fixed by this class; it is stored exactly as set.
     */
    private long day;
    private long financeId;
    /**
     * Only an id; no parent object is kept here, so any lookup happens elsewhere.
     */
    private long parentId;
    /**
     * Also a boxed Integer that may be null; it has no link to balance inside this class.
     */
    private Integer price;
    private long projectId;
    private String projectName;
    private String receiptContent;
    /**
     * Raw int code with no allowed range enforced here.
     */
    private int type;

    public long getApprovalId() {
        return approvalId;
    }

    public String getApprovalTitle() {
        return approvalTitle;
    }

    public Integer getBalance() {
        return balance;
    }

    public String getContent() {
        return content;
    }

    public long getDay() {
        return day;
    }

    public long getFinanceId() {
        return financeId;
    }

    public long getParentId() {
        return parentId;
    }

    public Integer getPrice() {
        return price;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getReceiptContent() {
        return receiptContent;
    }

    public int getType() {
        return type;
    }

    public void setApprovalId(long approvalId) {
        this.approvalId = approvalId;
    }

    public void setApprovalTitle(String approvalTitle) {
        this.approvalTitle = approvalTitle;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setFinanceId(long financeId) {
        this.financeId = financeId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setReceiptContent(String receiptContent) {
        this.receiptContent = receiptContent;
    }

    public void setType(int type) {
        this.type = type;
    }
}

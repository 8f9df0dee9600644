/*
 * Records one operation step on an approval: who acted (id, name, avatar, phone), the operator
 * type, a remark, the update time, a deletion flag, a check permission flag and attached receipt
 * files. Unlike the other models in this package it implements Serializable directly instead of
 * extending Base.
 */
package com.smart.android.leaguer.net.model;

import java.io.Serializable;
import java.util.List;

public class OperateRecord implements Serializable {
	private int deleted;
	private long updateTime;
	/**
	 * Boxed Long, so it is null when never set; unboxing getPersonId() into a long would then
	 * throw NullPointerException.
	 */
	private Long personId;//操作人id
	private Long approvalId;//审批id
	private int operateType;//操作人类型
	private String personName;
	private String personAvatar;
	private String phone;
	private String remark;
	private boolean canCkeck;
	private Long approvalOperateRecordId;
	/**
	 * Because the class is Serializable, Java serialization also writes this list's elements, so
	 * every FuJianModel present must be serializable or writing fails with
	 * NotSerializableException.
	 */
	private List<FuJianModel> receiptAttach;
	private int haveRemark;
	public int getDeleted() {
		return deleted;
	}
	public int getOperateType() {
		return operateType;
	}
	public String getPersonAvatar() {
		return personAvatar;
	}
	public Long getPersonId() {
		return personId;
	}
	public String getPersonName() {
		return personName;
	}
	public String getPhone() {
		return phone;
	}
	public List<FuJianModel> getReceiptAttach() {
		return receiptAttach;
	}
	public String getRemark() {
		return remark;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	/**
	 * Plain boolean, defaulting to false until setCanCkeck(true) is called.
	 */
	public boolean isCanCkeck() {
		return canCkeck;
	}
	public void setApprovalOperateRecordId(Long approvalOperateRecordId) {
		this.approvalOperateRecordId = approvalOperateRecordId;
	}
	public void setCanCkeck(boolean canCkeck) {
		this.canCkeck = canCkeck;
	}
	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}
	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}
	public void setPersonAvatar(String personAvatar) {
		this.personAvatar = personAvatar;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setReceiptAttach(List<FuJianModel> receiptAttach) {
		this.receiptAttach = receiptAttach;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}


}

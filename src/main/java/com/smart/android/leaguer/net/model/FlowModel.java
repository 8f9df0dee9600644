/*
 * Holds one step of a flow: the person and position involved, step type and status, a time, a
 * deletion flag, an optional appointment code and name, a comment, a list of persons, and a
 * receipt with text and attachments. The boxed ids and appointType can be null when not set, while
 * the other numbers default to 0. Two helpers turn codes into booleans, and toString prints every
 * field for logging.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class FlowModel extends Base {

    private String name;
    private String job;
    /**
     * flowId, copyId and personId are boxed Longs, so their getters return null rather than 0 when
     * the value is absent.
     */
    private Long flowId;
    private Long copyId;
    private Long personId;
    private String position;
    private int type;
    private int status;
    private long id;
    private long flowTime;
    private String avatar;
    private int deleted;
    private String phone;
    /**
     * Boxed so a missing appointment code stays null; isAppoint checks for null before comparing.
     */
    private Integer appointType;
    private String appointName;
    private String comment;
    /**
     * persons and receiptAttach are stored and returned as given, so callers share the same list
     * objects.
     */
    private ArrayList<SimleMemberModel> persons;
    private String receiptContent;
    private ArrayList<FuJianModel> receiptAttach;

    //UI 数据负责人是否是我
    private boolean isMineAdd;

    public String getAppointName() {
        return appointName;
    }

    public int getAppointType() {
        return appointType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public Long getCopyId() {
        return copyId;
    }

    public int getDeleted() {
        return deleted;
    }

    public Long getFlowId() {
        return flowId;
    }

    public long getFlowTime() {
        return flowTime;
    }

    public long getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }

    public Long getPersonId() {
        return personId;
    }

    public ArrayList<SimleMemberModel> getPersons() {
        return persons;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public ArrayList<FuJianModel> getReceiptAttach() {
        return receiptAttach;
    }

    public String getReceiptContent() {
        return receiptContent;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * True only for a non-null appointType above 100; for example 101 gives true, while 100, 0 or
     * null give false.
     */
    public boolean isAppoint() {
        return appointType != null && appointType > 100;
    }

    /**
     * Only deleted == 1 counts; 0 and any other value give false.
     */
    public boolean isDeleted() {
        return deleted == 1;
    }

    public boolean isMineAdd() {
        return isMineAdd;
    }

    public void setAppointName(String appointName) {
        this.appointName = appointName;
    }

    /**
     * There are two setAppointType overloads; Java picks this one for an int argument and the
     * Integer one below for a boxed value, which may be null.
     */
    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCopyId(Long copyId) {
        this.copyId = copyId;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public void setFlowTime(long flowTime) {
        this.flowTime = flowTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMineAdd(boolean mineAdd) {
        isMineAdd = mineAdd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setPersons(ArrayList<SimleMemberModel> persons) {
        this.persons = persons;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReceiptAttach(ArrayList<FuJianModel> receiptAttach) {
        this.receiptAttach = receiptAttach;
    }

    public void setReceiptContent(String receiptContent) {
        this.receiptContent = receiptContent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Includes all twenty fields. The two lists print through their elements' own toString, and
     * null fields appear as null.
     */
    @Override
    public String toString() {
        return "FlowModel{" +
                "flowId=" + flowId +
                ", copyId=" + copyId +
                ", personId=" + personId +
                ", name='" + name + '\'' +
                ", job='" + job + '\'' +
                ", position='" + position + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", id=" + id +
                ", flowTime=" + flowTime +
                ", avatar='" + avatar + '\'' +
                ", comment='" + comment + '\'' +
                ", phone='" + phone + '\'' +
                ", deleted=" + deleted +
                ", appointType=" + appointType +
                ", appointName='" + appointName + '\'' +
                ", persons=" + persons +
                ", receiptContent='" + receiptContent + '\'' +
                ", receiptAttach=" + receiptAttach +
                ", isMineAdd=" + isMineAdd +
                '}';
    }

    /**
     * Accepts null, which leaves isAppoint false.
     */
    public void setAppointType(Integer appointType) {
        this.appointType = appointType;
    }
}

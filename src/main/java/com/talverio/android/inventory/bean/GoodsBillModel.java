/*
 * Holds one goods bill as plain fields: ids, names, per-status counts, a remark, a creation time
 * and an int check-stock flag. Getters and setters pass values through unchanged. The two derived
 * values are getFitName, which joins roomName and name, and isAutomatic, which tests
 * automaticNumber.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

public class GoodsBillModel extends Base {

    private long operationId;
    private String operationName;
    private long realiaBillId;
    /**
     * Counts are independent; totalNumber is stored as given, not computed from the others.
     */
    private int automaticNumber;
    private String name;
    private int normalNumber;
    private long createTime;
    private String roomName;
    private int loseNumber;
    private String remark;
    private long organizeId;
    private int brokenNumber;
    private long roomId;
    private long goodsBillId;
    private int totalNumber;
    /**
     * Kept as an int with no boolean conversion, so callers decide what each value means.
     */
    private int isCheckStock;

    public int getAutomaticNumber() {
        return automaticNumber;
    }

    public int getBrokenNumber() {
        return brokenNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Joins room name and bill name with a middle dot: roomName "R1" and name "Bill" give
     * "R1·Bill", and a null part shows as "null".
     */
    public String getFitName() {
        return roomName + "·" + name;
    }

    public long getGoodsBillId() {
        return goodsBillId;
    }

    public int getIsCheckStock() {
        return isCheckStock;
    }

    public int getLoseNumber() {
        return loseNumber;
    }

    public String getName() {
        return name;
    }

    public int getNormalNumber() {
        return normalNumber;
    }

    public long getOperationId() {
        return operationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public long getRealiaBillId() {
        return realiaBillId;
    }

    public String getRemark() {
        return remark;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    /**
     * True only for a positive count: 3 gives true, while 0 or a negative value gives false.
     */
    public boolean isAutomatic() {
        return automaticNumber > 0;
    }

    /**
     * Also changes the result of isAutomatic.
     */
    public void setAutomaticNumber(int automaticNumber) {
        this.automaticNumber = automaticNumber;
    }

    public void setBrokenNumber(int brokenNumber) {
        this.brokenNumber = brokenNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGoodsBillId(long goodsBillId) {
        this.goodsBillId = goodsBillId;
    }

    public void setIsCheckStock(int isCheckStock) {
        this.isCheckStock = isCheckStock;
    }

    public void setLoseNumber(int loseNumber) {
        this.loseNumber = loseNumber;
    }

    /**
     * Also changes the result of getFitName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNormalNumber(int normalNumber) {
        this.normalNumber = normalNumber;
    }

    public void setOperationId(long operationId) {
        this.operationId = operationId;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setRealiaBillId(long realiaBillId) {
        this.realiaBillId = realiaBillId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Also changes the result of getFitName.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Stored as given and not checked against the per-status counts.
     */
    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}

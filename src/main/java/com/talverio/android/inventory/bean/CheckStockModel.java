/*
 * Holds one stock-check record as plain fields: identifiers, names, counts, timestamps, and lists
 * of goods and amounts. Every getter returns its field as stored and every setter assigns its
 * argument unchanged, with no validation or copying, so lists passed in or out are shared with the
 * caller. The only derived value is getFitName, which joins roomName and billName.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.List;

public class CheckStockModel extends Base {

    /**
     * Reference fields, including the lists, are null until set; numbers default to zero.
     */
    private String code;
    /**
     * Identifier fields are long, while counts are int.
     */
    private long inventoryId;
    private long roomId;
    private String roomName;
    /**
     * Times are raw longs, and this class does not interpret their unit or origin.
     */
    private long startTime;
    /**
     * Any int is accepted; this class checks no state values.
     */
    private int state;
    private long warehouseId;
    private String warehouseName;
    /**
     * Id lists and goods lists have separate setters, so nothing here keeps them in step with each
     * other or with inventoryNumber and unidentifiedNumber.
     */
    private ArrayList<Long> inventoryGoodsIds;
    private ArrayList<GoodsModel> inventoryGoodsList;
    private ArrayList<Long> unidentifiedGoodsIds;
    private ArrayList<GoodsModel> unidentifiedGoodsList;
    private int unidentifiedNumber;
    private int inventoryNumber;

    /**
     * Counts are independent ints. No total is computed from them, so amount or number need not
     * equal the sum of the others.
     */
    private int amount;
    private int countBroken;
    private int countAutomaticTotal;
    private int countAutomaticNormal;
    private int countNormal;
    private int number;
    private int countLose;
    private int noInventoryNumber;
    private int errorNumber;
    private String name;

    private long inventoryBillId;
    private int difference;
    private long organizeId;
    private long realiaBillId;
    private long createTime;
    private long endTime;
    private String barcode;
    /**
     * Declared as List, unlike the ArrayList-typed goods fields, so any List implementation can be
     * stored.
     */
    private List<StockAmountBean> amountList;

    public int getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<StockAmountBean> getAmountList() {
        return amountList;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getCode() {
        return code;
    }

    public int getCountAutomaticNormal() {
        return countAutomaticNormal;
    }

    public int getCountAutomaticTotal() {
        return countAutomaticTotal;
    }

    public int getCountBroken() {
        return countBroken;
    }

    public int getCountLose() {
        return countLose;
    }

    public int getCountNormal() {
        return countNormal;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDifference() {
        return difference;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    /**
     * Joins roomName and billName with a middle dot by string concatenation. "Lab 1" and "Stock A"
     * give "Lab 1·Stock A", and a null part appears as the text "null".
     */
    public String getFitName() {
        return roomName + "·" + billName;
    }

    /**
     * Within this class only getFitName reads it. It is separate from name, which is what getName
     * returns.
     */
    private String billName;

    public long getInventoryBillId() {
        return inventoryBillId;
    }

    public ArrayList<Long> getInventoryGoodsIds() {
        return inventoryGoodsIds;
    }

    /**
     * Returns the stored list, so adding to it changes this model.
     */
    public ArrayList<GoodsModel> getInventoryGoodsList() {
        return inventoryGoodsList;
    }

    public long getInventoryId() {
        return inventoryId;
    }

    public int getInventoryNumber() {
        return inventoryNumber;
    }

    public String getName() {
        return name;
    }

    public int getNoInventoryNumber() {
        return noInventoryNumber;
    }

    public int getNumber() {
        return number;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public long getRealiaBillId() {
        return realiaBillId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the raw state code; callers decide what it means.
     */
    public int getState() {
        return state;
    }

    public ArrayList<Long> getUnidentifiedGoodsIds() {
        return unidentifiedGoodsIds;
    }

    public ArrayList<GoodsModel> getUnidentifiedGoodsList() {
        return unidentifiedGoodsList;
    }

    public int getUnidentifiedNumber() {
        return unidentifiedNumber;
    }

    public long getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * Setters store values without range checks, so negative counts are kept as given.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountList(List<StockAmountBean> amountList) {
        this.amountList = amountList;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountAutomaticNormal(int countAutomaticNormal) {
        this.countAutomaticNormal = countAutomaticNormal;
    }

    public void setCountAutomaticTotal(int countAutomaticTotal) {
        this.countAutomaticTotal = countAutomaticTotal;
    }

    public void setCountBroken(int countBroken) {
        this.countBroken = countBroken;
    }

    public void setCountLose(int countLose) {
        this.countLose = countLose;
    }

    public void setCountNormal(int countNormal) {
        this.countNormal = countNormal;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDifference(int difference) {
        this.difference = difference;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public void setInventoryBillId(long inventoryBillId) {
        this.inventoryBillId = inventoryBillId;
    }

    /**
     * Keeps the given list by reference, so later changes made by the caller show up here.
     */
    public void setInventoryGoodsIds(ArrayList<Long> inventoryGoodsIds) {
        this.inventoryGoodsIds = inventoryGoodsIds;
    }

    public void setInventoryGoodsList(ArrayList<GoodsModel> inventoryGoodsList) {
        this.inventoryGoodsList = inventoryGoodsList;
    }

    public void setInventoryId(long inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setInventoryNumber(int inventoryNumber) {
        this.inventoryNumber = inventoryNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoInventoryNumber(int noInventoryNumber) {
        this.noInventoryNumber = noInventoryNumber;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setRealiaBillId(long realiaBillId) {
        this.realiaBillId = realiaBillId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Changes what getFitName returns.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUnidentifiedGoodsIds(ArrayList<Long> unidentifiedGoodsIds) {
        this.unidentifiedGoodsIds = unidentifiedGoodsIds;
    }

    public void setUnidentifiedGoodsList(ArrayList<GoodsModel> unidentifiedGoodsList) {
        this.unidentifiedGoodsList = unidentifiedGoodsList;
    }

    public void setUnidentifiedNumber(int unidentifiedNumber) {
        this.unidentifiedNumber = unidentifiedNumber;
    }

    public void setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Warehouse id and name are set separately, and nothing checks one against the other.
     */
    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}

/*
 * Holds one individual goods item as a mutable, serializable bean whose accessors store and return
 * values unchanged. It answers the BaseGoodLinkBean hooks from its own fields: gname() gives name,
 * isChecked() gives isCheck, and tagStr() gives no tag. Its only computed accessor is isBind(),
 * which reads bindingStatus.
 */
package com.talverio.android.inventory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物品
 */
public class GoodsModel extends BaseGoodLinkBean implements Serializable {

    private String         name;
    private ArrayList<String>       image;
    private long           goodsKindId;
    private long           goodsId;
    private String         code;
    private String         uhf;
    /**
     * Raw int status; isBind() treats only the value 1 as bound.
     */
    private int            bindingStatus;
    private int            locationStatus;
    private String         warehouseName;
    private int            realityStatus;
    private boolean        isCheck;
    /**
     * isRecognitio and the int recognition below are independent: setRecognitio never changes
     * recognition, nor the reverse, so callers reading both must set both.
     */
    private boolean isRecognitio;
    private int recognition;
    private int addNum;
    private String roomName;

    public int getAddNum() {
        return addNum;
    }

    public int getBindingStatus() {
        return bindingStatus;
    }

    public String getCode() {
        return code;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getGoodsKindId() {
        return goodsKindId;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public String getName() {
        return name;
    }

    public int getRealityStatus() {
        return realityStatus;
    }

    public int getRecognition() {
        return recognition;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getUhf() {
        return uhf;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * True only when bindingStatus is exactly 1; 0, 2, a negative value or an unset field (0) all
     * give false.
     */
    public boolean isBind() {
        return bindingStatus == 1;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isRecognitio() {
        return isRecognitio;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public void setBindingStatus(int bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    /**
     * Sets the flag that both isCheck() and isChecked() read.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsKindId(long goodsKindId) {
        this.goodsKindId = goodsKindId;
    }

    /**
     * Stores the caller's list reference, so later edits to that list are seen through getImage().
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealityStatus(int realityStatus) {
        this.realityStatus = realityStatus;
    }

    public void setRecognitio(boolean recognitio) {
        isRecognitio = recognitio;
    }

    public void setRecognition(int recognition) {
        this.recognition = recognition;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUhf(String uhf) {
        this.uhf = uhf;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    @Override
    public String gname() {
        return name;
    }

    /**
     * Always returns null, so unlike GoodsKindModel, which never returns null here, an item offers
     * no tag string to the base class.
     */
    @Override
    public String tagStr() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return isCheck;
    }
}

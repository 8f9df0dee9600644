/*
 * Holds one checked realia item within a spot check: its ids, name, location, status codes, remark
 * and feedback, two string lists image and realiaImage, and its make-up as a list of
 * RealiaConstitute entries. Only image is guarded against null: getImage creates an empty list on
 * first use, while every other reference field may come back null.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.List;

public class RealiaCheckItem extends Base {

    private String constitute;

    private String feedback;

    private List<String> image;

    private int readStatus;

    /**
     * Composition of this item as RealiaConstitute rows; null until set.
     */
    private List<RealiaConstitute> realiaGoodsKindList;

    private long realiaId;

    private List<String> realiaImage;

    private String realiaLocation;

    private String realiaName;

    private int realiaStatus;

    private String remark;

    private long roomRealiaId;

    private long spotCheckId;

    private long spotCheckRealiaId;

    /**
     * Separate from readStatus and realiaStatus; this class assigns no meaning to any of the three
     * codes.
     */
    private int status;

    public String getConstitute() {
        return constitute;
    }

    public String getFeedback() {
        return feedback;
    }

    public List<String> getImage() {

        // Creating and storing the list here means getImage never returns null and items added to
        // the returned list stay on this object; after setImage(null) the next call starts a fresh
        // empty list. The capacity 3 only sizes the initial array and caps nothing.
        if (image == null) image = new ArrayList<>(3);
        return image;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public List<RealiaConstitute> getRealiaGoodsKindList() {
        return realiaGoodsKindList;
    }

    public long getRealiaId() {
        return realiaId;
    }

    /**
     * No lazy fallback here, unlike getImage, so this returns null until setRealiaImage runs.
     */
    public List<String> getRealiaImage() {
        return realiaImage;
    }

    public String getRealiaLocation() {
        return realiaLocation;
    }

    public String getRealiaName() {
        return realiaName;
    }

    public int getRealiaStatus() {
        return realiaStatus;
    }

    public String getRemark() {
        return remark;
    }

    public long getRoomRealiaId() {
        return roomRealiaId;
    }

    public long getSpotCheckId() {
        return spotCheckId;
    }

    public long getSpotCheckRealiaId() {
        return spotCheckRealiaId;
    }

    public int getStatus() {
        return status;
    }

    public void setConstitute(String constitute) {
        this.constitute = constitute;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRealiaGoodsKindList(List<RealiaConstitute> realiaGoodsKindList) {
        this.realiaGoodsKindList = realiaGoodsKindList;
    }

    public void setRealiaId(long realiaId) {
        this.realiaId = realiaId;
    }

    public void setRealiaImage(List<String> realiaImage) {
        this.realiaImage = realiaImage;
    }

    public void setRealiaLocation(String realiaLocation) {
        this.realiaLocation = realiaLocation;
    }

    public void setRealiaName(String realiaName) {
        this.realiaName = realiaName;
    }

    public void setRealiaStatus(int realiaStatus) {
        this.realiaStatus = realiaStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoomRealiaId(long roomRealiaId) {
        this.roomRealiaId = roomRealiaId;
    }

    public void setSpotCheckId(long spotCheckId) {
        this.spotCheckId = spotCheckId;
    }

    public void setSpotCheckRealiaId(long spotCheckRealiaId) {
        this.spotCheckRealiaId = spotCheckRealiaId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

/*
 * Data holder for one checked item in a spot check, which Gson parses as an element of
 * RealiaCheck's item list. RCRemote.submitFeedback turns whole lists of these back into JSON with
 * a default Gson. As a result, every non-null field goes into the feedback payload, and null ones
 * are skipped.
 */
package com.talverio.android.realiacheck.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;
import java.util.List;

public class RealiaCheckItem extends Base {

    private String constitute;
    private String feedback;
    private List<String> image;
    private String realiaLocation;
    private String realiaName;
    private String remark;
    private int realiaStatus;
    private int status;
    private int readStatus;
    private long roomRealiaId;
    private long spotCheckId;
    private long realiaId;
    /**
     * List of RealiaConstitute entries; its getter returns null when the response leaves the key
     * out.
     */
    private List<RealiaConstitute> realiaGoodsKindList;
    @Keep
    private long spotCheckRealiaId;
    /**
     * Unlike image, its getter returns the field as is, so it may be null.
     */
    private List<String> realiaImage;

    public String getConstitute() {
        return this.constitute;
    }

    public String getFeedback() {
        return this.feedback;
    }

    public List<String> getImage() {
        // A null list is replaced by an empty one (initial capacity 3) and stored, so callers can
        // add entries directly. Example: an item parsed without an image key and then read through
        // this getter is serialized with an empty image array instead of omitting the key.
        if (image == null) {
            image = new ArrayList<>(3);
        }
        return image;
    }

    public int getReadStatus() {
        return this.readStatus;
    }

    public List<RealiaConstitute> getRealiaGoodsKindList() {
        return this.realiaGoodsKindList;
    }

    public long getRealiaId() {
        return this.realiaId;
    }

    public List<String> getRealiaImage() {
        return this.realiaImage;
    }

    public String getRealiaLocation() {
        return this.realiaLocation;
    }

    public String getRealiaName() {
        return this.realiaName;
    }

    public int getRealiaStatus() {
        return this.realiaStatus;
    }

    public String getRemark() {
        return this.remark;
    }

    public long getRoomRealiaId() {
        return this.roomRealiaId;
    }

    public long getSpotCheckId() {
        return this.spotCheckId;
    }

    public long getSpotCheckRealiaId() {
        return this.spotCheckRealiaId;
    }

    public int getStatus() {
        return this.status;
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

/*
 * Holds one day's sign-in record as plain fields with getters and setters, and turns the numeric
 * status into a short Chinese label for display through getStatusUi. Values are only stored and
 * returned; no setter checks or converts its input.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

/**
 * 打卡记录主类
 */
public class SignDayModel extends Base {

    private long signinId;
    private long signTime;
    private int type;
    private int status;
    private String value;
    private String time;
    /**
     * location, latitude and longitude are set separately, so nothing keeps the place text in step
     * with the coordinates.
     */
    private String location;
    private double latitude;
    private double longitude;
    private String device;
    private String onTime;
    private String offTime;
    private int working;
    /**
     * outside has no setter in this class; isCanOutSide is its only reader and is true only for
     * exactly 1, so the default 0 or any other value reads as false.
     */
    private int outside;

    public String getDevice() {
        return device;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getOffTime() {
        return offTime;
    }

    public String getOnTime() {
        return onTime;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getSigninId() {
        return signinId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps status 101 to 105 to their labels; 100 breaks out of the switch and, like any unlisted
     * code, falls through to the empty string, so a normal record shows no label. For example,
     * status 103 returns 缺卡, while 100 or 0 returns "".
     */
    public String getStatusUi() {
        switch (status){
            //正常
            case 100:

                break;
            //迟到
            case 101:
                return "迟到";
            //早退
            case 102:
                return "早退";
            //缺卡
            case 103:
                return "缺卡";
            //外勤
            case 104:
                return "外勤";
            //补卡
            case 105:
                return "补卡";
        }
        return "";
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * working is returned as the raw int; unlike SignRuleModel there is no boolean form of it
     * here.
     */
    public int getWorking() {
        return working;
    }

    public boolean isCanOutSide(){
        return outside==1;
    }


    public void setDevice(String device) {
        this.device = device;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setSigninId(long signinId) {
        this.signinId = signinId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWorking(int working) {
        this.working = working;
    }
}

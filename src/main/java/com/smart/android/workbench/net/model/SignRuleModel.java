/*
 * Holds a sign-in rule: an allowed flag, rule id, distance, company place and extra locations,
 * time window and today's working flag. The int flags allow, outside and working are also exposed
 * as booleans that are true only for the value 1, and getDistance turns a missing distance into 0.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 打卡规则,新的模型类
 */
public class SignRuleModel extends Base {

    private int allow;//是否允许
    private long checkingId;//签到规则ID
    /**
     * Boxed so that it can be null; getDistance is the only place that has to cope with that.
     */
    private Integer distance;//距离
    private int type;//签到规则类型
    private int festival;//是否节假日
    private String name;//签到规则名称
    private String rootName;
    private int outside;//是否允许外部
    private String location;//公司所在地
    private ArrayList<LocationModel> locations;//外部地址列表
    private String onTime;//签到开始时间
    private String offTime;//签到结束时间
    private int working;//今日是否需要签到

    public long getCheckingId() {
        return checkingId;
    }

    /**
     * Returning the Integer as int unboxes it, which throws NullPointerException when distance is
     * null; the catch turns that, or any other exception, into 0. So a rule without a distance
     * reads the same as an explicit 0.
     */
    public int getDistance() {
        try {
            return this.distance;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getFestival() {
        return festival;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model.
     */
    public ArrayList<LocationModel> getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public String getOffTime() {
        return offTime;
    }

    public String getOnTime() {
        return onTime;
    }

    public int getOutside() {
        return outside;
    }

    public String getRootName() {
        return rootName;
    }

    public int getType() {
        return type;
    }

    /**
     * working is readable both as the raw int and through isWorking; a value of 2 gives getWorking
     * 2 but isWorking false.
     */
    public int getWorking() {
        return working;
    }

    /**
     * allow has a setter but no int getter; isAllow is true only for exactly 1.
     */
    public boolean isAllow(){
        return allow==1;
    }

    public boolean isCanOutSide(){
        return outside==1;
    }

    public boolean isWorking() {
        return working==1;
    }

    public void setAllow(int allow) {
        this.allow = allow;
    }

    public void setCheckingId(long checkingId) {
        this.checkingId = checkingId;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setFestival(int festival) {
        this.festival = festival;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocations(ArrayList<LocationModel> locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setOutside(int outside) {
        this.outside = outside;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorking(int working) {
        this.working = working;
    }
}

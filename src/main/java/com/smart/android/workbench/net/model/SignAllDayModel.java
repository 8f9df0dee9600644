/*
 * Holds one calendar day's data: a date string, on and off times with their status codes, overall
 * status codes, the list of sign-ins, and several lists of records. It extends BaseDateEntity,
 * whose year, month and day are fixed when the object is built. Every other field has a plain
 * getter and setter. The setters never update one another, and nothing derives status from the
 * sign-in or record lists, so callers must keep them consistent. List fields are null until set,
 * and getters return the stored list rather than a copy.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.workbench.widget.calendarview.BaseDateEntity;

import java.util.ArrayList;
import java.util.List;


public class SignAllDayModel extends BaseDateEntity {

    /**
     * A String kept apart from the year, month and day passed to the constructor; setDate does not
     * update those values.
     */
    private String date;
    /**
     * Raw int flag with no meaning or range enforced here; working is handled the same way.
     */
    private int normal;
    /**
     * Status code for the off time, set separately from offTime, so the two can disagree.
     */
    private int offStatus;
    private String offTime;
    private int onStatus;
    private String onTime;
    /**
     * Declared as ArrayList, not List, so setSignins only accepts an ArrayList.
     */
    private ArrayList<SignDayModel> signins;
    private int status;
    private int working;
    private List<ExtraRecord> extraRecords;
    private List<LeaveRecord> leaveRecords;
    private List<OutRecord> outRecords;
    private List<TripRecord> tripRecords;
    /**
     * Holds ExtraRecord items like extraRecords but is a separate list. The misspelled name is
     * part of its accessors, so any code using them by name must match it.
     */
    private List<ExtraRecord> supplmentRecords;

    /**
     * Passes the date parts straight to BaseDateEntity. No other field is set here, so all the
     * lists start as null.
     */
    public SignAllDayModel(int year, int month, int day) {
        super(year, month, day);
    }

    public String getDate() {
        return date;
    }

    public List<ExtraRecord> getExtraRecords() {
        return extraRecords;
    }

    public List<LeaveRecord> getLeaveRecords() {
        return leaveRecords;
    }

    public int getNormal() {
        return normal;
    }

    public int getOffStatus() {
        return offStatus;
    }

    public String getOffTime() {
        return offTime;
    }

    public int getOnStatus() {
        return onStatus;
    }

    public String getOnTime() {
        return onTime;
    }

    public List<OutRecord> getOutRecords() {
        return outRecords;
    }

    public ArrayList<SignDayModel> getSignins() {
        return signins;
    }

    public int getStatus() {
        return status;
    }

    public List<ExtraRecord> getSupplmentRecords() {
        return supplmentRecords;
    }

    public List<TripRecord> getTripRecords() {
        return tripRecords;
    }

    public int getWorking() {
        return working;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExtraRecords(List<ExtraRecord> extraRecords) {
        this.extraRecords = extraRecords;
    }

    public void setLeaveRecords(List<LeaveRecord> leaveRecords) {
        this.leaveRecords = leaveRecords;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setOffStatus(int offStatus) {
        this.offStatus = offStatus;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public void setOnStatus(int onStatus) {
        this.onStatus = onStatus;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setOutRecords(List<OutRecord> outRecords) {
        this.outRecords = outRecords;
    }

    public void setSignins(ArrayList<SignDayModel> signins) {
        this.signins = signins;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupplmentRecords(List<ExtraRecord> supplmentRecords) {
        this.supplmentRecords = supplmentRecords;
    }

    public void setTripRecords(List<TripRecord> tripRecords) {
        this.tripRecords = tripRecords;
    }

    public void setWorking(int working) {
        this.working = working;
    }
}

/*
 * Gathers one person's profile fields together with one list for each kind of record in this
 * package, such as entries, extras, leaves, official records, outs, resignations, job shifts and
 * trips. Every field has a plain getter and setter with no checks. Each list is null until set,
 * and getters hand back the same List object rather than a copy. Callers must therefore null-check
 * each list, and any change they make to a returned list changes this object too.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.List;


public class RecordInfo extends Base{


    private String avatar;
    /**
     * Kept as a long with no unit or time zone fixed here, and zero when unset.
     */
    private long birthday;
    private String email;
    private String name;
    private String nickname;
    /**
     * A String, not a number, so any leading zeros or letters are kept.
     */
    private String number;
    /**
     * One String for all organisation names; it is not split into a list here.
     */
    private String organizeNames;
    private String phone;
    private String username;
    /**
     * May be null rather than empty when unset, so iterate only after a null check.
     */
    private List<EntryRecord> entryRecords;
    private List<ExtraRecord> extraRecords;
    private List<LeaveRecord> leaveRecords;
    /**
     * Field and accessor names use a lowercase r (getOfficialrecords, setOfficialrecords), so any
     * code reaching them by name must match that spelling.
     */
    private List<Officialrecord> officialrecords;
    /**
     * Holds OutRecord items, whose personId is a String unlike the long personId of most other
     * record types listed here.
     */
    private List<OutRecord> outRecords;
    private List<ResignRecord> resignRecords;
    private List<ShiftJobRecord> shiftJobRecords;
    private List<TripRecord> tripRecords;

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public List<EntryRecord> getEntryRecords() {
        return entryRecords;
    }

    public List<ExtraRecord> getExtraRecords() {
        return extraRecords;
    }

    public List<LeaveRecord> getLeaveRecords() {
        return leaveRecords;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumber() {
        return number;
    }

    public List<Officialrecord> getOfficialrecords() {
        return officialrecords;
    }

    public String getOrganizeNames() {
        return organizeNames;
    }

    public List<OutRecord> getOutRecords() {
        return outRecords;
    }

    public String getPhone() {
        return phone;
    }

    public List<ResignRecord> getResignRecords() {
        return resignRecords;
    }

    public List<ShiftJobRecord> getShiftJobRecords() {
        return shiftJobRecords;
    }

    public List<TripRecord> getTripRecords() {
        return tripRecords;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntryRecords(List<EntryRecord> entryRecords) {
        this.entryRecords = entryRecords;
    }

    public void setExtraRecords(List<ExtraRecord> extraRecords) {
        this.extraRecords = extraRecords;
    }

    public void setLeaveRecords(List<LeaveRecord> leaveRecords) {
        this.leaveRecords = leaveRecords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOfficialrecords(List<Officialrecord> officialrecords) {
        this.officialrecords = officialrecords;
    }

    public void setOrganizeNames(String organizeNames) {
        this.organizeNames = organizeNames;
    }

    public void setOutRecords(List<OutRecord> outRecords) {
        this.outRecords = outRecords;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResignRecords(List<ResignRecord> resignRecords) {
        this.resignRecords = resignRecords;
    }

    public void setShiftJobRecords(List<ShiftJobRecord> shiftJobRecords) {
        this.shiftJobRecords = shiftJobRecords;
    }

    public void setTripRecords(List<TripRecord> tripRecords) {
        this.tripRecords = tripRecords;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

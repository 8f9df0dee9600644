/*
 * Holds a member's profile on top of BaseMember: avatar, company and company id, contact details,
 * office, organization id, person id, pinyin, register and status strings, type, times and flags.
 * The only constructor takes a name and a person id and writes name into the field inherited from
 * BaseMember. Everything else starts at its default and is filled through setters. isAdmin turns a
 * boxed code into a boolean.
 */
package com.smart.android.leaguer.net.model;

public class Member extends BaseMember {

    private String avatar;
    private String company;
    private long companyId;
    private long createTime;
    /**
     * deleted is kept as an int and returned raw; no boolean helper reads it here.
     */
    private int deleted;
    private String email;
    private String number;
    private String office;
    private long organizeId;
    private long personId;
    private String phone;
    private String pinyin;
    private String register;
    /**
     * status is a String here, not an int code; statusContent is a separate string that nothing
     * here derives from it.
     */
    private String status;
    private String statusContent;
    private int type;
    private long updateTime;
    /**
     * Boxed so an absent value stays null; isAdmin treats null like any value other than 1.
     */
    private Integer isAdmin;
    /**
     * 主要领导
     */
    private boolean isMSupervisor;


    /**
     * super() runs before name is written. All other fields except personId keep their defaults
     * until a setter runs.
     */
    public Member(String name, long personId) {
        super();
        this.name = name;
        this.personId = personId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getEmail() {
        return email;
    }

    public String getNumber() {
        return number;
    }

    public String getOffice() {
        return office;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRegister() {
        return register;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * The null check comes first, so unboxing never meets null; for example null, 0 and 2 all give
     * false and only 1 gives true.
     */
    public boolean isAdmin() {
        return isAdmin != null && isAdmin == 1;
    }

    public boolean isMSupervisor() {
        return isMSupervisor;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMSupervisor(boolean MSupervisor) {
        isMSupervisor = MSupervisor;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * Holds one organisation record with its contact person, counts and codes, and exposes it through
 * IOrganize. @Keep stops build-time code shrinking from removing it. Two ids are stored, id and
 * organizeId. IOrganize.getId returns organizeId, so callers that match through the interface,
 * such as User.findOrganizeById, compare against organizeId and never against the id field. The
 * int codes chain and type are turned into booleans by isChain and isCompany, and choosed marks
 * the selected entry.
 */
package com.talverio.android.user.bean;

import androidx.annotation.Keep;

@Keep
public class Organize extends Base implements IOrganize {
    private static final long serialVersionUID = 1L;
    /**
     * This field is private and has no accessor in this class; getId returns organizeId instead.
     */
    private long id;
    private String name;
    private String address;
    private long ssoId;
    private int status;
    private int childCount;
    private int type;
    private int industry;
    private int teacherScale;
    /**
     * This int code is read by isChain; getChain returns the raw value.
     */
    private int chain;
    private String logo;
    private String areaCode;
    private int personCount;
    private String personName;
    private int personSex;
    private long personId;
    private String personPhone;
    private String personEmail;
    /**
     * is chosen organize
     */
    private boolean choosed;

    private long organizeId;

    public String getAddress() {
        return address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getChain() {
        return chain;
    }

    public int getChildCount() {
        return childCount;
    }

    /**
     * Returns organizeId rather than id, so a record whose organizeId was never set reports 0.
     */
    @Override
    public long getId() {
        return organizeId;
    }

    public int getIndustry() {
        return industry;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public String getName() {
        return name;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public int getPersonCount() {
        return personCount;
    }

    public String getPersonEmail() {
        return personEmail;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public int getPersonSex() {
        return personSex;
    }

    public long getSsoId() {
        return ssoId;
    }

    public int getStatus() {
        return status;
    }

    public int getTeacherScale() {
        return teacherScale;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Only chain == 1 counts as a chain; 0, the default, or any other code gives false.
     */
    @Override
    public boolean isChain() {
        return chain == 1;
    }

    public boolean isChoosed() {
        return choosed;
    }

    /**
     * Only type code 101 counts here; getType returns the raw code for any other check.
     */
    public boolean isCompany() {
        return type == 101;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setChain(int chain) {
        this.chain = chain;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public void setPersonEmail(String personEmail) {
        this.personEmail = personEmail;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }

    public void setPersonSex(int personSex) {
        this.personSex = personSex;
    }

    public void setSsoId(long ssoId) {
        this.ssoId = ssoId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacherScale(int teacherScale) {
        this.teacherScale = teacherScale;
    }

    public void setType(int type) {
        this.type = type;
    }
}

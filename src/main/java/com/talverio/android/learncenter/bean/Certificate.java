/*
 * Data holder for a certificate record: ids and numbers, the certificate, course and person names,
 * the issuing organ, a creation time and a signing flag. Every field starts at its Java default
 * and is filled through setters, and no getter replaces a null with another value.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * 证书
 */
public class Certificate extends Base {

    /**
     * allocationNum and certificateNum are kept as strings, so their text is returned exactly as
     * it was set.
     */
    private String allocationNum;
    private long certificateId;
    //获得档案名称
    private String certificateName;
    private String certificateNum;
    private String certificateOrgan;
    //课程名称
    private String courseName;
    //下发时间
    private long createTime;
    /**
     * personId and certificateId are primitives and read 0 until set.
     */
    private long personId;
    //人员名称
    private String personName;

    //是否签章
    private int sign;

    public String getAllocationNum() {
        return allocationNum;
    }

    public long getCertificateId() {
        return certificateId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getCertificateOrgan() {
        return certificateOrgan;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    /**
     * Only a sign value of exactly 1 counts as signed; 0 and every other code read as false, while
     * getSign exposes the raw number.
     */
    public boolean isSign() {
        return sign == 1;
    }

    public int getSign() {
        return sign;
    }

    public void setAllocationNum(String allocationNum) {
        this.allocationNum = allocationNum;
    }

    public void setCertificateId(long certificateId) {
        this.certificateId = certificateId;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public void setCertificateOrgan(String certificateOrgan) {
        this.certificateOrgan = certificateOrgan;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}

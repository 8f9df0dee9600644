/*
 * Holds one project record with its builder licence, status, organisation reference and
 * coordinates, and lets it appear in the IOrganize view next to Organize and User.Child. Under
 * that view its id is constructionId, its type is always 0 and it is never a chain. Apart from
 * getId, getType, isChain and getLogo, which give derived or fixed answers, the members simply
 * store and return fields.
 */
package com.talverio.android.user.bean;

public class Construction extends Base implements IOrganize {
    private static final long serialVersionUID = 1L;
    private long constructionId;
    private String name;
    /**
     * builderLicenseName : 施工单位 builderLicenseCode : 资质号
     */
    private String builderLicenseName;
    private String builderLicenseCode;
    /**
     * 项目状态
     */
    private String projectStatus;

    private String organizeId;

    private double latitude;

    private double longitude;

    public String getBuilderLicenseCode() {
        return builderLicenseCode;
    }

    public String getBuilderLicenseName() {
        return builderLicenseName;
    }

    /**
     * The IOrganize id is constructionId, so getId and getConstructionId always agree;
     * User.findOrganizeById compares against this value.
     */
    @Override
    public long getId() {
        return constructionId;
    }

    public long getConstructionId() {
        return constructionId;
    }

    @Override
    public boolean isChain() {
        return false;
    }

    /**
     * The class keeps no logo field, so this returns a fixed empty string whatever the record
     * holds.
     */
    public String getLogo() {
        return "";
    }

    @Override
    public String getName() {
        return name;
    }

    public String getOrganizeId() {
        return organizeId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    /**
     * The type is fixed at 0, the same value User.Child reports.
     */
    @Override
    public int getType() {
        return 0;
    }

    public void setBuilderLicenseCode(String builderLicenseCode) {
        this.builderLicenseCode = builderLicenseCode;
    }

    public void setBuilderLicenseName(String builderLicenseName) {
        this.builderLicenseName = builderLicenseName;
    }

    public void setConstructionId(long constructionId) {
        this.constructionId = constructionId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizeId(String organizeId) {
        this.organizeId = organizeId;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    /**
     * Latitude and longitude are printed inside quotes like strings. The trailing super.toString()
     * is Object's default class-name-and-hash form, because Base does not override it.
     */
    @Override
    public String toString() {
        return "Construction{" +
                "constructionId=" + constructionId +
                ", name='" + name + '\'' +
                ", builderLicenseName='" + builderLicenseName + '\'' +
                ", builderLicenseCode='" + builderLicenseCode + '\'' +
                ", projectStatus='" + projectStatus + '\'' +
                ", organizeId='" + organizeId + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                "} " + super.toString();
    }
}

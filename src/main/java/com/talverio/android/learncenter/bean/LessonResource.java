/*
 * Holds one lesson resource record as plain getter and setter pairs with no logic between them:
 * ids for the material, organization and team, file name and suffix, preview picture and URL, and
 * integer codes for age, type, upload status and video type. Every field starts null and keeps
 * whatever the setter last stored.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class LessonResource extends Base {
    /**
     * All fields use wrapper types, so an absent value stays null instead of becoming zero.
     * Auto-unboxing a null getter result, such as getAge() into an int, throws
     * NullPointerException, so callers comparing codes should null-check first.
     */
    private Integer age;
    private String  content;
    private String  description;
    private String  fileName;
    /**
     * The three Long ids follow the same rule: a null id is distinct from 0. Comparing two of them
     * with == checks reference identity rather than value, so use equals, or unbox after a null
     * check.
     */
    private Long    materialId;
    private Long    organizeId;
    private String  picUrl;
    private String  suffix;
    private Long    teamId;
    private String  teamName;
    private String  tempId;
    private Integer type;
    private Integer uploadStatus;
    private String  url;
    private Integer videoType;

    public Integer getAge() {
        return age;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public Long getOrganizeId() {
        return organizeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSuffix() {
        return suffix;
    }

    public Long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTempId() {
        return tempId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUploadStatus() {
        return uploadStatus;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVideoType() {
        return videoType;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public void setOrganizeId(Long organizeId) {
        this.organizeId = organizeId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUploadStatus(Integer uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }
}

/*
 * Holds the result of an update check: a download link, a version string, an intro and two flags,
 * which isForcedUpdate and needUpdate decode.
 */
package com.talverio.android.user.bean;

public class VersionInfo extends Base {
    private static final long serialVersionUID = 1L;
    /**
     * 是否需要强制升级， 是: 1 否:0
     */
    private Integer isForcedUpdate;
    private String downloadUrl;// 新版本下载地址
    private String version;// 新版本号
    private int needUpdate;// 是否需要更新 1:需要 0:不需要
    private String updateIntro;// 新版本升级介绍


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getIsForcedUpdate() {
        return isForcedUpdate;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public String getUpdateIntro() {
        return updateIntro;
    }

    public String getVersion() {
        return version;
    }

    /**
     * isForcedUpdate is boxed, so a missing value reads as false instead of failing on unboxing;
     * only 1 means forced.
     */
    public boolean isForcedUpdate() {
        return isForcedUpdate != null && isForcedUpdate.intValue() == 1;
    }

    /**
     * Returns exactly what needUpdate returns; only needUpdate == 1 gives true, and the default 0
     * gives false.
     */
    @Deprecated
    public boolean needUpdata() {
        return needUpdate == 1;    }

    public boolean needUpdate() {
        return needUpdate == 1;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIsForcedUpdate(Integer isForcedUpdate) {
        this.isForcedUpdate = isForcedUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setUpdateIntro(String updateIntro) {
        this.updateIntro = updateIntro;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

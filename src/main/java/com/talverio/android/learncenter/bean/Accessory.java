/*
 * Holds one lesson attachment's name, URL and size in bytes, and formats that size for display as
 * G, M or KB with two decimals.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.Locale;

/**
 * 课时的辅助材料
 */
public class Accessory extends Base {

    private long fileSize;
    private String name;
    private String url;

    public long getFileSize() {
        return fileSize;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取文件大小的可读性描述
     */
    public String getUISize() {
        // Picks the largest unit in which the size is at least 1: 3,500,000 bytes is 0.003G, so it
        // falls through to 3.34M. Anything under 1M, including 0, is shown in KB, and the decimal
        // separator follows the default locale.
        double sizeG = fileSize / 1024D / 1024D / 1024D;
        if ((int) sizeG > 0) return String.format(Locale.getDefault(), "%.2fG", sizeG);
        double sizeM = fileSize / 1024D / 1024D;
        if ((int) sizeM > 0) return String.format(Locale.getDefault(), "%.2fM", sizeM);
        return String.format(Locale.getDefault(), "%.2fKB", fileSize / 1024D);
    }

    public String getUrl() {
        return url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Serializable, settable pair of an uploaded attachment's URL and file name, so it can travel in
 * an Intent or Bundle.
 */
package com.talverio.android.learncenter.bean;

import java.io.Serializable;

/**
 * 作业附件：上传后的地址和文件名
 */
public class Material implements Serializable {
    private String url;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

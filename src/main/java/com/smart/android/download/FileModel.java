/*
 * Plain holder for one download: url and fileName come from the constructor, and fileName has no
 * setter after that. localPath, progress and success are filled in through setters while the
 * download runs. Nothing here checks the values, so progress keeps whatever number it is given.
 */
package com.smart.android.download;

/**
 * 一个下载任务：地址、保存目录与文件名，下载中的进度和结果
 */
public class FileModel {
    private String url;
    private String fileName;
    private String localPath;
    private int progress;
    private boolean success;

    public FileModel(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

/*
 * Bundles one upgrade: the file name and URL to download, the message for the upgrade dialog, and
 * whether a progress dialog is shown.
 */
package com.galterel.upgrade;

public class DownInfo {
    private DownLoadTask.FileInfo fileInfo;//下载信息
    private String message;//提示信息
    /**
     * Has no setter in this class, so it stays true.
     */
    private boolean showProgress = true;//显示进度提示框

    public DownInfo(DownLoadTask.FileInfo fileInfo, String message) {
        this.fileInfo = fileInfo;
        this.message = message;
    }

    public DownLoadTask.FileInfo getFileInfo() {
        return fileInfo;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShowProgress() {
        return showProgress;
    }
}

/*
 * Adds a long file size, with a getter and setter, to the library attachment model it extends.
 */
package com.smart.android.leaguer.net.model;

public class FuJianModel extends map.android.com.lib.model.FuJianModel{

    private String suffix;
    private long fileSize;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}

/*
 * Holds one album media item, either a photo or a video: its file name, size text, pixel size,
 * shoot time, suffix and its photoURI and url. It extends Base and exposes every field through a
 * getter and setter.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

public class AlbumPhoto extends Base {
    private String fileName;
    private String fileSizeStr;
    /**
     * Starts at 640, as does photoWide, so an item whose size was never set reports 640 by 640.
     */
    private int photoHigh = 640;
    private long photoShootTime;
    private String photoURI;
    private int photoWide = 640;
    private String suffix;
    private String url;
    /**
     * Read through isVideo() and written through setVideo(), which follows the usual boolean
     * property naming.
     */
    private boolean isVideo;


    public String getFileName() {
        return fileName;
    }

    public String getFileSizeStr() {
        return fileSizeStr;
    }

    public int getPhotoHigh() {
        return photoHigh;
    }

    public long getPhotoShootTime() {
        return photoShootTime;
    }

    public String getPhotoURI() {
        return photoURI;
    }

    public int getPhotoWide() {
        return photoWide;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    public void setPhotoHigh(int photoHigh) {
        this.photoHigh = photoHigh;
    }

    public void setPhotoShootTime(long photoShootTime) {
        this.photoShootTime = photoShootTime;
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }

    /**
     * Overrides the 640 default. No range check is made, so zero or negative widths are stored as
     * given.
     */
    public void setPhotoWide(int photoWide) {
        this.photoWide = photoWide;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}

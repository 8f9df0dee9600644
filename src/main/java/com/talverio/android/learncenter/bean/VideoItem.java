/*
 * Holds a local video's title, file path, thumbnail path, duration and byte size, and formats the
 * duration and size for display. Instances come from the five-argument constructor or from
 * fromCursor, which reads a MediaStore video row.
 */
package com.talverio.android.learncenter.bean;

import android.database.Cursor;
import android.provider.MediaStore;

import com.talverio.android.user.bean.Base;

import java.util.Locale;

/**
 * 视频的一些信息
 */

public class VideoItem extends Base {
    private String title;// 标题
    private String path;// 文件目录
    private String imagePath;// 图片路径
    private int duration;// 视频时长
    private long size;// 大小

    public VideoItem() {
    }

    /**
     * Reads only the first row after moving the cursor there, and returns null if the cursor is
     * null or has no rows. The DATA column fills both path and imagePath, with an empty title and
     * a duration of 0. getColumnIndexOrThrow throws if a column is missing, and the cursor is left
     * open for the caller.
     */
    public static VideoItem fromCursor(Cursor cursor) {
        if (null != cursor && cursor.moveToFirst()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            return new VideoItem("", path,path, 0, size);
        }

        return null;
    }

    public VideoItem(String title, String path,String imagePath, int duration, long size) {
        this.title = title;
        this.path = path;
        this.imagePath = imagePath;
        this.duration = duration;
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Treats duration as seconds and does not cap minutes at 59. For example, 125 gives "02:05"
     * and 3725 gives "62:05". The default locale sets the digits.
     */
    public String getUIDuration() {
        int minutes = duration / 60;
        int seconds = duration - minutes * 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Uses 1024-based units and picks the largest one whose truncated value is at least 1. For
     * example, 1572864 bytes is 0.0015 G, which truncates to 0, and then 1.5 M, giving "1.50M". A
     * size of 512 falls through to "0.50KB". The default locale decides the decimal separator.
     */
    public String getUISize() {
        double scaledSize = size / 1024.0 / 1024.0 / 1024.0;
        if (((int) scaledSize) > 0) {
            return String.format(Locale.getDefault(), "%.2fG", scaledSize);
        }

        scaledSize = size / 1024.0 / 1024.0;
        if (((int) scaledSize) > 0) {
            return String.format(Locale.getDefault(), "%.2fM", scaledSize);
        }

        scaledSize = size / 1024.0;
        return String.format(Locale.getDefault(), "%.2fKB", scaledSize);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Appends Base's own toString after the closing brace.
        return "VideoItem{" +
                "title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                "} " + super.toString();
    }
}

/*
 * Carries one image's file metadata, plus the device id used in the grid adapter's selection keys.
 * @Keep stops code shrinking from removing or renaming the class and its serialized fields.
 */
package com.smart.android.imagepickerlib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ImageItem implements Serializable {
    public String deviceId; // 设备 id

    public String name;       //图片的名字
    public String path;       //图片的路径
    public long size;         //图片的大小
    public int width;         //图片的宽度
    public int height;        //图片的高度
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间

    /**
     * 图片的路径和创建时间相同就认为是同一张图片
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            // Path compared ignoring case plus an exact addTime decide equality, so the same path
            // with a different time counts as another image. A non-item argument falls back to
            // identity comparison.
            return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}

/*
 * Describes one image folder as a Serializable value: its name, path, cover image and list of
 * images.
 */
package com.smart.android.imagepickerlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String name; //当前文件夹的名字
    public String path;  //当前文件夹的路径
    public ImageItem cover;    //当前文件夹需要显示的缩略图
    public ArrayList<ImageItem> images;  //当前文件夹下所有图片的集合

    @Override
    public boolean equals(Object object) {
        try {
            ImageFolder other = (ImageFolder) object;
            // Two folders match when both path and name are equal, ignoring case. A non-folder
            // argument is logged and falls back to identity comparison.
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(object);
    }
}

/*
 * One cell of a table or grid: a name with either a text price or an integer count, plus an
 * optional image URL, type code, resource id and integer color. Each constructor sets a different
 * subset and leaves the rest at 0 or null, and nothing changes the fields afterwards.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;

public class TableBean implements Serializable {

    private String name;
    private String price;
    private String imgurl;
    private int type;
    private int count;
    private int resId;
    private int color;

    public TableBean() {
    }

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    /**
     * The type set here is the code DataCenterActivity.onTableItemClick switches on to choose
     * which chart page to open.
     */
    public TableBean(String name, String imgurl, int type) {
        this.name = name;
        this.imgurl = imgurl;
        this.type = type;
    }

    /**
     * This constructor and the (int, String) one differ only in the first parameter's type, so an
     * int literal picks the count version and a String picks the price version.
     */
    public TableBean(String price, String name) {
        this.price = price;
        this.name = name;
    }

    public TableBean(int count, String name) {
        this.count = count;
        this.name = name;
    }

    /**
     * Color here is an int, unlike the String color carried by PointData and OrgainzeBean.
     */
    public TableBean(String price, int color, String name) {
        this.price = price;
        this.name = name;
        this.color = color;
    }

    public TableBean(int count, int color, String name) {
        this.count = count;
        this.color = color;
        this.name = name;
    }
}

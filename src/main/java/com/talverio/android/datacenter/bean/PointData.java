/*
 * One chart point with several optional value slots: an x name, a color and text, float and double
 * y values, a float x, and a float array. Each constructor fills only the slots one chart form
 * needs and leaves the rest at 0 or null, so readers must use the getters that match the
 * constructor used. isCheck starts true, and both isCheck and color can change after construction.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;

public class PointData implements Serializable {

    private String xName;
    private String color;
    private String content;

    /**
     * The float and double y slots are independent. new PointData(12.5) gives getYdValue() 12.5
     * but getyValue() 0, while new PointData(3f, 4f) gives getyValue() 4 and getYdValue() 0.
     */
    private float yValue;
    private double ydValue;
    private float xValue;

    private String label;
    /**
     * Defaults to true for every constructor, so a point counts as checked until setCheck(false)
     * is called.
     */
    private boolean isCheck = true;

    private float[] vals;
    private double[] dVals;

    public PointData(String xName, String content, float yValue, double ydValue, String color) {
        this.xName = xName;
        this.color = color;
        this.content = content;
        this.yValue = yValue;
        this.ydValue = ydValue;
    }

    public PointData(String xName, String content, double ydValue, String color) {
        this.xName = xName;
        this.color = color;
        this.content = content;
        this.ydValue = ydValue;
    }

    public PointData(float xValue, double ydValue) {
        this.xValue =xValue;
        this.ydValue =ydValue;
    }

    public PointData(float xValue, float yValue) {
        this.xValue =xValue;
        this.yValue =yValue;
    }

    /**
     * Stores the caller's array reference, so later writes to that array show up through getVals.
     */
    public PointData(float xValue, float[] vals) {
        this.xValue =xValue;
        this.vals =vals;
    }

    public PointData(double ydValue) {
        this.ydValue =ydValue;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public float[] getVals() {
        return vals;
    }

    public double getYdValue() {
        return ydValue;
    }

    public String getxName() {
        return xName;
    }

    public float getxValue() {
        return xValue;
    }

    public float getyValue() {
        return yValue;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

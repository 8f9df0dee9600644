package com.talverio.android.datacenter.bean;

/**
 * 图例: a name and its colour, given as a colour resource id (color) or as a hex string (colorStr);
 * checked legends show their colour, unchecked ones grey.
 */
public class LegendBean {
    private String name;
    private int color;
    private String colorStr;
    private boolean checked = true;

    public LegendBean(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public LegendBean(String name, int color, boolean checked) {
        this(name, color);
        this.checked = checked;
    }

    public LegendBean(String name, String colorStr) {
        this.name = name;
        this.colorStr = colorStr;
    }

    public LegendBean(String name, String colorStr, boolean checked) {
        this(name, colorStr);
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public String getColorStr() {
        return colorStr;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

package com.smart.android.workbench.net.model;

/**
 * One monthly attendance total: a name, a count (or a formatted amount such as hours) and its unit.
 */
public class PunchInfo {
    private String name;
    private int num;
    private String strNum;
    private String unit;

    public PunchInfo(String name, int num, String unit) {
        this.name = name;
        this.num = num;
        this.unit = unit;
    }

    public PunchInfo(String name, String strNum, String unit) {
        this.name = name;
        this.strNum = strNum;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getStrNum() {
        return strNum;
    }

    public String getUnit() {
        return unit;
    }
}

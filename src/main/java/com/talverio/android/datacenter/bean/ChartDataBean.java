/*
 * Holds the plotted data for one chart in one of three shapes, fixed by the constructor used: a
 * single point list, several parallel point lists, or labelled LineYdata series with separate
 * income and payment lists. yMax and xNameList are set only by the last two constructors; the
 * single-list constructor leaves them 0 and null.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartDataBean implements Serializable {
    private float yMax;

    private float xMax;

    public float getyMax() {
        return yMax;
    }

    public List<String> getxNameList() {
        return xNameList;
    }

    private List<String> xNameList;
    private List<LineYdata> yyList;
    private ArrayList<PointData> singleValueList;
    private ArrayList<ArrayList<PointData>> yyValueList;

    public ChartDataBean(ArrayList<PointData> list) {
        this.singleValueList = list;
    }

    public ArrayList<PointData> getSingleValueList() {
        return singleValueList;
    }

    public List<LineYdata> getYyList() {
        return yyList;
    }

    public ArrayList<ArrayList<PointData>> getYyValueList() {
        return yyValueList;
    }


    /**
     * Appends rather than replaces: the outer list is created on the first call, and each later
     * call adds more series after the existing ones.
     */
    public void setYyValueList(ArrayList<PointData>... valueList) {
        if (this.yyValueList == null) {
            this.yyValueList = new ArrayList<>();
        }
        for (ArrayList<PointData> array : valueList) {
            yyValueList.add(array);
        }
    }

    /**
     * Passing two lists, e.g. (100f, names, a, b), gives yyValueList [a, b] in that order and
     * leaves yyList null.
     */
    public ChartDataBean(float yMax, List<String> xNameList, ArrayList<PointData>... yyValueList) {
        this.yMax = yMax;
        this.xNameList = xNameList;
        setYyValueList(yyValueList);
    }

    public ChartDataBean(float yMax, List<String> xNameList, List<LineYdata> yyList) {
        this.yMax = yMax;
        this.xNameList = xNameList;
        this.yyList = yyList;

    }

    public static class LineYdata implements Serializable {
        private String color;

        public String getColor() {
            return color;
        }

        public ArrayList<PointData> getInComeList() {
            return inComeList;
        }

        public String getLabel() {
            return label;
        }

        public ArrayList<PointData> getPayMentList() {
            return payMentList;
        }

        private ArrayList<PointData> inComeList;
        private ArrayList<PointData> payMentList;
        private String label;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * Each series starts checked; only setChecked changes it.
         */
        private boolean isChecked = true;

        public LineYdata(String label, String color, ArrayList<PointData> inComeList, ArrayList<PointData> payMentList) {
            this.label = label;
            this.inComeList = inComeList;
            this.payMentList = payMentList;
            this.color = color;
        }

        /**
         * Variant without payments; payMentList stays null.
         */
        public LineYdata(String label, String color, ArrayList<PointData> inComeList) {
            this.label = label;
            this.inComeList = inComeList;
            this.color = color;
        }
    }
}

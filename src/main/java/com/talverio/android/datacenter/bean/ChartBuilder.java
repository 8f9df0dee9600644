/*
 * Collects the display settings for one chart in a serializable object that is configured by
 * chained calls. Each setter stores one value and returns this, and the matching getter reads it
 * back unchanged. Nothing is validated or derived here, so whatever reads these values decides
 * what each one means. The nested FilterParameter carries the same organisation, analysis-type and
 * time arguments that the DataCenterApiManager fetch methods take, so a chart can travel with the
 * query that feeds it. PieCenterText holds the two strings for a pie chart's centre.
 */
package com.talverio.android.datacenter.bean;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.Serializable;
import java.util.List;

public class ChartBuilder implements Serializable {
    private int ChartType;
    private String title;
    private FilterParameter filterParameter;
    private boolean drawCircle;
    private String YUnit;
    private String DataUnit;
    private int formatterType;
    private List<LegendBean> legendList;
    private int LegendHorizonCount;
    private int LegendForm;
    private boolean showLineOrgView;
    /**
     * Starts at 100 instead of 0, so a builder that never calls setChartShowType reports 100.
     */
    private int chartShowType = 100;
    private boolean eableLegend;
    /**
     * Legend taps and chart taps stay off unless they are enabled explicitly.
     */
    private boolean eabledLegendClcik = false;
    private boolean eabledClcik = false;
    private PieCenterText pieCenterText;
    /**
     * Axis formatters stay null unless set, and a null getter result means no formatter was
     * chosen.
     */
    private ValueFormatter ValueFormatterX;
    private ValueFormatter ValueFormatterY;
    private float Yoffet;
    private int SmallBarXCount;
    private List<Integer> barColors;

    public boolean isPieChartInteger() {
        return isPieChartInteger;
    }

    public ChartBuilder setPieChartInteger(boolean pieChartInteger) {
        isPieChartInteger = pieChartInteger;
        return this;
    }

    /**
     * Declared after its accessors, but it still defaults to false like the other flags.
     */
    private boolean isPieChartInteger = false;

    public List<Integer> getBarColors() {
        return barColors;
    }

    /**
     * Copies the varargs colors, in argument order, into a new list via ColorTemplate.createColors
     * and replaces any earlier list; calling it with no arguments stores an empty list.
     */
    public ChartBuilder setBarColors(int... colorsRes) {
        this.barColors = ColorTemplate.createColors(colorsRes);
        return this;
    }

    private boolean eabledMarkerView;

    public boolean isEabledMarkerView() {
        return eabledMarkerView;
    }

    public ChartBuilder setEabledMarkerView(boolean eabledMarkerView) {
        this.eabledMarkerView = eabledMarkerView;
        return this;
    }

    public int getSmallBarXCount() {
        return SmallBarXCount;
    }

    public ChartBuilder setSmallBarXCount(int smallBarXCount) {
        SmallBarXCount = smallBarXCount;
        return this;
    }

    public float getYoffet() {
        return Yoffet;
    }

    public ChartBuilder setYoffet(float yoffet) {
        Yoffet = yoffet;
        return this;
    }

    public ValueFormatter getValueFormatterX() {
        return ValueFormatterX;
    }

    public ChartBuilder setValueFormatterX(ValueFormatter valueFormatterX) {
        ValueFormatterX = valueFormatterX;
        return this;
    }

    public ValueFormatter getValueFormatterY() {
        return ValueFormatterY;
    }

    public ChartBuilder setValueFormatterY(ValueFormatter valueFormatterY) {
        ValueFormatterY = valueFormatterY;
        return this;
    }

    /**
     * All settings start at Java defaults (null, 0, false) except chartShowType.
     */
    public ChartBuilder() {

    }

    public boolean isEabledClcik() {
        return eabledClcik;
    }

    public ChartBuilder setEabledClcik(boolean eabledClcik) {
        this.eabledClcik = eabledClcik;
        return this;
    }

    public boolean isEabledLegendClcik() {
        return eabledLegendClcik;
    }

    /**
     * Sets the legend-click flag, not the chart-click flag, despite the parameter name
     * eabledClcik.
     */
    public ChartBuilder setEabledLegendClcik(boolean eabledClcik) {
        this.eabledLegendClcik = eabledClcik;
        return this;
    }

    public List<LegendBean> getLegendList() {
        return legendList;
    }

    public ChartBuilder setLegendList(List<LegendBean> legendList) {
        this.legendList = legendList;
        return this;
    }

    public PieCenterText getPieCenterText() {
        return pieCenterText;
    }

    public ChartBuilder setPieCenterText(PieCenterText pieCenterText) {
        this.pieCenterText = pieCenterText;
        return this;
    }

    public boolean isEableLegend() {
        return eableLegend;
    }

    public ChartBuilder setEableLegend(boolean eableLegend) {
        this.eableLegend = eableLegend;
        return this;
    }

    public int getChartShowType() {
        return chartShowType;
    }

    public ChartBuilder setChartShowType(int chartShowType) {
        this.chartShowType = chartShowType;
        return this;
    }

    public int getLegendHorizonCount() {
        return LegendHorizonCount;
    }

    /**
     * Stores the count exactly as given; no lower bound is enforced, so 0 or a negative number
     * reaches whatever reads getLegendHorizonCount.
     */
    public ChartBuilder setLegendHorizonCount(int legendCount) {
        this.LegendHorizonCount = legendCount;
        return this;
    }

    public int getLegendForm() {
        return LegendForm;
    }

    public ChartBuilder setLegendForm(int LegendForm) {
        this.LegendForm = LegendForm;
        return this;
    }

    public boolean isShowLineOrgView() {
        return showLineOrgView;
    }

    public ChartBuilder setShowLineOrgView(boolean showLineOrgView) {
        this.showLineOrgView = showLineOrgView;
        return this;
    }

    public int getChartType() {
        return ChartType;
    }

    public ChartBuilder setChartType(int chartType) {
        ChartType = chartType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ChartBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public FilterParameter getFilterParameter() {
        return filterParameter;
    }

    public ChartBuilder setFilterParameter(FilterParameter filterParameter) {
        this.filterParameter = filterParameter;
        return this;
    }

    public boolean isDrawCircle() {
        return drawCircle;
    }

    public ChartBuilder setDrawCircle(boolean drawCircle) {
        this.drawCircle = drawCircle;
        return this;
    }

    public String getYUnit() {
        return YUnit;
    }

    public ChartBuilder setYUnit(String YUnit) {
        this.YUnit = YUnit;
        return this;
    }

    public String getDataUnit() {
        return DataUnit;
    }

    public ChartBuilder setDataUnit(String dataUnit) {
        DataUnit = dataUnit;
        return this;
    }


    public int getFormatterType() {
        return formatterType;
    }

    public ChartBuilder setFormatterType(int formatterType) {
        this.formatterType = formatterType;
        return this;
    }

    /**
     * Public mutable fields, read and written directly without accessors.
     */
    public static class FilterParameter implements Serializable {
        public long fromTime;
        public long toTime;
        public String organizeIds;
        public int analysisType;
        public int timeType;

        /**
         * Sets only three of the five fields; fromTime and toTime stay 0 until assigned directly,
         * e.g. new FilterParameter(ids, 1, 2) has fromTime == 0 and toTime == 0.
         */
        public FilterParameter(String organizeIds, int analysisType, int timeType) {
            this.organizeIds = organizeIds;
            this.analysisType = analysisType;
            this.timeType = timeType;
        }
    }

    /**
     * Value and caption strings, both stored as given, including null.
     */
    public static class PieCenterText implements Serializable {
        public String value;
        public String content;

        public PieCenterText(String value, String content) {
            this.value = value;
            this.content = content;
        }
    }
}

/*
 * Bar chart view with no behaviour of its own: each constructor passes straight to BarChart, so it
 * can be created in code or inflated from XML.
 */
package com.talverio.android.datacenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * The data centre's bar chart (grouped and stacked bars).
 */
public class MyBarChat extends BarChart {
    public MyBarChat(Context context) {
        super(context);
    }

    public MyBarChat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBarChat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package com.talverio.android.teachcenter.widget.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.PieChart

/**
 * Pie chart used by the health analysis cards; the legend is drawn by MyLegendAdapter instead of
 * the chart.
 */
class MyPieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    PieChart(context, attrs, defStyle)

/*
 * Holds one entry of a chart list: a name, a chart flag, optional legend entries and optional pie
 * data, which is the only chart data it carries.
 */
package com.talverio.android.teachcenter.bean.health

import com.github.mikephil.charting.data.PieData
import java.io.Serializable

/**
 * 通用的图表数据类， 具体的图表 data 放在 piedata 这里
 */
class ChartItem : Serializable {

    constructor(name: String, isChart: Boolean, legendList: MutableList<LegendBean>?, piedata: PieData?) {
        this.name = name
        this.isChart = isChart
        this.legendList = legendList
        this.piedata = piedata
    }

    /**
     * Builds an entry with isChart set to true and no legend list.
     */
    constructor(name: String, piedata: PieData) : this(name, true, null, piedata)

    val isChart:Boolean
    val name:String
    val piedata: PieData?
    var legendList:List<LegendBean>?

}

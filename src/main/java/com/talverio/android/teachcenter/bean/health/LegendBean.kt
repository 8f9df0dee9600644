/*
 * Describes one chart legend entry: a label, a colour and a student type or a parent type. Each
 * shorter constructor sets the type it does not take to 0.
 */
package com.talverio.android.teachcenter.bean.health

import java.io.Serializable

class LegendBean : Serializable {

    constructor(name: String, stuType: Int, parentType: Int, color: Int) {
        this.name = name
        this.stuType = stuType
        this.parentType = parentType
        this.color = color
    }

    /**
     * The argument order differs from the main constructor because colour comes before stuType.
     * The overload below differs only in where its Int arguments sit, so check the positions
     * before calling either one.
     */
    constructor(name: String, color: Int, stuType: Int) : this(name, stuType, 0, color)

    constructor(parentType: Int, name: String, color: Int) : this(name, 0, parentType, color)

    private val name:String
    private val stuType:Int
    private val parentType:Int
    private val color:Int

    fun getColor(): Int {
        return color
    }

    fun getName(): String {
        return name
    }

    fun getParentType(): Int {
        return parentType
    }

    fun getStuType(): Int {
        return stuType
    }

}

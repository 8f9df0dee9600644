/*
 * Compound view that inflates a name-and-count layout into itself and fills both text views from a
 * serializable bean. The count text takes its colour from the bean's colour resource when that
 * value is positive, and otherwise from a default colour.
 */
package com.cybelio.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.inhelins.student.R
import java.io.Serializable

class CountInfoView : LinearLayout {

    private var nameView: TextView? = null
    private var countView: TextView? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Every constructor calls this. The layout is attached with this view as its root, so the two
     * text views are found inside it.
     */
    private fun initViews(context: Context) {
        var contentView = LayoutInflater.from(context).inflate(R.layout.layout_homeepage_view, this)
        nameView = contentView.findViewById(R.id.tv_name)
        countView = contentView.findViewById(R.id.tv_count)
    }

    fun setData(bean: CountInfoBean) {
        nameView?.setText(bean.name)
        countView?.setText(bean.countStr)
        // A null or non-positive color falls back to the default colour. For example, the
        // two-argument bean constructor leaves color null, so the default is used.
        if (bean.color != null && bean.color!! > 0) {
            countView?.setTextColor(countView?.context?.resources?.getColor(bean.color!!)!!)
        } else {
            countView?.setTextColor(countView?.context?.resources?.getColor(R.color.color_33)!!)
        }

    }
    class CountInfoBean :Serializable{
        val name:String
        val color:Int?
        val countStr:String
        constructor(name:String,countStr:String,color:Int){
            this.name=name
            this.color=color
            this.countStr=countStr
        }
        constructor(name:String,countStr:String){
            this.name=name
            this.countStr=countStr
            this.color=null
        }
    }

}

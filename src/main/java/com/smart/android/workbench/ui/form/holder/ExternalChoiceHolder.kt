/*
 * Shows the current choice of a cell that is picked elsewhere, in priority order: a department
 * name, else the members' names, else a label, else nothing. Each member name is prefixed by two
 * spaces, so members A and B show as "  A  B".
 */
package com.smart.android.workbench.ui.form.holder

import android.view.View
import android.widget.TextView
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel

open class ExternalChoiceHolder(itemView: View) : BaseViewHolder(itemView) {

    private val valueText: TextView

    init {

        valueText = itemView.findViewById<View>(R.id.tv_value) as TextView
    }

    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        val dept = item.getDeptValueBean()
        if (dept != null) {
            valueText.text = dept!!.getName()
        } else {
            val members = item.getMembers()
            if (members != null && !members!!.isEmpty()) {
                var name = ""
                for (model in members!!) {
                    name += "  " + model.getName()
                }
                valueText.text = name
            } else {
                val labelModel = item.getLabelModel()
                if (labelModel != null) {
                    valueText.text = labelModel!!.getLabel()
                } else {
                    valueText.text = ""
                }
            }
        }

    }
}

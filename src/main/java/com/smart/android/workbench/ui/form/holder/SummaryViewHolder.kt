/*
 * Displays a value cell's text as plain, non-interactive text. The row listener, hint and compound
 * drawables are cleared on every bind so a recycled view keeps none of them, and a null value cell
 * leaves the text empty.
 */
package com.smart.android.workbench.ui.form.holder

import android.view.View
import android.widget.TextView
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel

/**
 * 纯文本展示
 */
class SummaryViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val valueText: TextView = itemView.findViewById(R.id.G1)

    /**
     * 绑定数据
     */
    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        itemView.setOnClickListener(null)

        valueText.hint = ""
        valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        valueText.text = item.valueCell?.value
    }

}

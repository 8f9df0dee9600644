/*
 * Binds a form row whose caption is the key cell's text. It clears the base holder's click
 * listener, and it switches padding between a captioned row with vertical padding and a blank row
 * that has only a left indent.
 */
package com.smart.android.workbench.ui.form.holder

import android.view.View
import com.smart.android.utils.DisplayUtil
import com.smart.android.workbench.net.model.CellKvModel

/**
 * 空格
 */
class FillSpaceHolder(itemView: View) : BaseViewHolder(itemView) {
    private val spacing = DisplayUtil.dp2px(itemView.context, 5)

    /**
     * 绑定数据
     */
    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        itemView.setOnClickListener(null)
        val fill = item.keyCell?.text
        if (fill.isNullOrEmpty()) {
            titleView?.text = ""
            itemView.setPadding(spacing * 3, 0, 0, 0)
        } else {
            titleView?.text = fill
            itemView.setPadding(spacing * 3, spacing * 2, 0, spacing)
        }
    }
}

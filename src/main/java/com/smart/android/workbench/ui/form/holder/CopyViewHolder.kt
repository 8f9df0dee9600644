/*
 * Shows the text of the cell's copy model in the name view on each bind; with no copy model the
 * text is set to null.
 */
package com.smart.android.workbench.ui.form.holder

import android.view.View
import android.widget.TextView
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel

class CopyViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.tvname)
    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        nameView.setText(item.getCopyModel()?.getText())
    }
}

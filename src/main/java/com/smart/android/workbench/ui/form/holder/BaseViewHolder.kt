/*
 * Holds the binding shared by all form rows. The title, value, paste and container views are
 * looked up by id and may be absent, so each is nullable. bind sets visibility by itemtype, writes
 * the key text with a required marker, and wires the paste and row clicks. Subclasses call
 * super.bind first and may replace the row click.
 */
package com.smart.android.workbench.ui.form.holder

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.DisplayUtil
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.ui.form.FormEditManager
import com.smart.android.workbench.ui.form.listener.HolderInface

open class BaseViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var pasteView: TextView? = null
    var titleView: TextView? = null
        private set
    var valueView: TextView? = null
        private set
    private var containerLayout: LinearLayout? = null

    /**
     * When this is null, a click only records the selection.
     */
    var listener: HolderInface? = null

    init {
        this.titleView = itemView.findViewById(R.id.tv_title)
        this.valueView = itemView.findViewById(R.id.tv_value)
        this.pasteView = itemView.findViewById(R.id.tv_paste)
        this.containerLayout = itemView.findViewById(R.id.ll_container)
    }

    protected open fun notifyItemClick(v: View, position: Int, item: CellKvModel) {
        // The selection is stored before the listener runs, so the listener can read it.
        FormEditManager.setSelectedPosition(position, item)
        if (listener != null) {
            listener!!.onItemClick(v, position, item)
        }
    }

    open fun bind(position: Int, item: CellKvModel) {
        // The value view shows the key cell's text, and an empty string when that text is missing.
        val text = if (item.keyCell?.text == null) "" else item.keyCell?.text!!

        val isPaste = null != item.keyCell && item.keyCell?.paste == 1

        // Type 101 toggles only the paste view, type 106 always shows the container and sets the
        // title, and every other type shows the container only when paste is on.
        if (item.itemtype == 101) {
            pasteView?.visibility = if (isPaste) View.VISIBLE else View.GONE
        } else if (item.itemtype == 106) {
            containerLayout?.visibility = View.VISIBLE
            pasteView?.visibility = if (isPaste) View.VISIBLE else View.GONE
            titleView?.text = item.keyCell?.text
        } else {
            pasteView?.visibility = if (isPaste) View.VISIBLE else View.GONE
            containerLayout?.visibility = if (isPaste) View.VISIBLE else View.GONE
        }

        // A paste tap hands the whole item to onCellKvChanged.
        pasteView?.setOnClickListener {
            listener?.onCellKvChanged(item)
        }

        valueView?.apply {
            // The required icon follows valueCell.isRequired(), while the text comes from keyCell.
            if (item.valueCell!!.isRequired()) {
                setDrawableText(context, this, R.drawable.ic_required, if (text.isNotEmpty()) text else "")
            } else {
                setDrawableText(context, this, 0, if (text.isNotEmpty()) text else "")
            }
        }

        itemView.setOnClickListener {
            notifyItemClick(it, position, item)
        }
    }

    open fun setDrawableText(context: Context, view: TextView, resourceId: Int, text: String?) {
        var drawable: Drawable? = null
        // A resourceId of 0 leaves the drawable null, which removes any left icon set by an
        // earlier bind.
        if (resourceId > 0) {
            drawable = context.resources.getDrawable(resourceId)
            // setCompoundDrawables does not size the drawable itself, so the bounds must be set
            // first or the icon does not appear.
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        view.setCompoundDrawables(drawable, null, null, null)
        // Empty text clears the text and leaves the padding on the view.
        if (!TextUtils.isEmpty(text)) {
            view.text = text
            // There are 4dp of spacing between icon and text, converted to pixels for this
            // screen's density.
            view.compoundDrawablePadding = DisplayUtil.dip2px(context, 4)
        } else {
            view.text = ""
        }
    }
}

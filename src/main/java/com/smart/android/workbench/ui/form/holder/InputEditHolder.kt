/*
 * Binds an editable form cell and writes the user's typing back into the cell model. bind() points
 * the single MyTextWatcher at the current position and item, sets input type, filters and text
 * from the value cell, then places the field beside or below the reference layout. The watcher,
 * installed once in init, acts only while the field has focus and the text really changed, so text
 * set by binding while unfocused is not written back. Each accepted edit stores the text in
 * valueCell.value and calls the lambda that reports to FormEditManager.
 */
package com.smart.android.workbench.ui.form.holder

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.Utility
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.ui.form.FormEditManager
import com.smart.android.workbench.widget.EditInputFilter
import java.text.DecimalFormat

/**
 * 输入框
 */
class InputEditHolder(itemView: View) : BaseViewHolder(itemView) {

    private val editText: EditText = itemView.findViewById(R.id.s)
    /**
     * Kept as a property so bind() can retarget the same watcher to each new item instead of
     * adding another listener per bind.
     */
    val textWatcher: MyTextWatcher

    init {
        textWatcher = MyTextWatcher(editText) { view: View?, position: Int, item: CellKvModel ->
            FormEditManager.setSelectedPosition(position, item)
            // Every edit updates the selected position, but only numeric fields also pass the edit on
            // to the item click listener.
            if (item.valueCell.isOnlyNum) // 只允许输入数字
            {
                if (listener != null) listener!!.onItemClick(view, position, item)
            }
        }
        // Added once here; adding it in bind() would stack watchers on a recycled view.
        editText.addTextChangedListener(textWatcher)
        // Focus gates the watcher: edits count only while the user is in the field.
        editText.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean -> textWatcher.setFocused(hasFocus) }
    }

    /**
     * 设置输入框类型
     */
    private fun setupInput(editText: EditText, isOnlyNum: Boolean, isFinance: Boolean, fillText: String?) {
        if (isOnlyNum) {
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            if (isFinance) {
                // EditInputFilter is set only for finance money cells.
                editText.filters = arrayOf<InputFilter>(EditInputFilter())
                try {
                    if (fillText.isNullOrEmpty()) {
                        showText(editText, "")
                    } else {
                        // The value is parsed as a Double, passed through Utility.roundTwo and
                        // printed with DecimalFormat("0.00"), which always gives two decimals, so
                        // a whole number such as 5 shows as 5.00.
                        val decimalFormat = DecimalFormat("0.00")
                        val text = decimalFormat.format(Utility.roundTwo(fillText.toDouble()))
                        showText(editText, text)
                    }
                } catch (e: Exception) {
                    showText(editText, "")
                }
            } else {
                // An empty filter array removes any EditInputFilter left from an earlier bind of a
                // finance cell.
                editText.filters = arrayOfNulls(0)
                showText(editText, fillText)
            }
        } else {
            editText.filters = arrayOfNulls(0)
            editText.inputType = InputType.TYPE_CLASS_TEXT
            showText(editText, fillText)
        }
    }

    /**
     * Numeric cells and cells with lh below 2 sit on one line to the right of the reference
     * layout. Others sit below it as a multi-line box at least 100 dp tall. Each branch removes
     * the other rule first because a recycled holder may still carry the rule from its last bind.
     */
    private fun layoutEditText(editText: EditText, leftToRight: Boolean, refLayout: Int) {
        val spacing = DisplayUtil.dp2px(editText.context, 5)
        val params = editText.layoutParams as RelativeLayout.LayoutParams
        if (leftToRight) {
            params.removeRule(RelativeLayout.BELOW)
            params.addRule(RelativeLayout.RIGHT_OF, refLayout)
            editText.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            editText.minHeight = 0
            editText.setPadding(0, spacing * 3, spacing * 3, spacing * 3)
            editText.isSingleLine = true
        } else {
            params.removeRule(RelativeLayout.RIGHT_OF)
            params.addRule(RelativeLayout.BELOW, refLayout)
            editText.gravity = Gravity.LEFT or Gravity.TOP
            editText.minHeight = DisplayUtil.dp2px(editText.context, 100)
            editText.setPadding(spacing * 3, 0, spacing * 3, spacing * 3)
            editText.isSingleLine = false
        }
    }


    private fun showText(editText: EditText?, fillText: String?) {
        editText?.setText(fillText)
    }

    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        itemView.setOnClickListener(null)
        // The watcher is retargeted before setText so any write-back reaches this item, not the
        // previously bound one.
        textWatcher.setItem(position, item)
        val valueCell = item.valueCell
        if (valueCell != null) {
            setupInput(editText = editText, isOnlyNum = valueCell.isOnlyNum,
                    isFinance = valueCell.isFinanceMoney, fillText = valueCell.value)
            // For example, a text cell with lh 1 goes inline and one with lh 3 goes below, while
            // any isOnlyNum cell goes inline.
            layoutEditText(editText = editText, leftToRight = (valueCell.isOnlyNum || valueCell.lh < 2),
                    refLayout = R.id.g2)
        }
    }

    /**
     * Bridges text changes to whichever item setItem last supplied, and passes the view through to
     * the change listener unchanged.
     */
    inner class MyTextWatcher(private var view: View?,
                              private var changeListener: (View?, Int, CellKvModel) -> Unit) : TextWatcher {
        private var lastText: String = ""
        private var position: Int = 0
        private var model: CellKvModel? = null
        private var hasFocus = false

        fun setItem(position: Int, item: CellKvModel) {
            this.position = position
            this.model = item
        }

        /**
         * 输入文本框监听
         */
        override fun afterTextChanged(editable: Editable?) {
            // beforeTextChanged saved the old text, so a change that leaves the same string, such
            // as setText with the current value, is ignored.
            if (lastText == (editable?.toString() ?: "")) return
            if (!hasFocus) {
                return
            }
            val item = model
            if (item != null) {
                // Stores the raw typed text; the two-decimal finance formatting is applied only
                // when bind runs again.
                item.valueCell?.value = editable.toString()
                changeListener.invoke(view, position, item)
            }
        }

        fun setFocused(focused: Boolean) {
            hasFocus = focused
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            lastText = s?.toString() ?: ""
        }


        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}

/*
 * Lets a form row hold a date or time, stored in the value cell as a string of epoch milliseconds.
 * A click opens a bottom-anchored wheel picker whose columns follow the value cell's time type.
 * The picked date is truncated by calendarToMillis, written back as text and reported through
 * FormEditManager.updateSelection with the row position. bind turns the stored millis back into
 * display text with TimeOAUtil.formatTime, using the same time type.
 */
package com.smart.android.workbench.ui.form.holder

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.smart.android.leaguer.utils.TimeOAUtil
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.ui.form.FormEditManager
import java.util.Calendar

class DateSlotHolder(itemView: View) : BaseViewHolder(itemView) {
    private val valueText: TextView

    init {
        valueText = itemView.findViewById(R.id.tv_value)
    }

    private fun showTimePicker(v: View, position: Int, item: CellKvModel) {
        // Default picker title, replaced by the key cell's text when that text is non-empty.
        var title = "日期选择"
        if (item.getKeyCell() != null && item.getKeyCell()!!.getText() != null && !item.getKeyCell()!!.getText().isEmpty()) {
            title = item.getKeyCell()!!.getText()
        }

        val timeType = item.getValueCell()!!.getTimeType()

        val colorTheme = v.getContext().getResources().getColor(R.color.theme_color)

        val selectedDate = Calendar.getInstance()//系统当前时间

        val value = item.getValueCell()!!.getValue()
        // The picker opens on the stored time when there is one, otherwise on the current time; a
        // non-numeric stored value makes Long.valueOf throw NumberFormatException.
        if (value != null && !value!!.isEmpty()) {
            selectedDate.setTimeInMillis(java.lang.Long.valueOf(value))
        }

        var type: BooleanArray? = null
        // The flags switch the picker's year, month, day, hour, minute and second columns: type
        // 101 shows through minutes, type 102 only year and month, and any other type shows year,
        // month and day.
        when (timeType) {
            101 -> {
                type = booleanArrayOf(true, true, true, true, true, false)
            }
            102 -> {
                type = booleanArrayOf(true, true, false, false, false, false)
            }
            else -> {//具体日期
            type = booleanArrayOf(true, true, true, false, false, false)
            }
        }
        // The listener captures position and item, so the result goes back to the row that opened
        // the picker.
        val pvTime = TimePickerBuilder(v.getContext(), OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.setTime(date)

            item.getValueCell()!!.setValue(calendarToMillis(timeType, calendar).toString())

            FormEditManager.updateSelection(position, item)
        })
                .setTitleText(title)
                .setTitleColor(colorTheme)
                .setSubmitColor(colorTheme)
                .setCancelColor(colorTheme)
                .setTitleBgColor(Color.WHITE)
                .setType(type!!)
                .setDate(selectedDate)
                .build()


        val dialogWindow = pvTime.getDialog()

        if (dialogWindow != null) {
            // Stretches the picker content to full width and pins it, together with its window, to
            // the bottom of the screen.
            val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            lp.leftMargin = 0
            lp.rightMargin = 0

            val dialogContainerLayout = pvTime.getDialogContainerLayout()
            dialogContainerLayout.setLayoutParams(lp)

            val window = dialogWindow.getWindow()
            if (window != null) {
                window.setWindowAnimations(R.style.bottom_dialog_anim)
                window.setGravity(Gravity.BOTTOM)
            }

        }

        pvTime.show()
    }

    /**
     * Drops the parts of the picked time that the type does not keep, in the default time zone.
     * Example: 14:37:52 picked for type 101 becomes 14:37:00.000 that day; for 102 or any other
     * type it becomes 00:00:00.000 of the picked day.
     */
    private fun calendarToMillis(timeType: Int, selected: Calendar): Long {
        val calendar = Calendar.getInstance()

        when (timeType) {
            101 -> {
                calendar.set(
                        selected.get(Calendar.YEAR),
                        selected.get(Calendar.MONTH),
                        selected.get(Calendar.DATE),
                        selected.get(Calendar.HOUR_OF_DAY),
                        selected.get(Calendar.MINUTE),
                        0)
            }
            102 -> {
                //年月
            calendar.set(
                        selected.get(Calendar.YEAR),
                        selected.get(Calendar.MONTH),
                        selected.get(Calendar.DATE),
                        0,
                        0,
                        0)
            }
            else -> {
                //具体日期
            calendar.set(
                        selected.get(Calendar.YEAR),
                        selected.get(Calendar.MONTH),
                        selected.get(Calendar.DATE),
                        0,
                        0,
                        0)
            }
        }

        // Calendar.set with fields leaves the milliseconds from getInstance in place, so they are
        // cleared here to make the stored value exact.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.getTimeInMillis()
    }

    override fun notifyItemClick(v: View, position: Int, item: CellKvModel) {
        super.notifyItemClick(v, position, item)
        showTimePicker(v, position, item)
    }

    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        val valueCell = item.getValueCell()
        // With no value cell the text view keeps whatever it last showed; an empty value clears
        // it.
        if (valueCell != null) {
            val value = valueCell!!.getValue()
            if (value == null || value!!.isEmpty()) {
                valueText.setText("")
            } else {
                val timeType = valueCell!!.getTimeType()
                valueText.setText(TimeOAUtil.formatTime(timeType, java.lang.Long.valueOf(value)!!))
            }
        }

    }
}

/*
 * Binds a start-and-end time row and lets the user pick each end. bind() shows both times through
 * TimeOAUtil, and each value view sets the item's start flag before routing through
 * notifyItemClick to showTimePicker. The picker is either a bottom-aligned TimePickerBuilder
 * dialog for types 100 and 102 or a LoopViewDateDialog over FormEditManager's date list, and its
 * result goes to saveStartTime or saveEndTime. Those check order with isValidRange, store the
 * milliseconds on the item, rebuild valueCell.value through updateTimeValue and call
 * FormEditManager.notifyChanged().
 */
package com.smart.android.workbench.ui.form.holder

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.smart.android.leaguer.utils.LoopViewDateDialog
import com.smart.android.leaguer.utils.TimeOAUtil
import com.smart.android.utils.Utility
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.ui.form.FormEditManager
import java.util.Calendar

/**
 * 时间段
 */
class TimeSlotHolder(itemView: View) : BaseViewHolder(itemView) {

    private val startView: TextView = itemView.findViewById(R.id.G1)

    /**
     * Label for the end time; bind() gives it the required-mark icon when needed.
     */
    private val endKeyView: TextView = itemView.findViewById(R.id.q1)
    private val endView: TextView = itemView.findViewById(R.id.p1)

    /**
     * 更新时间值
     *
     * @param timeType       时间类型
     * @param instanceStart  开始时间
     * @param instanceEnd    结束时间
     * @param item           item
     */
    private fun updateTimeValue(timeType: Int, instanceStart: Calendar, instanceEnd: Calendar, item: CellKvModel) {
        // valueCell.value is written only once both times are positive. While either is still 0,
        // the stored time changes but the value string keeps its earlier content.
        if (item.startTime > 0 && item.endTime > 0) {
            val yearStart : Int
            val monthStart : Int
            val dayStart : Int
            val hourStart : Int
            val minuteStart : Int

            val yearEnd : Int
            val monthEnd : Int
            val dayEnd : Int
            val hourEnd : Int
            val minuteEnd : Int

            val calendarStart = Calendar.getInstance()
            val calendarEnd = Calendar.getInstance()

            // Type 101 keeps hour and minute and clears seconds and milliseconds, while every
            // other type truncates to midnight of the picked day. For example, 14:37:52 becomes
            // 14:37:00.000 under 101 and 00:00:00.000 otherwise.
            if (timeType == 101) {
                yearStart = instanceStart.get(Calendar.YEAR)
                monthStart = instanceStart.get(Calendar.MONTH)
                dayStart = instanceStart.get(Calendar.DAY_OF_MONTH)

                hourStart = instanceStart.get(Calendar.HOUR_OF_DAY)
                minuteStart = instanceStart.get(Calendar.MINUTE)

                calendarStart.set(yearStart, monthStart, dayStart,
                        hourStart, minuteStart, 0)
                calendarStart.set(Calendar.MILLISECOND, 0)

                yearEnd = instanceEnd.get(Calendar.YEAR)
                monthEnd = instanceEnd.get(Calendar.MONTH)
                dayEnd = instanceEnd.get(Calendar.DAY_OF_MONTH)

                hourEnd = instanceEnd.get(Calendar.HOUR_OF_DAY)
                minuteEnd = instanceEnd.get(Calendar.MINUTE)

                calendarEnd.set(yearEnd, monthEnd, dayEnd,
                        hourEnd, minuteEnd, 0)
                calendarEnd.set(Calendar.MILLISECOND, 0)
            } else {
                yearStart = instanceStart.get(Calendar.YEAR)
                monthStart = instanceStart.get(Calendar.MONTH)
                dayStart = instanceStart.get(Calendar.DAY_OF_MONTH)

                calendarStart.set(yearStart, monthStart, dayStart,
                        0, 0, 0)
                calendarStart.set(Calendar.MILLISECOND, 0)

                yearEnd = instanceEnd.get(Calendar.YEAR)
                monthEnd = instanceEnd.get(Calendar.MONTH)
                dayEnd = instanceEnd.get(Calendar.DAY_OF_MONTH)

                calendarEnd.set(yearEnd, monthEnd, dayEnd,
                        0, 0, 0)
                calendarEnd.set(Calendar.MILLISECOND, 0)
            }
            val valueCell = item.valueCell
            // The format is "[ start,end]" in epoch milliseconds, with a space after the bracket,
            // e.g. "[ 1000,2000]".
            valueCell.value = "[ ${calendarStart.timeInMillis},${calendarEnd.timeInMillis}]"
        }
    }

    /**
     * 点击事件
     *
     * @param view  view
     * @param position 当前条目
     * @param item     数据
     */
    private fun showTimePicker(view: View, position: Int, item: CellKvModel) {
        val valueCell=item.valueCell
        val timeType = valueCell.timeType

        // Type 100 picks year, month and day; 102 picks year and month; any other type uses the
        // list dialog fed by FormEditManager.getDateList().
        if (timeType == 100 || timeType == 102) {
            val context = view.context
            val color = context.resources.getColor(R.color.d)
            var title: String?
            if (item.isStartTime) {
                title = "开始时间"
            } else {
                title = "结束时间"
            }
            // Defaults to now; a stored time for the end being edited replaces it, so the picker
            // opens on the current value.
            val instance = Calendar.getInstance()
            if (item.isStartTime) {
                if (item.startTime > 0) {
                    instance.timeInMillis = item.startTime
                }
            } else {
                if (item.endTime > 0) {
                    instance.timeInMillis = item.endTime
                }
            }

            var selectTypeTime: BooleanArray
            if (timeType == 100) {
                selectTypeTime = booleanArrayOf(true, true, true, false, false, false)
            } else {
                selectTypeTime = booleanArrayOf(true, true, false, false, false, false)
            }
            // A pick is saved through the matching save method, and
            // FormEditManager.updateSelection then runs even when isValidRange rejected the save.
            val pvTime = TimePickerBuilder(view.context,
                    OnTimeSelectListener { date, v ->
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        if(item.isStartTime) {
                            saveStartTime(view.context, calendar, item)
                        } else {
                            saveEndTime(view.context, calendar, item)
                        }
                        FormEditManager.updateSelection(position,item)
                    })
            pvTime.setTitleText(title)
            pvTime.setTitleColor(color)
            pvTime.setSubmitColor(color)
            pvTime.setCancelColor(color)
            pvTime.setTitleBgColor(Color.WHITE)
            pvTime.setType(selectTypeTime)
            pvTime.setDate(instance)
            val timePickerView = pvTime.build()
            //修改pickerView默认弹出的位置和宽度
            val dialog = timePickerView.dialog

            // When the picker is built as a dialog, it is stretched to full width at the bottom of
            // the window with its own animation style; otherwise it shows as built.
            if (dialog != null) {
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                val dialogContainerLayout = timePickerView.dialogContainerLayout
                dialogContainerLayout.layoutParams = params

                val window = dialog.window
                if (window != null) {
                    window.setWindowAnimations(R.style.e)  //修改动画样式
                    window.setGravity(Gravity.BOTTOM)   //底部
                }
            }
            timePickerView.show()
        } else {

            // 获取数据
            val list = FormEditManager.getDateList()
            // With no date list, no dialog opens and the click does nothing further.
            if (list == null || list.isEmpty()) {
                return
            }
            if (item.isStartTime) {   //开始时间
                // The default is the current hour with minutes, seconds and milliseconds cleared,
                // e.g. 09:41:17 becomes 09:00:00.000; a stored start replaces it.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (item.startTime > 0) {
                    calendar.timeInMillis = item.startTime
                }
                // Unlike the TimePickerBuilder path, this callback does not call
                // FormEditManager.updateSelection.
                val viewDate = LoopViewDateDialog(view.context, false, "开始时间", calendar, list) { instance ->
                    saveStartTime(view.context, instance, item)
                }
                viewDate.show()
            } else {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                if (item.endTime > 0) {
                    calendar.timeInMillis = item.endTime
                }
                val viewDate = LoopViewDateDialog(view.context, false, "结束时间", calendar, list) { instance ->
                    saveEndTime(view.context, instance, item)
                }
                viewDate.show()
            }
        }
    }

    /**
     * 校验时间
     * 开始时间小于结束时间 开始时间大于结束时间
     * @param isSavingStart 是否是保存开始时间
     */
    private fun isValidRange(isSavingStart: Boolean, instanceStart: Calendar, instanceEnd: Calendar, item: CellKvModel): Boolean {
        // With neither time stored, any first pick is accepted.
        if (item.startTime == 0L && item.endTime == 0L) {
            return true
        }
        // isSavingStart is true when a start is being saved: the check is skipped if no end exists.
        // Otherwise the check is skipped if no start exists. Equal start and end times pass in
        // both cases.
        if (isSavingStart) {
            // Example: saving a start of 11:00 against a stored end of 10:00 fails, and the caller
            // shows a toast and keeps the old values.
            return item.endTime <= 0 || instanceEnd.timeInMillis >= instanceStart.timeInMillis
        }
        return item.startTime <= 0 || instanceEnd.timeInMillis >= instanceStart.timeInMillis
    }


    /**
     * 保存结束时间
     * @param context 上下文对象
     * @param itemData 时间数据
     */
    private fun saveEndTime(context: Context, calendar: Calendar, itemData: CellKvModel) {
        // Holds the stored start time; the picked calendar is the end.
        val instanceStart = Calendar.getInstance()
        // An unset start stays 0. isValidRange then skips the comparison, and updateTimeValue
        // writes nothing because startTime is not positive.
        instanceStart.timeInMillis = itemData.startTime
        if (!isValidRange(false, instanceStart, calendar, itemData)) {
            Toast.makeText(context, "结束时间要大于开始时间", Toast.LENGTH_SHORT).show()
            return
        }
        // endTime is assigned before updateTimeValue because that method reads item.endTime to
        // decide whether both ends are set.
        itemData.endTime = calendar.timeInMillis
        updateTimeValue(itemData.valueCell.timeType, instanceStart, calendar, itemData)
        FormEditManager.notifyChanged()
    }

    /**
     * Mirrors saveEndTime: the stored end is the comparison bound, and startTime must be assigned
     * before updateTimeValue checks both times.
     */
    private fun saveStartTime(context: Context, calendar: Calendar, itemData: CellKvModel) {
        val instanceEnd = Calendar.getInstance()
        instanceEnd.timeInMillis = itemData.endTime
        if (!isValidRange(true, calendar, instanceEnd, itemData)) {
            Toast.makeText(context, "开始时间要小于结束时间", Toast.LENGTH_SHORT).show()
            return
        }
        itemData.startTime = calendar.timeInMillis
        updateTimeValue(itemData.valueCell.timeType, calendar, instanceEnd, itemData)
        FormEditManager.notifyChanged()
    }

    /**
     * The base holder handles the click first; the picker then opens for whichever end isStartTime
     * marks.
     */
    override fun notifyItemClick(v: View, position: Int, item: CellKvModel) {
        super.notifyItemClick(v, position, item)
        showTimePicker(v, position, item)
    }

    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)

        // The title is fixed to the start label, and the end label lives in endKeyView.
        titleView?.text = "开始时间"
        val valueCell = item.valueCell
        if (valueCell != null) {
            // Required cells get the R.drawable.v icon before the end label; 0 removes any icon
            // left from a recycled bind.
            if (valueCell.isRequired) { //添加是否是必填项
              Utility.setTextWithLeftIcon(endKeyView.context, endKeyView, R.drawable.v, "结束时间")
            } else {
                Utility.setTextWithLeftIcon(endKeyView.context, endKeyView, 0, "结束时间")
            }
        }
        // Times that are 0 or negative show empty text, so a recycled row does not keep the
        // previous item's dates.
        if (item.startTime > 0) {
            startView.text= TimeOAUtil.formatTime(item.valueCell.timeType, item.startTime)
        } else {
            startView.text =""
        }

        if (item.endTime > 0) {
            endView.text = TimeOAUtil.formatTime(item.valueCell.timeType, item.endTime)
        } else {
            endView.text = ""
        }
        // Clicks go to the two value views, not the row. Each one sets the item's start flag first
        // so showTimePicker and the save methods know which end is being edited.
        itemView.setOnClickListener(null)
        startView.setOnClickListener { v ->
            item.setStartTime(true)
            notifyItemClick(v, position, item)
        }
        endView.setOnClickListener { v ->
            item.setStartTime(false)
            notifyItemClick(v, position, item)
        }
    }

}

/*
 * Lets a form row pick from a fixed option list carried in the cell itself: a click on a type 103
 * row opens a single-choice dialog, and a type 104 row opens a multi-choice dialog. Both dialogs
 * parse the options from the value cell's text and preselect from what the value cell currently
 * holds. They write the choice back as JSON into the value cell and then call
 * FormEditManager.notifyChanged. bind later shows the choice from the label model (103) or the
 * string value (104), so the dialogs keep those fields in step with the JSON.
 */
package com.smart.android.workbench.ui.form.holder

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.reflect.TypeToken
import com.smart.android.leaguer.net.model.LabelModel
import com.smart.android.net.NetUtils
import com.smart.android.utils.DisplayUtil
import com.smart.android.workbench.R
import com.smart.android.workbench.net.model.CellKvModel
import com.smart.android.workbench.ui.form.FormEditManager

class ChoiceLocalHolder(itemView: View) : BaseViewHolder(itemView) {
    private val valueText: TextView = itemView.findViewById(R.id.tv_value)

    override fun notifyItemClick(v: View, position: Int, item: CellKvModel) {
        super.notifyItemClick(v, position, item)
        if (item.getItemtype() == 103) {
            showSingleChoiceDialog(v, item)
        } else if (item.getItemtype() == 104) {
            showMultiChoiceDialog(v, item)
        }
    }

    /**
     * Options are the value cell's text read as a JSON list of LabelModel; a null result makes
     * both dialogs return without showing anything.
     */
    private fun parseLabels(model: CellKvModel): ArrayList<LabelModel>? {
        var labels: ArrayList<LabelModel>? = null
        labels = NetUtils.getGson().fromJson(model.getValueCell()?.getText(), object : TypeToken<List<LabelModel>>() {

        }.getType())
        return labels
    }

    private fun showSingleChoiceDialog(v: View, model: CellKvModel) {
        val labels = parseLabels(model) ?: return

        val items = arrayOfNulls<String>(labels.size)
        // -1 means no row is preselected, which is what happens when the value cell is null or its
        // value is empty.
        var index = -1

        run {
            var i = 0
            val size = labels.size
            while (i < size) {

                items[i] = labels[i].getLabel()

                if (model.getValueCell() != null) {
                    val value = model.getValueCell()!!.getValue()
                    if (value != null && !value!!.isEmpty()) {
                        // Rows are matched by label text against the model's current label model,
                        // so with duplicate labels the last matching row is preselected.
                        if (items[i]!! == model.getLabelModel()?.getLabel()) {
                            index = i
                        }
                    } else {
                        index = -1
                    }
                }


                i++
            }
        }

        val dialog = AlertDialog.Builder(v.getContext())
        // A tap saves at once, with no confirm step: the label model and the value cell's JSON
        // change together, so bind and the stored value agree.
        dialog.setSingleChoiceItems(items, index, DialogInterface.OnClickListener { dialog, which ->
            if (model.getValueCell() != null) {
                model.setLabelModel(labels[which])
                model.getValueCell()!!.setValue(NetUtils.getGson().toJson(labels[which]))
                FormEditManager.notifyChanged()
            }

            dialog.dismiss()
        })

        val d = dialog.create()

        d.show()

        val maxHeight = DisplayUtil.dp2px(d.getContext(), 300)

        val lp = d.getWindow()!!.getAttributes()
        // More than four rows caps the dialog at 300dp so the list scrolls; four or fewer let it
        // wrap its content.
        if (items.size > 4) {
            lp.height = maxHeight
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        d.getWindow()!!.setAttributes(lp)

    }

    private fun showMultiChoiceDialog(v: View, model: CellKvModel) {
        val labels = parseLabels(model) ?: return

        val items = arrayOfNulls<String>(labels.size)
        // Working check state shared by the tap listener, which updates it, and the positive
        // button, which reads it; nothing is stored until that button is pressed.
        val checkeds = BooleanArray(labels.size)

        var currentValues: List<LabelModel>? = null
        val value = model.getValueCell()?.getValue()
        if (value != null && !value!!.isEmpty()) {
            currentValues = NetUtils.getGson().fromJson<List<LabelModel>>(model.getValueCell()?.getValue(), object : TypeToken<List<LabelModel>>() {

            }.getType())
        }

        run {
            var i = 0
            val size = labels.size
            while (i < size) {
                val option = labels[i]
                items[i] = option.getLabel()

                checkeds[i] = false

                // A row starts checked when its value matches the value of any entry in the
                // currently stored JSON list.
                if (currentValues != null && !currentValues.isEmpty()) {

                    var j = 0
                    while (j < currentValues.size) {
                        val current = currentValues[j]
                        if (option.getValue() === current.getValue()) {
                            checkeds[i] = true
                            break
                        }
                        j++
                    }
                }

                i++
            }
        }

        val dialog = AlertDialog.Builder(v.getContext())
        dialog.setNegativeButton("取消", null)
        // Collects checked labels in option order. Example: with A and C checked, the string value
        // becomes "A C " with a trailing space and the value cell holds the JSON of both. With
        // nothing checked, both fields are cleared to empty strings rather than an empty JSON
        // list.
        dialog.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
            val label = ArrayList<LabelModel>()
            var labelText = ""
            var i = 0
            val ilen = labels.size
            while (i < ilen) {
                if (checkeds[i] == true) {
                    label.add(labels[i])
                    labelText += labels[i].getLabel() + " "
                }

                i++
            }

            if (!labelText.isEmpty()) {
                model.setStrValue(labelText)
                model.getValueCell()!!.setValue(NetUtils.getGson().toJson(label))
            } else {
                model.setStrValue("")
                model.getValueCell()!!.setValue("")
            }

            FormEditManager.notifyChanged()
        })

        dialog.setMultiChoiceItems(items, checkeds, DialogInterface.OnMultiChoiceClickListener { dialog, which, isChecked -> checkeds[which] = isChecked })


        val d = dialog.create()

        d.show()

        val maxHeight = DisplayUtil.dp2px(d.getContext(), 300)

        val lp = d.getWindow()?.getAttributes()
        if (lp != null) {
            if (items.size > 4) {
                lp.height = maxHeight
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            d.getWindow()?.setAttributes(lp)
        }
    }

    override fun bind(position: Int, item: CellKvModel) {
        super.bind(position, item)
        // Type 103 shows the label model's UI label when it is non-empty, else its plain label;
        // without a label model the row is blank.
        if (item.getItemtype() == 103) {
            val labelModel = item.getLabelModel()
            if (labelModel != null) {
                val ui = labelModel.getLabelUI()
                if (ui == null || ui!!.isEmpty()) {
                    valueText.text = labelModel.getLabel()
                } else {
                    valueText.text = labelModel.getLabelUI()
                }
            } else {
                valueText.text = ""
            }

        } else if (item.getItemtype() == 104) {
            // Type 104 shows the space-separated text written by the multi-choice dialog.
            valueText.text = item.getStrValue()
        }
    }
}

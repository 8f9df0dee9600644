/*
 * Shows a survey as a RecyclerView list in which each question bean gets one of five holder kinds,
 * picked from its type code, and answers are written straight back into that question's option
 * beans. onCreateViewHolder inflates one layout per view type. onBindViewHolder fills the shared
 * number and title, then builds a nested ChoiceAdapter or ScaleAdapter whose click callback edits
 * the options' choice flags and refreshes that inner list. Fill questions instead copy an EditText
 * into the first option's optionsContent through a TextWatcher kept on the holder. The list is
 * held by reference, so the caller's beans end up carrying the answers.
 */
package com.talverio.android.task.ui.survey

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.utils.ToastUtils
import com.talverio.android.task.R
import com.talverio.android.task.net.retrofit.bean.OptionBean
import com.talverio.android.task.net.retrofit.bean.QuestionBean
import com.talverio.android.widget.NoTouchCheckBox

class QuestionAdapter(private val data: ArrayList<QuestionBean>)
    : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder; they
     * share a numeric range with the bean type codes but are a separate mapping.
     */
    companion object {
        private val viewTypeSingle = 101
        private val viewTypeMultiple = 102
        private val viewTypeJudge = 103
        private val viewTypeFill = 104
        private val viewTypeScale = 105
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Maps the bean type code to a view type: 100 gives viewTypeSingle (101), 101 gives
     * viewTypeMultiple (102), 102 gives judge and 104 gives fill, and every other code, 103
     * included, gives the scale layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position].type) {
            100 -> viewTypeSingle
            101 -> viewTypeMultiple
            102 -> viewTypeJudge
            104 -> viewTypeFill
            else -> viewTypeScale
        }
    }

    /**
     * Builds the bracketed label shown after the question name, using the same branches as
     * getItemViewType so the label and the layout agree; unmatched codes get the scale label.
     */
    private fun parseType(type: Int): String {
        return when (type) {
            100 -> "单选"
            101 -> "多选"
            102 -> "判断"
            104 -> "文本"
            else -> "量表"
        }
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val bean = data[position]

        // The number comes from the bean's rank rather than the adapter position, so gaps or
        // reordering in ranks show as they are.
        holder.numberView.text = "${bean.rank}、"

        // The color is set in both branches on every bind because a recycled holder keeps the
        // previous row's color.
        if (bean.answered) holder.numberView.setTextColor(Color.parseColor("#333333"))
        else holder.numberView.setTextColor(Color.parseColor("#FF0036"))

        holder.titleView.text = "${bean.name}[${parseType(bean.type)}]"

        // Required questions (require == 1) get the title rebuilt with a trailing star, and the
        // span runs from the star to the end, so "Q[label] * " colors only "* ".
        if (1 == bean.require) {
            val mark = "${bean.name}[${parseType(bean.type)}] * "
            val markSp = SpannableString(mark)
            markSp.setSpan(ForegroundColorSpan(Color.parseColor("#FF0036")),
                    mark.indexOf("*"), mark.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            holder.titleView.text = markSp
        }

        if (bean.answered) holder.titleView.setTextColor(Color.parseColor("#333333"))
        else holder.titleView.setTextColor(Color.parseColor("#FF0036"))

        // 单选题
        if (holder is QuestionSingleViewHolder) {
            // Declared before assignment so the click lambda can refer to its own adapter and
            // refresh it.
            var choiceAdapter: ChoiceAdapter? = null
            // Clearing every flag before setting the clicked one leaves exactly one option at
            // choice 1 after any click.
            choiceAdapter = ChoiceAdapter(bean.options){choiceRank ->
                bean.options.forEach {
                    it.choice = 0
                }
                bean.options[choiceRank].choice = 1

                choiceAdapter?.notifyDataSetChanged()
            }
            // A new layout manager and adapter are attached on each bind, so the inner list shows
            // this bean's options, not those of the row the holder showed before.
            holder.choiceList.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.choiceList.adapter = choiceAdapter
        }
        // 多选题
        else if (holder is QuestionMultipleViewHolder) {
            var choiceAdapter: ChoiceAdapter? = null
            // A click on an unselected option first counts the options already at choice 1; once
            // that count reaches bean.max a toast shows and the toggle is skipped. With max 2 and
            // two chosen, a third click is refused, while a click on a chosen option skips the
            // count and deselects it.
            choiceAdapter = ChoiceAdapter(bean.options){choiceRank ->
                var selected = false
                if (0 == bean.options[choiceRank].choice) {
                    var choiceSum = 0
                    bean.options.forEach {
                        if (it.choice == 1) choiceSum++
                    }

                    if (choiceSum >= bean.max) {
                        selected = true
                        ToastUtils.showShort("最多选${bean.max}项")
                    }
                }

                if (!selected) {
                    // Turns 1 into 0 and any other value into 1.
                    bean.options[choiceRank].choice = if (bean.options[choiceRank].choice == 1) 0 else 1
                    choiceAdapter?.notifyDataSetChanged()
                }
            }
            holder.choiceList.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.choiceList.adapter = choiceAdapter
        }
        // 判断题
        else if (holder is QuestionJudgeViewHolder) {
            // 初始化
            if (!bean.options.isNullOrEmpty() && bean.options.size > 1) {
                // The first two options' content is overwritten in the bean itself with fixed
                // labels, replacing the text the data carried; lists with fewer than two options
                // are left untouched.
                bean.options[0].optionsContent = "是"
                bean.options[1].optionsContent = "否"
            }

            var choiceAdapter: ChoiceAdapter? = null
            // Same clear-then-set rule as single choice, so one option ends at choice 1.
            choiceAdapter = ChoiceAdapter(bean.options){choiceRank ->
                bean.options.forEach {
                    it.choice = 0
                }
                bean.options[choiceRank].choice = 1

                choiceAdapter?.notifyDataSetChanged()
            }
            // Two columns put the two options side by side.
            holder.choiceList.layoutManager = GridLayoutManager(holder.itemView.context, 2)
            holder.choiceList.adapter = choiceAdapter
        }
        // 填空题
        else if (holder is QuestionFillViewHolder) {
            // a recycled holder still carries the watcher of the question it showed before
            holder.textWatcher?.let { holder.fillEditText.removeTextChangedListener(it) }

            // Only the first option holds the typed answer; with no options the field is emptied
            // and typed text is not stored anywhere.
            if (!bean.options.isNullOrEmpty()) {
                // setText runs after the old watcher is removed and before the new one is added,
                // so restoring the text writes into neither question.
                holder.fillEditText.setText(bean.options[0].optionsContent)
            } else
                holder.fillEditText.setText("")

            // Each edit stores the field's text with surrounding whitespace trimmed, so "  hi " is
            // saved as "hi" while the field still shows the spaces.
            val textWatcher = object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!bean.options.isNullOrEmpty()) {
                        val option = bean.options[0]
                        option.optionsContent = holder.fillEditText.text.trim().toString()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }
            // Kept on the holder so the next bind can detach it before the field is reused.
            holder.textWatcher = textWatcher
            holder.fillEditText.addTextChangedListener(textWatcher)
        }
        // 量表
        else {
            // Every case not matched above was created by onCreateViewHolder's fallback branch as
            // a scale holder, so this cast matches it.
            holder as QuestionScaleViewHolder
            var scaleAdapter: ScaleAdapter? = null
            // Scale answers follow the single-choice rule of one selected option but are drawn by
            // ScaleAdapter.
            scaleAdapter = ScaleAdapter(bean.options){choiceRank ->
                bean.options.forEach {
                    it.choice = 0
                }
                bean.options[choiceRank].choice = 1

                scaleAdapter?.notifyDataSetChanged()
            }
            // Five columns per row, so ten scale points wrap onto two rows.
            holder.choiceList.layoutManager = GridLayoutManager(holder.itemView.context, 5)
            holder.choiceList.adapter = scaleAdapter
        }
    }

    /**
     * The final else matches getItemViewType's scale fallback, so every view type returned there
     * gets a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        return if (viewType == viewTypeSingle) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_survey_single, parent, false)
            QuestionSingleViewHolder(view)
        } else if (viewType == viewTypeMultiple) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_survey_multiple, parent, false)
            QuestionMultipleViewHolder(view)
        } else if (viewType == viewTypeJudge) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_survey_judge, parent, false)
            QuestionJudgeViewHolder(view)
        } else if (viewType == viewTypeFill) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_survey_fill, parent, false)
            QuestionFillViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_survey_scale, parent, false)
            QuestionScaleViewHolder(view)
        }
    }

    /**
     * Base holder for the number and title views; every question layout has to contain tv_num and
     * tv_title, since the non-null fields are assigned from findViewById.
     */
    open class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val numberView: TextView = itemView.findViewById(R.id.tv_num)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
    }

    class QuestionSingleViewHolder(itemView: View) : QuestionViewHolder(itemView) {
        val choiceList: RecyclerView = itemView.findViewById(R.id.rv_choice)
    }

    class QuestionMultipleViewHolder(itemView: View) : QuestionViewHolder(itemView) {
        val choiceList: RecyclerView = itemView.findViewById(R.id.rv_choice)
    }

    class QuestionJudgeViewHolder(itemView: View) : QuestionViewHolder(itemView) {
        val choiceList: RecyclerView = itemView.findViewById(R.id.rv_choice)
    }

    /**
     * textWatcher remembers the listener added in onBindViewHolder so that a rebind can remove it.
     */
    class QuestionFillViewHolder(itemView: View) : QuestionViewHolder(itemView) {
        val fillEditText: EditText = itemView.findViewById(R.id.et_fill)
        var textWatcher: TextWatcher? = null
    }

    class QuestionScaleViewHolder(itemView: View) : QuestionViewHolder(itemView) {
        val choiceList: RecyclerView = itemView.findViewById(R.id.rv_choice)
    }

    /**
     * Lists a question's options and reports clicks by position through method; it only draws the
     * choice flags and leaves every selection rule to the callback.
     */
    class ChoiceAdapter(private val data: ArrayList<OptionBean>,
                        val method: (choiceRank: Int) -> Unit) : RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder>() {
        class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val checkBox: NoTouchCheckBox = itemView.findViewById(R.id.cb_choice)
            val choiceText: TextView = itemView.findViewById(R.id.tv_choice)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Both branches set the checkbox, typeface and color, so a recycled row never keeps
         * another option's look.
         */
        override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
            val bean = data[position]
            if (bean.choice == 1) {
                holder.checkBox.isChecked = true
                holder.choiceText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                holder.choiceText.setTextColor(holder.itemView.resources.getColor(R.color.choice_text_selected))
            } else {
                holder.checkBox.isChecked = false
                holder.choiceText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.choiceText.setTextColor(holder.itemView.resources.getColor(R.color.choice_text_normal))
            }

            holder.choiceText.text = bean.optionsContent

            // The bound position is passed on, and the callbacks use it as an index into the same
            // options list.
            holder.itemView.setOnClickListener {
                method(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_survey_choice, parent, false)
            return ChoiceViewHolder(view)
        }
    }

    /**
     * Shows each option as its rank in a box, with the option's text shown only under the chosen
     * one.
     */
    class ScaleAdapter(private val data: ArrayList<OptionBean>,
                        val method: (choiceRank: Int) -> Unit) : RecyclerView.Adapter<ScaleAdapter.ScaleViewHolder>() {
        class ScaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val scaleView: TextView = itemView.findViewById(R.id.tv_scale)
            val nameView: TextView = itemView.findViewById(R.id.tv_name)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ScaleViewHolder, position: Int) {
            val bean = data[position]
            holder.scaleView.text = "${bean.rank}"
            if (bean.choice == 1) {
                holder.scaleView.setBackgroundResource(R.drawable.bg_scale_selected)
                holder.scaleView.setTextColor(Color.parseColor("#FFFFFF"))
                holder.nameView.visibility = View.VISIBLE
            } else {
                holder.scaleView.setBackgroundResource(R.drawable.bg_scale_normal)
                holder.scaleView.setTextColor(Color.parseColor("#98AEEE"))
                // INVISIBLE rather than GONE keeps the name's space in the layout whether or not
                // the cell is chosen.
                holder.nameView.visibility = View.INVISIBLE
            }

            holder.nameView.text = bean.optionsContent

            holder.itemView.setOnClickListener {
                method(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScaleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_survey_scale_item, parent, false)
            return ScaleViewHolder(view)
        }
    }
}

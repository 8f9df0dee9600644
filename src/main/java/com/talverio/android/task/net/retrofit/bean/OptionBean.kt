/*
 * Holds one answer option of a questionnaire question: its content, rank, selection tallies and
 * the chosen value in choice. equals, hashCode and toString all cover the same nine fields. Two
 * options are equal only when every field matches, and the hash is built from those fields in the
 * same order.
 */
package com.talverio.android.task.net.retrofit.bean

import java.io.Serializable

class OptionBean : Serializable {
    private var questionnaireOptionsId: Long = 0
    var rank: Int = 0
        private set
    // 选项内容
    var optionsContent: String = ""
    private var formId: Long = 0
    private var formName: String? = null
    private var formQuestionId: Long = 0
    private var personNumber: Int = 0 // 选择该选项总人数
    private var personPercent: Int = 0 // 百分比 %
    /**
     * choice is public, mutable and part of equals and hashCode, so changing it on an option
     * already held in a hash-based set or map leaves that option filed under its old hash.
     */
    var choice: Int = 0  // 答案

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is OptionBean) {
            return (this.questionnaireOptionsId == other.questionnaireOptionsId
                    && this.rank == other.rank
                    && this.optionsContent == other.optionsContent
                    && this.formId == other.formId
                    && this.formName == other.formName
                    && this.formQuestionId == other.formQuestionId
                    && this.personNumber == other.personNumber
                    && this.personPercent == other.personPercent
                    && this.choice == other.choice)

        }

        return false
    }

    override fun hashCode(): Int {
        var result = questionnaireOptionsId.hashCode()
        // Each step multiplies the running value by 31 and adds the next field, and Int fields are
        // added as they are; a starting value of 5 followed by rank 2 gives 5*31+2 = 157.
        result = result * 31 + rank
        result = result * 31 + if (optionsContent != null) optionsContent!!.hashCode() else 0
        result = result * 31 + formId.hashCode()
        result = result * 31 + if (formName != null) formName!!.hashCode() else 0
        result = result * 31 + formQuestionId.hashCode()
        result = result * 31 + personNumber
        result = result * 31 + personPercent
        result = result * 31 + choice
        return result
    }

    override fun toString(): String {
        return "OptionBean(questionnaireOptionsId=$questionnaireOptionsId, rank=$rank, optionsContent=$optionsContent, formId=$formId, formName=$formName, formQuestionId=$formQuestionId, personNumber=$personNumber, personPercent=$personPercent, choice=$choice)"
    }


}

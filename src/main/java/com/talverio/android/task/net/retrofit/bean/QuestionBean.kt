/*
 * Holds one questionnaire question with its option list and an answered flag; equality and hashing
 * cover every field, including the options list element by element.
 */
package com.talverio.android.task.net.retrofit.bean

import java.io.Serializable

class QuestionBean : Serializable {
    private var questionnaireQuestionId: Long = 0
    var name: String? = null
        private set
    var type: Int = 0
        private set
    var rank: Int = 0
        private set
    var max: Int = 0
        private set
    var require: Int = 0
        private set
    /**
     * options is compared through ArrayList.equals, which checks size, order and each
     * OptionBean.equals, so the same options in another order make two questions unequal.
     */
    var options: ArrayList<OptionBean> = ArrayList()
        private set
    /**
     * answered is the only field here with a public setter, and it takes part in equals and
     * hashCode.
     */
    var answered: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is QuestionBean) {
            return (this.questionnaireQuestionId == other.questionnaireQuestionId
                    && this.name == other.name
                    && this.type == other.type
                    && this.rank == other.rank
                    && this.max == other.max
                    && this.require == other.require
                    && this.options == other.options
                    && this.answered == other.answered)
        }

        return false
    }

    override fun hashCode(): Int {
        var result = questionnaireQuestionId.hashCode()
        result = result * 31 + if (name != null) name!!.hashCode() else 0
        result = result * 31 + type
        result = result * 31 + rank
        result = result * 31 + max
        result = result * 31 + require
        result = result * 31 + if (options != null) options!!.hashCode() else 0
        // The Boolean contributes 1 for true and 0 for false, so flipping answered on a question
        // changes its hash.
        result = result * 31 + if (answered) 1 else 0
        return result
    }

    override fun toString(): String {
        return "QuestionBean(questionnaireQuestionId=$questionnaireQuestionId, name=$name, type=$type, rank=$rank, max=$max, require=$require, options=$options, answered=$answered)"
    }
}

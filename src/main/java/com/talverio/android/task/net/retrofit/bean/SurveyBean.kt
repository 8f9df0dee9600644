/*
 * Holds one questionnaire: its identity, name, time window, status, description and questions.
 * equals and hashCode span all eight fields, and through questions they reach each QuestionBean
 * and in turn each OptionBean. A change to any nested answered flag or option choice therefore
 * makes two otherwise identical surveys compare unequal.
 */
package com.talverio.android.task.net.retrofit.bean

import java.io.Serializable

class SurveyBean : Serializable {
    private var questionnaireId: Long = 0
    private var name: String? = null
    /**
     * startTime and endTime are private and within this class are read only by equals, hashCode
     * and toString.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    var formName: String? = null
        private set
    private var status: Int = 0
    var description: String? = null
        private set
    var questions: ArrayList<QuestionBean> = ArrayList()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is SurveyBean) {
            return (this.questionnaireId == other.questionnaireId
                    && this.name == other.name
                    && this.startTime == other.startTime
                    && this.endTime == other.endTime
                    && this.formName == other.formName
                    && this.status == other.status
                    && this.description == other.description
                    && this.questions == other.questions)
        }

        return false
    }

    override fun hashCode(): Int {
        var result = questionnaireId.hashCode()
        result = result * 31 + if (name != null) name!!.hashCode() else 0
        // Long fields go through Long.hashCode, which folds the high and low 32 bits together,
        // before joining the 31-multiplier chain.
        result = result * 31 + startTime.hashCode()
        result = result * 31 + endTime.hashCode()
        result = result * 31 + if (formName != null) formName!!.hashCode() else 0
        result = result * 31 + status
        result = result * 31 + if (description != null) description!!.hashCode() else 0
        result = result * 31 + if (questions != null) questions!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "SurveyBean(questionnaireId=$questionnaireId, name=$name, startTime=$startTime, endTime=$endTime, formName=$formName, status=$status, description=$description, questions=$questions)"
    }
}

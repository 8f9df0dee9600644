/*
 * Pairs one question id with the list of chosen answer values for that question; the list field
 * answer is reached only through getResultList and setResultList, and questionId carries androidx
 * @Keep so code shrinking keeps it.
 */
package com.talverio.android.learncenter.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class PaperAnswer extends Base {

    @Keep
    private long questionId;
    private List<Integer> answer;

    public PaperAnswer(long questionId, List<Integer> answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public List<Integer> getResultList() {
        return answer;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setResultList(List<Integer> answer) {
        this.answer = answer;
    }
}

/*
 * Holds one form: its id, title, list of CellModel cells, and a score with a total score. The
 * score getters pass the boxed Integer fields through Utility.intOrZero to return a plain int.
 */
package com.smart.android.leaguer.net.model;

import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class FormModel extends Base {

    private long formId;
    private String title;
    private ArrayList<CellModel> cells;
    private Integer score;
    private Integer totalScore;

    public ArrayList<CellModel> getCells() {
        return cells;
    }

    public long getFormId() {
        return formId;
    }

    /**
     * score may be null; the int result comes from Utility.intOrZero rather than from unboxing
     * here.
     */
    public int getScore() {
        return Utility.intOrZero(score);
    }

    public String getTitle() {
        return title;
    }

    public int getTotalScore() {
        return Utility.intOrZero(totalScore);
    }

    public void setCells(ArrayList<CellModel> cells) {
        this.cells = cells;
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }
}

/*
 * Extends StudentDaliy, so it also carries day, subject and type, and adds an evaluation Comment,
 * an evaluation type code and the StudentPerformance list for that entry.
 */
package com.talverio.android.teachcenter.bean.old;

import java.util.List;

public class StudentPerfromanceComment extends StudentDaliy {


    private Comment evaluation;

    private int evaluationType;


    /**
     * Stored as given, with no link to any StudentInfoPerformance list.
     */
    private List<StudentPerformance> performanceVOs;


    public Comment getEvaluation() {
        return evaluation;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public List<StudentPerformance> getPerformanceVOs() {
        return performanceVOs;
    }

    public void setEvaluation(Comment evaluation) {
        this.evaluation = evaluation;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    public void setPerformanceVOs(List<StudentPerformance> performanceVOs) {
        this.performanceVOs = performanceVOs;
    }
}

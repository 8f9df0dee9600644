/*
 * Serializable holder pairing an item id with an integer score and a remark text.
 */
package com.talverio.android.task.net.retrofit.bean;

import java.io.Serializable;

public class CommitGradeBean implements Serializable {
    public long workerEvaluationItemOfPersonId;
    public int score;
    public String remark;
}

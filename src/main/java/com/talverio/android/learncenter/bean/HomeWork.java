/*
 * Holds one homework item for a lesson: lesson name, status, score, submission type, content,
 * description and homework id. It also carries a list of Accessory attachments and a Material. All
 * members are plain accessors with no derived values. The status and submitType codes listed in
 * the comment above the fields are neither validated nor mapped here, so any int is accepted.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class HomeWork extends Base {

    /**
     * lessonName : 1.1 基本概念
     * status : 3//(0未提交；1已提交；2已打回；3通过)
     * score : 0//分
     * submitType : 2//(类型:1-word,2-jpeg、png,3-pdf)
     * content : 1
     * description : 计算题
     * homeworkId : 199
     */

    private String lessonName;
    private int status;
    private int score;
    private int submitType;
    private String content;
    private String description;
    private long homeworkId;
    /**
     * Declared as the concrete ArrayList type. The getter and setter pass the same list reference
     * through, and the field is null until set.
     */
    private ArrayList<Accessory> attachList;
    /**
     * Null until setMaterial is called; getMaterial returns the stored reference.
     */
    private Material material;

    public ArrayList<Accessory> getAttachList() {
        return attachList;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public Material getMaterial() {
        return material;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setAttachList(ArrayList<Accessory> attachList) {
        this.attachList = attachList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }
}

/*
 * Carries one play activity with its video, its real-object substitute (realia), and several lists
 * of goals, steps and tips. A nested Content type pairs a title with lines of text for the
 * dataList section. Apart from getUIAge, every member is a plain getter or setter. Numeric fields
 * are primitives that default to 0, and list or string fields stay null until set. getUIAge is the
 * only derived value, and it also writes to the age field.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class LessonWithRealia extends Base {
    /**
     * Age-range labels, indexed by the age code minus 100. getUIAge wraps the index with a
     * remainder, so the array order decides which code maps to which range, and adding a label
     * changes where wrapped codes land.
     */
    public static final String[] AGES = { "0-1岁", "1-1.5岁", "1-3岁", "3-6岁", "0-6岁" };

    /**
     * Age code read by getUIAge. There is no setter here, and getUIAge overwrites 0 with 100, so
     * getAge can return 100 after the label was requested even if it returned 0 before.
     */
    private int age;
    // 游戏名称
    private String name;

    // 游戏概述
    private String interestPoint;
    // 视频信息
    // 视频Id
    private int videoId;
    // 视频名称
    private String videoName;
    // 视频类型
    private int videoType;
    // 视频地址
    private String videoUrl;
    // 游戏ID
    private int id;

    /**
     * Every List field below is stored by reference as given to its setter and returned as is, so
     * changes a caller makes to a returned list are seen by this object.
     */
    private int operationObject;
    // 操作对象名称
    private List<String> operationObjectNames;
    // 游戏配图
    private String picUrl;
    // 涉及领域名称
    private List<String> purposeName;
    // 游戏简介
    private String description;
    // 发展目标名称
    private List<String> goal;
    // 替代实物名称
    private String realiaName;
    // 替代实物素材Id
    private int realiaMatterId;
    // 替代实物图片路径
    private List<String> realiaImage;
    // 替代实物ID
    private int realiaId;
    // 扩展
    private List<String> extend;
    // 知识元素
    private List<String> mastery;
    // 玩法过程
    private List<String> process;
    // 游戏能力
    private List<Content> dataList;
    // 提示语
    private String hintLanguage;
    // 易错点
    private String errorControl;
    // 游戏分类
    private List<String> typeNames;
    // 小目标
    private List<String> minorGoal;

    public int getAge() {
        return age;
    }

    /**
     * Maps the age code (100-based, 0 treated as 100) to its display text.
     */
    public String getUIAge() {
        // Zero is treated as the first code and stored back, so a read changes the object; for
        // example, age 0 becomes 100, which gives index 0 and the label "0-1岁".
        if (age == 0) {
            age = 100;
        }
        // Subtracting 100 and taking the remainder by the five labels picks the index: age 103
        // gives 3 and "3-6岁", and age 107 gives 7 % 5 = 2 and "1-3岁", so codes repeat every five.
        // Java's remainder keeps the sign of its left operand, so the lookup relies on age being
        // at least 100 once zero is rewritten.
        return AGES[(age - 100) % AGES.length];
    }

    public List<Content> getDataList() {
        return dataList;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorControl() {
        return errorControl;
    }

    public List<String> getExtend() {
        return extend;
    }

    public List<String> getGoal() {
        return goal;
    }

    public String getHintLanguage() {
        return hintLanguage;
    }

    public int getId() {
        return id;
    }

    public String getInterestPoint() {
        return interestPoint;
    }

    public List<String> getMastery() {
        return mastery;
    }

    public List<String> getMinorGoal() {
        return minorGoal;
    }

    public String getName() {
        return name;
    }

    public int getOperationObject() {
        return operationObject;
    }

    public List<String> getOperationObjectNames() {
        return operationObjectNames;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<String> getProcess() {
        return process;
    }

    public List<String> getPurposeName() {
        return purposeName;
    }

    public int getRealiaId() {
        return realiaId;
    }

    public List<String> getRealiaImage() {
        return realiaImage;
    }

    public int getRealiaMatterId() {
        return realiaMatterId;
    }

    public String getRealiaName() {
        return realiaName;
    }

    public List<String> getTypeNames() {
        return typeNames;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDataList(List<Content> dataList) {
        this.dataList = dataList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorControl(String errorControl) {
        this.errorControl = errorControl;
    }

    public void setExtend(List<String> extend) {
        this.extend = extend;
    }

    public void setGoal(List<String> goal) {
        this.goal = goal;
    }

    public void setHintLanguage(String hintLanguage) {
        this.hintLanguage = hintLanguage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterestPoint(String interestPoint) {
        this.interestPoint = interestPoint;
    }

    public void setMastery(List<String> mastery) {
        this.mastery = mastery;
    }

    public void setMinorGoal(List<String> minorGoal) {
        this.minorGoal = minorGoal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationObject(int operationObject) {
        this.operationObject = operationObject;
    }

    public void setOperationObjectNames(List<String> operationObjectNames) {
        this.operationObjectNames = operationObjectNames;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProcess(List<String> process) {
        this.process = process;
    }

    public void setPurposeName(List<String> purposeName) {
        this.purposeName = purposeName;
    }

    public void setRealiaId(int realiaId) {
        this.realiaId = realiaId;
    }

    public void setRealiaImage(List<String> realiaImage) {
        this.realiaImage = realiaImage;
    }

    public void setRealiaMatterId(int realiaMatterId) {
        this.realiaMatterId = realiaMatterId;
    }

    public void setRealiaName(String realiaName) {
        this.realiaName = realiaName;
    }

    public void setTypeNames(List<String> typeNames) {
        this.typeNames = typeNames;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Titled block of text lines, used as the element type of dataList. Both fields are null until
     * set, and data keeps the caller's list reference.
     */
    public static class Content extends Base {
        private List<String> data;
        private String title;

        public List<String> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

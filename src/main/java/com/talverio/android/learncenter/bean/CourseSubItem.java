/*
 * Describes one node of a course's menu tree. The type field marks the node as chapter, lesson or
 * session, and children holds nested nodes of the same class, so a whole tree is built from this
 * one type. Most fields are boxed so that an absent value can stay null. Their numeric getters
 * turn null into 0, while getParentId, the String getters, getChildren and toString expose the raw
 * values. isExpand is a separate boolean with its own accessors; it is neither in the documented
 * field list nor in toString.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class CourseSubItem extends Base{

    /**
     * 类型
     * 100 章（章的下级是节）
     * 101 课（有 课 下级节的课是直播课下级就没有了）
     * 102 节（节 的下级是 课，由 classHourId 标识）
     */
    public static final int COURSESUBITEM_TYPE_CHAPTER=100;
    /**
     * Each node's type is compared with these codes. A node whose type is unset reads as 0 through
     * getType and matches none of them.
     */
    public static final int COURSESUBITEM_TYPE_LESSION=101;
    public static final int COURSESUBITEM_TYPE_SESSION=102;

    /**
     * sectionId : 菜单ID
     * courseId : 课程ID
     * name : 菜单名称
     * rank : 排序
     * type : 类型
     * parentId : 父级ID
     * descUrl : 说明页面URL    可直接跳转的课的说明页
     * dataId : 数据ID   课：educationLessonId; 节：classHourId; 章：空
     * dataName : 数据名称   课：educationLessonId; 节：classHourId; 章：空
     * description : 描述      章描述|课描述|节描述
     * lessonType : 课类型
     * isLearned : 是否学过    0：否  1：是 (未学过，红色标记，反之蓝色)
     * isEnableLearn : 是否可学 0：否  1：是  (不可学置灰，并点击弹提示）
     * children : [{},{},{}]  当前选项的递归集
     */

    private Long sectionId;
    /**
     * These boxed fields may be null. The getters below for courseId, rank, type, dataId,
     * lessonType, isLearned and isEnableLearn return 0 in that case, because unboxing null would
     * throw a NullPointerException.
     */
    private Long courseId;
    private String name;
    private Integer rank;
    private Integer type;
    private String parentId;
    private String descUrl;
    private Long dataId;
    private String dataName;
    private String description;
    private Integer lessonType;
    private Integer isLearned;
    private Integer isEnableLearn;
    /**
     * Each child is itself a CourseSubItem, which can have its own children. The field is null
     * until set, and getChildren returns this same list, not a copy.
     */
    private List<CourseSubItem> children;
    private int lessonAmount;
    private int teacherRealiaStatus;//0表示没观看完，无资料  1否则有资料，资料学完为普通样式，否则不为普通样式

    private long realiaVideoIds;//0-待完成 1-已完成 2-无

    private int paperSuccessType;

    public int getPaperSuccessType() {
        return paperSuccessType;
    }

    public void setPaperSuccessType(int paperSuccessType) {
        this.paperSuccessType = paperSuccessType;
    }

    public int getTeacherRealiaStatus() {
        return teacherRealiaStatus;
    }

    public void setTeacherRealiaStatus(int teacherRealiaStatus) {
        this.teacherRealiaStatus = teacherRealiaStatus;
    }

    /**
     * A missing id and an id of 0 both come back as 0, so callers cannot tell the two cases apart.
     */
    public long getDataId() {
        return dataId==null?0:dataId;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDescription() {
        return description;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public List<CourseSubItem> getChildren() {
        return children;
    }

    public long getCourseId() {
        return courseId==null?0:courseId;
    }

    /**
     * Null reads as 0, which counts as not learnable under the field list above.
     */
    public int getIsEnableLearn() {
        return isEnableLearn==null?0:isEnableLearn;
    }

    /**
     * Null reads as 0, which counts as not yet learned.
     */
    public int getIsLearned() {
        return isLearned==null?0: isLearned;
    }

    /**
     * Reads a primitive field declared just below this getter, so it is 0 when never set.
     */
    public int getLearnLessonAmount() {
        return learnLessonAmount;
    }

    private int learnLessonAmount;//已学时
    public int getLessonAmount() {
        return lessonAmount;
    }

    public int getLessonType() {
        return lessonType==null?0:lessonType;
    }

    public String getName() {
        return name;
    }

    /**
     * parentId is kept as a String, unlike the Long ids, and is returned as is, possibly null.
     */
    public String getParentId() {
        return parentId;
    }

    public int getRank() {
        return rank==null?0:rank;
    }

    public long getSectionId() {
        return sectionId==null?0:sectionId;
    }

    /**
     * An unset type returns 0, which equals none of the three type constants, so code that
     * switches on it falls to its default branch.
     */
    public int getType() {
        return type==null?0:type;
    }

    /**
     * Defaults to false, and nothing here changes it except setExpand.
     */
    private boolean isExpand;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setChildren(List<CourseSubItem> children) {
        this.children = children;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsEnableLearn(Integer isEnableLearn) {
        this.isEnableLearn = isEnableLearn;
    }

    public void setIsLearned(Integer isLearned) {
        this.isLearned = isLearned;
    }

    public void setLearnLessonAmount(int learnLessonAmount) {
        this.learnLessonAmount = learnLessonAmount;
    }

    public void setLessonAmount(int lessonAmount) {
        this.lessonAmount = lessonAmount;
    }

    public void setLessonType(Integer lessonType) {
        this.lessonType = lessonType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public void setRealiaVideoIds(long realiaVideoIds) {
        this.realiaVideoIds = realiaVideoIds;
    }

    /**
     * Prints the raw boxed values, so unset fields appear as "null". The children list is printed
     * through its own toString, which prints each child node in turn, so a deep tree yields a long
     * string. lessonAmount, learnLessonAmount, teacherRealiaStatus, realiaVideoIds,
     * paperSuccessType and isExpand are left out.
     */
    @Override
    public String toString() {
        return "CourseSubItem{" +
                "sectionId=" + sectionId +
                ", courseId=" + courseId +
                ", name='" + name + '\'' +
                ", rank=" + rank +
                ", type=" + type +
                ", parentId='" + parentId + '\'' +
                ", descUrl='" + descUrl + '\'' +
                ", dataId=" + dataId +
                ", dataName='" + dataName + '\'' +
                ", description='" + description + '\'' +
                ", lessonType=" + lessonType +
                ", isLearned=" + isLearned +
                ", isEnableLearn=" + isEnableLearn +
                ", children=" + children +
                '}' +" "+ super.toString();
    }
}

/*
 * Describes one lesson entry: its id, numeric type, description URL, name, type label text and
 * planned start time. lessonId, type and planStartTime are boxed so they can be absent. Their
 * getters return 0 instead of null, while their setters still accept null.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class Lesson extends Base {

    /**
     * lessonId : 201
     * type : 101
     * descUrl : 描述地址
     * name : 内容名称
     * typeText : 内容类别文本
     * planStartTime : 时间戳
     */

    private Long lessonId;
    private Integer type;
    private String descUrl;
    private String name;
    private String typeText;
    private Long planStartTime;

    public String getDescUrl() {
        return descUrl;
    }

    /**
     * Null reads as 0, so a missing id looks the same as an id of 0.
     */
    public long getLessonId() {
        return lessonId==null?0:lessonId;
    }

    public String getName() {
        return name;
    }

    /**
     * Unset reads as 0, which callers must tell apart from a real timestamp themselves.
     */
    public long getPlanStartTime() {
        return planStartTime==null?0:planStartTime;
    }

    /**
     * Null reads as 0, so an untyped lesson returns 0.
     */
    public int getType() {
        return type==null?0:type;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanStartTime(Long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}

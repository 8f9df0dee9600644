/*
 * Data holder for one performance tag: a nullable id, template id and text, each with a getter and
 * setter.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * One classroom-performance tag: its id, the template it comes from and its text.
 */
public class Performance extends Base {

    private Long id;
    private Long templateId;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

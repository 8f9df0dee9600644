/*
 * Holds one issue category, as parsed from the category list response, and supplies its name as
 * the text shown by the single-choice popup. Flag fields are nullable integers, read as booleans
 * by the is-methods and written back as 1 or 0 by the setters.
 */
package com.smart.android.faq.bean;

import com.smart.android.faq.widget.singlechoose.ChoosePopupWindow;
import com.talverio.android.user.bean.Base;

/**
 * Description:分类
 */

public class CategoryBean extends Base implements ChoosePopupWindow.Item {

    /**
     * Shared instance with only a name set; its id, count, type and flags are all null.
     */
    public static CategoryBean ALL = new CategoryBean("全部");
    private long createTime;
    private Long issueCategoryId;
    private Integer issueCount;
    private String name;
    private Integer type;
    private Integer isDefault;
    private Integer isDefaultShow;

    public CategoryBean(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getIssueCategoryId() {
        return issueCategoryId;
    }

    public long getIssueCount() {
        return issueCount;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String text() {
        return name;
    }

    public boolean isDefault() {
        // Only a stored 1 reads as true; null, as when the field was absent from the JSON, or any
        // other number reads as false.
        return isDefault != null && isDefault == 1;
    }

    public boolean isDefaultShow() {
        return isDefaultShow != null && isDefaultShow == 1;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault ? 1 : 0;
    }

    public void setDefaultShow(boolean aDefault) {
        isDefaultShow = aDefault ? 1 : 0;
    }

    public void setIssueCategoryId(long issueCategoryId) {
        this.issueCategoryId = issueCategoryId;
    }

    public void setIssueCount(Integer issueCount) {
        this.issueCount = issueCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}

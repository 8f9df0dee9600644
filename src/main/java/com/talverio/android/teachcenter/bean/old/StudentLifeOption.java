/*
 * One selectable option in a life record, identified by id, parent pId and templateId, with a
 * name, a pType code, an int selection flag and a rank. Its two constructors fill different
 * fields: one sets only the tag mode, the other the identity and selection fields. The second
 * leaves mTagType at 0, so isEditTag is false for it. Fields marked @Keep are kept, under their
 * names, by Android code shrinking.
 */
package com.talverio.android.teachcenter.bean.old;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

public class StudentLifeOption extends Base {

    /**
     * Typed as Object, so it holds whatever value is assigned; callers must check its runtime type
     * before use.
     */
    @Keep
    private Object lifeId;
    @Keep
    private int lifeOptionId;

    private Long id;

    private Long pId;

    @Keep
    private Long templateId;

    private String name;

    private int pType;

    /**
     * An int flag rather than a boolean; this class stores it without interpreting it.
     */
    private int isSelected;

    @Keep
    private double rank;

    /**
     * 用于口袋单业务使用 在口袋单中标识多选不多选
     * 1 可以编辑 即编辑操作 2查看操作
     */
    private int mTagType;

    public StudentLifeOption(int tagType) {
        mTagType = tagType;
    }

    public StudentLifeOption(Long id, Long pId, Long templateId, String name, int pType, int isSelected) {
        this.id = id;
        this.pId = pId;
        this.templateId = templateId;
        this.name = name;
        this.isSelected = isSelected;
        this.pType = pType;
    }

    /**
     * True only for mTagType 1; 2, 0 or any other value gives false.
     */
    public boolean isEditTag() {
        return mTagType == 1;
    }

    public Long getId() {
        return id;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public Object getLifeId() {
        return lifeId;
    }

    public int getLifeOptionId() {
        return lifeOptionId;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public int getmTagType() {
        return mTagType;
    }

    public Long getpId() {
        return pId;
    }

    public int getpType() {
        return pType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setLifeId(Object lifeId) {
        this.lifeId = lifeId;
    }

    public void setLifeOptionId(int lifeOptionId) {
        this.lifeOptionId = lifeOptionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setmTagType(int mTagType) {
        this.mTagType = mTagType;
    }

    public void setpId(Long pId) {
        this.pId = pId;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }
}

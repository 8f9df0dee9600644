/*
 * Describes one life-record item and the choices around it: a display name, hint, image and
 * remark, a list of StudentLifeOption choices, selected menu option ids, and LifeMenuBean lists
 * for the current and initial menu state. Both constructors set name, and the three-argument one
 * also sets optionContent and image. Every other field keeps its Java default, except tagType,
 * which starts at 100. All other state is filled through the setters, which store values and list
 * references as given, without checks or copies.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.teachcenter.bean.LifeMenuBean;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class StudentLife extends Base {

    private long menuId;
    private int resId;

    private boolean isLifeMenu;

    /**
     * 模板标签：
     * 1.编辑编辑tag 100自定义标签
     */
    private int tagType = 100;
    private int lifeId;
    private String name;
    private String hint;

    private String image;
    /**
     * 备注
     */
    private String remark;

    /**
     * Stored as a double and returned unchanged; 0.0 until setRank is called.
     */
    private double rank;

    private List<StudentLifeOption> options;

    private int templateId;

    private String optionContent;

    /**
     * A primitive long, so an unset value reads as 0 rather than null; its accessors are named
     * getsId and setsId.
     */
    private long sId;

    /**
     * 查看口袋单的id
     */
    private List<Long> menuOptionIds;

    private String key;
    //---------数据例外--------
    private List<LifeMenuBean> menuOptions;
    /**
     * Kept as a reference separate from menuOptions; the class never copies one list into the
     * other, so each must be filled by its own setter, and both start null.
     */
    private List<LifeMenuBean> initMenuOptions;
    //0取下拉框标签字符串数组、1取输入框的标签
    @Deprecated
    private int inPutType;
    @Deprecated
    private int OptionType;
    /**
     * Holds a value separate from editValue; neither is derived from the other, and the spelling
     * is used as is by getSlectValue and setSlectValue.
     */
    private String slectValue;
    private String editValue;
    private boolean isMoreSelect;


    /**
     * Sets only the name; tagType keeps 100 and every list field stays null, so callers must
     * null-check getOptions, getMenuOptions and the other lists before iterating.
     */
    public StudentLife(String name) {
        this.name = name;
    }

    public String getEditValue() {
        return editValue;
    }

    public String getHint() {
        return hint;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reads a deprecated field; both it and OptionType read 0 when never set.
     */
    public int getInPutType() {
        return inPutType;
    }

    public List<LifeMenuBean> getInitMenuOptions() {
        return initMenuOptions;
    }

    public String getKey() {
        return key;
    }

    public int getLifeId() {
        return lifeId;
    }

    public long getMenuId() {
        return menuId;
    }

    public List<Long> getMenuOptionIds() {
        return menuOptionIds;
    }

    public List<LifeMenuBean> getMenuOptions() {
        return menuOptions;
    }

    public String getName() {
        return name;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public int getOptionType() {
        return OptionType;
    }

    public List<StudentLifeOption> getOptions() {
        return options;
    }

    public double getRank() {
        return rank;
    }

    public String getRemark() {
        return remark;
    }

    public int getResId() {
        return resId;
    }

    public String getSlectValue() {
        return slectValue;
    }

    /**
     * Returns 100 unless setTagType changed it, because of the field initializer; neither
     * constructor touches it.
     */
    public int getTagType() {
        return tagType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public long getsId() {
        return sId;
    }

    public boolean isLifeMenu() {
        return isLifeMenu;
    }

    public boolean isMoreSelect() {
        return isMoreSelect;
    }

    public void setEditValue(String editValue) {
        this.editValue = editValue;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInPutType(int inPutType) {
        this.inPutType = inPutType;
    }

    public void setInitMenuOptions(List<LifeMenuBean> initMenuOptions) {
        this.initMenuOptions = initMenuOptions;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLifeId(int lifeId) {
        this.lifeId = lifeId;
    }

    public void setLifeMenu(boolean lifeMenu) {
        isLifeMenu = lifeMenu;
    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    public void setMenuOptionIds(List<Long> menuOptionIds) {
        this.menuOptionIds = menuOptionIds;
    }

    public void setMenuOptions(List<LifeMenuBean> menuOptions) {
        this.menuOptions = menuOptions;
    }

    public void setMoreSelect(boolean moreSelect) {
        isMoreSelect = moreSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionType(int optionType) {
        OptionType = optionType;
    }

    public void setOptions(List<StudentLifeOption> options) {
        this.options = options;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSlectValue(String slectValue) {
        this.slectValue = slectValue;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setsId(long sId) {
        this.sId = sId;
    }

    /**
     * Fills optionContent and image as well as name; all other fields keep the same defaults as in
     * the one-argument form.
     */
    public StudentLife(String name, String optionContent, String image) {
        this.name = name;
        this.optionContent = optionContent;
        this.image = image;
    }
}

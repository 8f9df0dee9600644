package com.talverio.android.teachcenter.bean.dto;

import com.smart.android.dialog.wheel.IPickerModel;

import java.io.Serializable;
import java.util.List;

/**
 * Forms a tree of realia type dictionary entries through childrens and exposes each node to the
 * wheel picker through IPickerModel.
 */
public class ToolLocalBean implements IPickerModel, Serializable {
    public List<ToolLocalBean> childrens;
    public int code;/**字典编号。 */
    public String content;/**字典描述。 */
    public String name;/**名称。 */
    public long realiaTypeCodeId;/**主键。 */

    /**
     * Returns realiaTypeCodeId as a decimal string, so 42 becomes "42". It does not use the int
     * code field.
     */
    @Override
    public String getCode() {
        return realiaTypeCodeId + "";
    }

    @Override
    public String getName() {
        return name;
    }
}

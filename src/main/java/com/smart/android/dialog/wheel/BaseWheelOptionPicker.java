/*
 * Keeps a wheel's selected position in step with a chosen option, matching options by code rather
 * than by object identity. setPickedOption stores the option and moves the wheel, and setData
 * re-runs the match against the new list. setPickedOptionNoUpdate only stores the option.
 */
package com.smart.android.dialog.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.List;

public class BaseWheelOptionPicker extends BaseWheelPicker{

    private IPickerModel pickedOption;

    public BaseWheelOptionPicker(Context context) {
        super(context);
    }


    public BaseWheelOptionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Selects the first entry whose getCode equals the model's by TextUtils.equals, where two null
     * codes also match; a null model or no match sets position -1.
     */
    private void selectOption(IPickerModel model){
        List<IPickerModel> models=getData();
        if(model!=null){
            for (int i = 0; i < models.size(); i++) {
                if(TextUtils.equals(models.get(i).getCode(),model.getCode())){
                    setSelectedItemPosition(i);
                    return;
                }
            }
        }
        setSelectedItemPosition(-1);

    }

    /**
     * 获取选择的对象
     * @return IPickerModel
     */
    public IPickerModel getPickedOption() {
        return pickedOption;
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        selectOption(this.pickedOption);
    }

    /**
     * 选择对象并且更新选中位置
     * @param pickedOption 数据
     */
    public void setPickedOption(IPickerModel pickedOption) {
        this.pickedOption = pickedOption;
        selectOption(pickedOption);
    }


    /**
     * 选择对象
     * @param pickedOption 数据
     */
    public void setPickedOptionNoUpdate(IPickerModel pickedOption) {
        this.pickedOption = pickedOption;
    }

}

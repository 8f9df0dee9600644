package com.smart.android.dialog.wheel;

/**
 * An option of the wheel pickers: the code identifies it, the name is what the wheel shows.
 */
public interface IPickerModel {
    String getCode();

    String getName();
}

/*
 * Offers the temperatures as indexes 0 to 70 of a NumberPicker, whose displayed strings are the
 * tenths from MIN to MAX. The picked index is converted back to degrees only when the positive
 * button is pressed.
 */
package com.talverio.android.teachcenter.ui.popupwindow;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Picks a body temperature from 35.0 to 42.0 °C in tenths; 确定 reports it to the SelectListener.
 */
public class TemperatureDialogFragment extends DialogFragment {
    /**
     * Values are tenths of a degree: 350 is 35.0, 420 is 42.0, and START 365 preselects 36.5 at
     * index 15.
     */
    private static final int MIN = 350, MAX = 420, START = 365;
    private SelectListener selectListener;

    public interface SelectListener {
        void onTemperatureSelected(double temperature);
    }

    public static TemperatureDialogFragment newInstance() {
        return new TemperatureDialogFragment();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NumberPicker picker = new NumberPicker(requireContext());
        String[] values = new String[MAX - MIN + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf((MIN + i) / 10.0);
        }
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(START - MIN);
        // Stops the wheel from wrapping from 42.0 round to 35.0.
        picker.setWrapSelectorWheel(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle("体温(℃)")
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (selectListener != null) {
                        // Converts the index back to degrees: index 15 gives (350 + 15) / 10.0 =
                        // 36.5. The listener lives only in memory, so a dialog that the system
                        // recreates reports nothing.
                        selectListener.onTemperatureSelected((MIN + picker.getValue()) / 10.0);
                    }
                })
                .create();
    }
}

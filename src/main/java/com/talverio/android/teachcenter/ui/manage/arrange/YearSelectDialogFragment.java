/*
 * Shows a bottom-anchored dialog with a one-column year wheel inside its own layout, and reports
 * the chosen year to a SelectYearListener. onViewCreated styles the window, builds the wheel on
 * the current year and seeds selectedDate. Each wheel scroll calls onTimeSelectChanged, which
 * overwrites selectedDate. Confirm formats that date as a year string and passes both the string
 * and its parsed int to the listener before dismissing; cancel only dismisses. The caller must set
 * the listener with setSelectYearListener, or confirm just closes the dialog.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;

import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 年份选择 dialogFragment
 */
public class YearSelectDialogFragment extends DialogFragment implements OnTimeSelectChangeListener {
    /**
     * Set by the time-change callback onTimeSelectChanged(Date) and seeded in onViewCreated; confirmSelection reads
     * it, so it must be non-null before the confirm button is reachable.
     */
    private TextView cancelText;
    private TextView confirmText;
    private TimePickerView timePicker;
    private LinearLayout pickerContainer;
    private Calendar selectedCalendar;
    /**
     * Last date the wheel reported. It is seeded with the current time at the end of
     * onViewCreated, so confirming without scrolling gives the current year.
     */
    private Date selectedDate;
    SelectYearListener listener;

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    public static YearSelectDialogFragment newInstance() {
        Bundle args = new Bundle();
        YearSelectDialogFragment fragment = new YearSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void confirmSelection() {
        if (listener != null) {
            // The same year string is parsed into the int argument, so both values the listener
            // receives describe the same year.
            String year = DateTime.formatYear(selectedDate.getTime());
            listener.onYearSelected(year, Integer.valueOf(year));
        }
        dismiss();
    }


    @Override
    public void onTimeSelectChanged(Date date) {
        this.selectedDate = date;
    }

    public void setSelectYearListener(SelectYearListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_year_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Window window = getDialog().getWindow();
        // Zero decor padding, together with the transparent background below, lets the layout span
        // the full screen width instead of sitting inside the default dialog inset.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //消除圆角
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

        cancelText = view.findViewById(R.id.text_cancel);
        confirmText = view.findViewById(R.id.text_confirm);
        cancelText.setOnClickListener(this::onCancelClick);
        confirmText.setOnClickListener(this::onConfirmClick);
        pickerContainer = view.findViewById(R.id.picker);
        selectedCalendar = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        startTime.set(2015, Calendar.JANUARY, 23);
        Calendar endTime = Calendar.getInstance();
        // The range ends on the last day of the year two years after the current one, so the wheel
        // also offers future years.
        endTime.set(endTime.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);
        // No select listener is passed to the builder, so the chosen year reaches this class only
        // through setTimeSelectChangeListener(this). Since only the first setType flag is true,
        // the wheel shows years alone.
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(getActivity(), null);
        pickerBuilder.setTimeSelectChangeListener(this)
                .setLayoutRes(R.layout.picker_view_base_layout, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setType(new boolean[]{true, false, false, false, false, false})// 年月日时分秒
                .setLabel("年", "", "", "", "", "")// 中文显示
                .setDividerColor(0xFF444444)
                .setContentTextSize(20)
                .setDate(selectedCalendar)
                .setRangDate(startTime, endTime)// 起止日期
                .setDecorView(pickerContainer)
                .setOutSideColor(Color.TRANSPARENT)
                .setOutSideCancelable(false);
        // Using pickerContainer as the decor view and showing into it places the wheel inside this
        // dialog's layout rather than in a separate popup, with the picker's own outside-tap
        // cancel turned off.
        timePicker = pickerBuilder.build();
        timePicker.show(pickerContainer);
        selectedDate = selectedCalendar.getTime();
    }


    public interface SelectYearListener {
        void onYearSelected(String year, int yearValue);
    }
}

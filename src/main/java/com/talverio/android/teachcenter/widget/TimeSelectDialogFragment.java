/*
 * Shows a full-width dialog docked at the bottom of the screen, with a wheel date picker inside,
 * and reports the chosen moment to a listener set by the caller. A factory puts the starting time
 * and the date-only flag into the arguments. onViewCreated reads them, styles the dialog window,
 * wires the two buttons and builds the picker inside the inflated container. Each wheel change
 * updates selectedDate through onTimeSelectChanged, and confirm passes that value to the listener,
 * formatted with or without the time part, before dismissing. Cancel dismisses without telling
 * anyone.
 */
package com.talverio.android.teachcenter.widget;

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
 * 选择日期对话框
 */
public class TimeSelectDialogFragment extends DialogFragment implements OnTimeSelectChangeListener {

    /**
     * Starting point for the picker, built in onViewCreated: the passed time when it is positive,
     * otherwise the current time.
     */
    private Calendar calendar;
    private TimePickerView pickerView;
    private LinearLayout containerLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Latest wheel value. It is seeded from calendar after the picker is built, so confirming
     * without scrolling returns the starting time.
     */
    private Date selectedDate;


    /**
     * 取消操作
     */
    void onCancelClick(View v) {
        // Closes the dialog without calling the listener.
        this.dismiss();
    }

    /**
     * 确认提交
     */
    void onConfirmClick(View v) {
        confirm();
    }

    /**
     * 创建实例
     */
    public static TimeSelectDialogFragment newInstance(long longDate, boolean isYmd) {
        // These keys must match the ones onViewCreated reads. A longDate of zero or less later
        // falls back to the current time.
        Bundle bundle = new Bundle();
        bundle.putLong("longData", longDate);
        bundle.putBoolean("isYMD", isYmd);

        TimeSelectDialogFragment fragment = new TimeSelectDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    //不带时间参数，默认当前时间
    public static TimeSelectDialogFragment newYmdInstance(boolean isYmd) {
        // Leaves out the time key, so onViewCreated starts the picker at the current time.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isYMD", isYmd);

        TimeSelectDialogFragment fragment = new TimeSelectDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Needs onViewCreated to have run, since selectedDate is first set there. Both branches give
     * the listener the same millisecond value; only the string differs, date only when isYmd is
     * true, date and time otherwise. With no listener the dialog still closes.
     */
    private void confirm() {
        if (selectListener != null) {
            long longDate = selectedDate.getTime();
            if (isYmd) {
                selectListener.onDateSelected(DateTime.formatDate(longDate), longDate);

            } else {
                selectListener.onDateSelected(DateTime.formatDateTime(longDate), longDate);
            }
        }
        this.dismiss();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private SelectListener selectListener;

    //是否显示年月日，不显示时分秒
    boolean isYmd = false;


    /**
     * Receives the formatted text and the raw epoch milliseconds of the confirmed choice.
     */
    public interface SelectListener {
        void onDateSelected(String dateStr, long longDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.U0, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A transparent background and zero decor padding let the inflated layout draw edge to
        // edge. Gravity BOTTOM with MATCH_PARENT width docks the dialog as a bottom sheet.
        Window dialogWindow = this.getDialog().getWindow();
        this.getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0); //消除边距
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp); //将属性设置给窗体

        containerLayout = (LinearLayout) view.findViewById(R.id.j2);
        cancelButton = (TextView) view.findViewById(R.id.S4);
        confirmButton = (TextView) view.findViewById(R.id.R6);

        cancelButton.setOnClickListener(v -> onCancelClick(v));

        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        // getArguments() is read without a null check, so the fragment has to be created through
        // one of the factories.
        if (getArguments().containsKey("isYMD")) {
            isYmd = getArguments().getBoolean("isYMD");
        }

        if (getArguments().containsKey("longData")) {
            long longDate = getArguments().getLong("longData");
            if (longDate > 0) {
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longDate);
            } else {
                calendar = Calendar.getInstance();
            }
        } else {
            calendar = Calendar.getInstance();
        }


        //开始年份
        Calendar startYear = Calendar.getInstance();
        startYear.set(2015, Calendar.JANUARY, 1);

        //结束年份
        Calendar endYear = Calendar.getInstance();
        // The upper bound follows the clock: if the current year is N, picking is allowed up to
        // the last day of year N+2.
        endYear.set(endYear.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);

        boolean isPicker = false;

        // No select callback is given to the builder; the result comes only from
        // onTimeSelectChanged, which this fragment receives on every wheel change.
        TimePickerBuilder pvTimeBuilder = new TimePickerBuilder(getActivity(), null);
        // The six type flags are year, month, day, hour, minute and second. Hour and minute show
        // only when isYmd is false, and seconds never show. setDecorView places the picker inside
        // the dialog's own container, and outside taps do not cancel it because isPicker is false.
        pvTimeBuilder
                .setTimeSelectChangeListener(this)
                .setLayoutRes(R.layout.F3, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setType(new boolean[]{true, true, true, !isYmd, !isYmd, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(0xFF444444)
                .setContentTextSize(20)
                .setDate(calendar)
                .setRangDate(startYear, endYear)
                .setDecorView(containerLayout)
                .setOutSideColor(0)
                .setOutSideCancelable(isPicker);

        pickerView = pvTimeBuilder.build();
        pickerView.show();

        selectedDate = calendar.getTime();
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        // Called by the picker on each wheel change; keeps the latest value for confirm.
        selectedDate = date;
    }


}

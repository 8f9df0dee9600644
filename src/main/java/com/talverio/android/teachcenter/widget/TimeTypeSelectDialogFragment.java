/*
 * Shows a dialog docked at the bottom of the screen with a wheel picker whose visible columns
 * depend on an integer time type, and returns the chosen moment to a listener. newInstance stores
 * the starting time and the type in the arguments. onViewCreated reads them, turns the type into
 * column flags, styles the window, wires the buttons and builds the picker in the inflated
 * container. Wheel changes land in selectedDate via onTimeSelectChanged, and confirm hands the
 * value to the listener before dismissing; cancel only dismisses.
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
public class TimeTypeSelectDialogFragment extends DialogFragment implements OnTimeSelectChangeListener {

    //设置可选的类型
    private boolean yearEnabled = false;
    /**
     * Column flags, passed in this order to setType. All start false, and only onViewCreated turns
     * any of them on.
     */
    private boolean monthEnabled = false;
    private boolean dayEnabled = false;
    private boolean hourEnabled = false;
    private boolean minuteEnabled = false;
    private boolean secondEnabled = false;

    private Calendar calendar;
    private TimePickerView pickerView;
    private LinearLayout containerLayout;
    private TextView cancelButton;
    private TextView confirmButton;
    private Date selectedDate;

    /**
     * Chooses which columns appear and how confirm builds the string. It stays 0 when the argument
     * is missing.
     */
    private int timeType;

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
    public static TimeTypeSelectDialogFragment newInstance(long longDate, int timeType) {
        // The keys "time" and "timeType" match the reads in onViewCreated. A time of zero or less
        // means the current time.
        Bundle bundle = new Bundle();
        bundle.putLong("time", longDate);
        bundle.putInt("timeType", timeType);

        TimeTypeSelectDialogFragment fragment = new TimeTypeSelectDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Needs onViewCreated to have run, since selectedDate is first set there. dateStr stays empty
     * unless timeType is 1, where it holds the hour-and-minute text. The epoch milliseconds are
     * always passed, so callers using other types must format the value themselves.
     */
    private void confirm() {
        if (selectListener != null) {
            long longDate = selectedDate.getTime();
            String dateStr = "";
            if (timeType == 1) {
                //时分
                dateStr = DateTime.formatTime(longDate);
            }
            selectListener.onDateSelected(dateStr, longDate);
        }
        this.dismiss();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private SelectListener selectListener;

    /**
     * Receives the formatted text, which may be empty, and the raw epoch milliseconds.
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

        // A transparent background, zero padding, bottom gravity and MATCH_PARENT width dock the
        // dialog as a full-width bottom sheet.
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


        // getArguments() is read without a null check, so the fragment has to come from
        // newInstance.
        if (getArguments().containsKey("timeType")) {
            timeType = getArguments().getInt("timeType");
        }

        // Only type 1 turns any column on, namely hour and minute. For any other value every flag
        // stays false, so setType receives six false values.
        if (timeType == 1) {
            hourEnabled = true;
            minuteEnabled = true;
        }

        // A missing time, or a value of zero or less, starts the picker at the current time.
        if (getArguments().containsKey("time")) {
            long longDate = getArguments().getLong("time");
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
        // onTimeSelectChanged. The picker sits inside the dialog's container, and outside taps do
        // not cancel it.
        TimePickerBuilder pvTimeBuilder = new TimePickerBuilder(getActivity(), null);
        pvTimeBuilder
                .setTimeSelectChangeListener(this)
                .setLayoutRes(R.layout.F3, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setType(new boolean[]{yearEnabled, monthEnabled, dayEnabled, hourEnabled, minuteEnabled, secondEnabled})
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

        // Seeds the result, so confirming without touching the wheels returns the starting time.
        selectedDate = calendar.getTime();

    }

    @Override
    public void onTimeSelectChanged(Date date) {
        // Called by the picker on each wheel change; keeps the latest value for confirm.
        selectedDate = date;
    }


}

/*
 * Full-width dropdown popup for choosing a month or a range of months with an embedded year and
 * month picker. A reference month, taken from the constructor's timestamp or the current time,
 * seeds both the start and end values, and reset returns to it. Tapping the start or end label
 * sets selectingField, and each picker change writes the normalized month into whichever field is
 * active; in single mode both fields move together. Confirming checks that start is not after end,
 * builds a label and passes both timestamps to the listener before closing.
 */
package com.talverio.android.datacenter.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.datacenter.R;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

public class MonthSelectPopupWindow implements View.OnClickListener, OnTimeSelectChangeListener {

    /**
     * Receives first-of-month timestamps for start and end plus the display label; dismiss runs
     * whenever the popup closes.
     */
    public interface MonthSelectListener {
        void onRangeSelected(long startTimestamp, long endTimestamp, String text);

        void dismiss();
    }

    private PopupWindow popupWindow;
    private Context context;

    private MonthSelectListener listener;

    private TimePickerView pickerView;
    private TextView startText;
    private TextView endText;
    private LinearLayout filterLayout;
    /**
     * Reference month set in init and not moved afterwards. Reset returns to it, and the 本月 label
     * is chosen by comparing against it.
     */
    private Calendar calendar;
    /**
     * Current start and end months, each stored at the first day at midnight; both begin equal to
     * the reference month.
     */
    private Date startDate;
    private Date endDate;

    // 1: start month is being picked, 2: end month is being picked
    private int selectingField = 1;
    /**
     * When true, picker changes set start and end to the same month, and setSingleMode hides the
     * start/end label row.
     */
    boolean singleMode = false;

    public MonthSelectPopupWindow(Context context, long time) {
        init(context, time);
    }

    /**
     * A time of 0 makes init use the current time.
     */
    public MonthSelectPopupWindow(Context context) {
        init(context, 0l);
    }

    private void init(Context context, long time) {
        this.context = context;

        View datepv = LayoutInflater.from(context).inflate(R.layout.w, null, false);
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(datepv);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        popupWindow.setWidth(displayMetrics.widthPixels);

        popupWindow.setOnDismissListener(() -> notifyDismiss());

        datepv.findViewById(R.id.K).setOnClickListener(this);
        datepv.findViewById(R.id.C).setOnClickListener(this);

        filterLayout = datepv.findViewById(R.id.n);
        startText = datepv.findViewById(R.id.L);
        startText.setTextColor(context.getResources().getColor(R.color.a));
        startText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.e);
        endText = datepv.findViewById(R.id.G);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);

        LinearLayout linearLayout = datepv.findViewById(R.id.m);

        // Any time that is not positive falls back to the current time.
        if (time > 0){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            this.calendar = calendar;
        }else {
            calendar = Calendar.getInstance();
        }
        // Normalizes the reference month to its first day at midnight before it seeds startDate
        // and endDate.
        resetToMonthStart(this.calendar);

        Log.i("MonthSelectPopupWindow", "MonthSelectPopupWindow: " + DateTime.formatMillis(calendar.getTime().getTime(), "yyyy-MM-dd HH:mm:ss"));
        // startDate and endDate are separate objects, so reset can update each one in place with
        // setTime.
        startDate = new Date();
        startDate.setTime(this.calendar.getTime().getTime());
        endDate = new Date();
        endDate.setTime(this.calendar.getTime().getTime());
        startText.setText(DateTime.formatMillis(this.calendar.getTime().getTime(), "yyyy-MM"));
        endText.setText(DateTime.formatMillis(this.calendar.getTime().getTime(), "yyyy-MM"));


        // Lower bound of the picker: January of the year set here, moved to the first day at
        // midnight.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, 2018);
        startCalendar.set(Calendar.MONTH,Calendar.JANUARY);

        resetToMonthStart(startCalendar);

        Calendar endCalendar = Calendar.getInstance();
        // Upper bound: December of next year. set(year, month, day) fixes the date, and the reset
        // below clears the time.
        endCalendar.set(endCalendar.get(Calendar.YEAR) + 1, Calendar.DECEMBER,1);
        resetToMonthStart(endCalendar);
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, null);
        pickerBuilder.setTimeSelectChangeListener(this);
        pickerBuilder.setLayoutRes(R.layout.u, new CustomListener() {
            @Override
            public void customLayout(View view) {
            }
        });
        // Only the year and month columns are shown; the label array lines up with the same six
        // columns.
        pickerBuilder.setType(new boolean[]{true, true, false, false, false
                , false});
        pickerBuilder.setLabel("年", "月", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(calendar)
                .setRangDate(startCalendar, endCalendar)
                .setDecorView(linearLayout)
                .setOutSideColor(0)
                .setOutSideCancelable(false);

        pickerView = pickerBuilder.build();

        // The picker is shown inside linearLayout from the popup's layout rather than in a window
        // of its own.
        pickerView.show(linearLayout);
    }

    private void notifyDismiss() {
        if (listener != null) {
            listener.dismiss();
        }
    }

    /**
     * Moves a calendar to the first day of its month at 00:00:00.000, e.g. the 17th at 14:32:05
     * becomes the 1st at midnight. The argument is changed in place.
     */
    private void resetToMonthStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_MONTH,1);
    }

    public void setListener(MonthSelectListener listener) {
        this.listener = listener;
    }

    public void setSingleMode(boolean isSingle){
        singleMode = isSingle;
        // Hides filterLayout, which init has already looked up from the popup layout.
        filterLayout.setVisibility(View.GONE);
    }

    public void show(View view) {
        popupWindow.showAsDropDown(view);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.L) {
            // 选择开始日期
            Calendar startCal = Calendar.getInstance();
            resetToMonthStart(startCal);
            // setTime replaces every field, so the picker is positioned at startDate itself, which
            // is already at month start.
            startCal.setTime(startDate);
            pickerView.setDate(startCal);

            // Later picker changes now go to startDate.
            selectingField = 1;

            startText.setText(DateTime.formatMillis(startDate.getTime(), "yyyy-MM"));

            startText.setTextColor(context.getResources().getColor(R.color.a));
            startText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.e);
            // The start label is highlighted with drawable e and the end label is grayed with
            // drawable f, showing which field is active.
            endText.setTextColor(Color.parseColor("#CCCCCC"));
            endText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.f);
        } else if (v.getId() == R.id.G) {
            // 选择结束日期
            Calendar startCal = Calendar.getInstance();
            resetToMonthStart(startCal);
            startCal.setTime(endDate);
            pickerView.setDate(startCal);
            // Later picker changes now go to endDate.
            selectingField = 2;

            endText.setText(DateTime.formatMillis(endDate.getTime(), "yyyy-MM"));
            endText.setTextColor(context.getResources().getColor(R.color.a));
            endText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.e);
            startText.setTextColor(Color.parseColor("#CCCCCC"));
            startText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.f);
        } else if (v.getId() == R.id.K) {
            // reset
            selectingField = 1;
            pickerView.setDate(calendar);

            startDate.setTime(calendar.getTime().getTime());
            endDate.setTime(calendar.getTime().getTime());

            startText.setText(DateTime.formatMillis(calendar.getTime().getTime(), "yyyy-MM"));
            startText.setTextColor(context.getResources().getColor(R.color.a));
            startText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.e);

            endText.setText(DateTime.formatMillis(calendar.getTime().getTime(), "yyyy-MM"));
            endText.setTextColor(Color.parseColor("#CCCCCC"));
            endText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.f);
        } else if (v.getId() == R.id.C) {
            // selected
            if (startDate.getTime() > endDate.getTime()){
                ToastUtils.showShortText("结束时间不能小于开始时间！");
                return;
            }

            // If start and end are equal, the label is 本月 when that month is the reference month,
            // and otherwise that month as yyyy-MM. Different months give both months as yyyy-MM
            // joined by " 至 ".
            String selectStr = startDate.getTime() == endDate.getTime() ? (DateTime.formatMillis(startDate.getTime(), "yyyy-MM").equals(DateTime.formatMillis(calendar.getTime().getTime(),"yyyy-MM")) ? "本月" : DateTime.formatMillis(startDate.getTime(), "yyyy-MM")) : DateTime.formatMillis(startDate.getTime(), "yyyy-MM") + " 至 " + DateTime.formatMillis(endDate.getTime(), "yyyy-MM");
            if (listener != null) {
                listener.onRangeSelected(startDate.getTime(), endDate.getTime(), selectStr);
            }
            popupWindow.dismiss();
        }
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        resetToMonthStart(calendar);
        // In single mode both fields get the same month and no label text changes.
        if (singleMode){
            startDate = calendar.getTime();
            endDate = calendar.getTime();
        }else {
            if (selectingField == 1) {
                startDate = calendar.getTime();
                startText.setText(DateTime.formatMillis(startDate.getTime(), "yyyy-MM"));
            } else if (selectingField == 2){
                endDate = calendar.getTime();
                endText.setText(DateTime.formatMillis(endDate.getTime(), "yyyy-MM"));
            }
        }
    }
}

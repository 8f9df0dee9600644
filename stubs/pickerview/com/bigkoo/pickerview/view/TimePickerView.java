// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: wheels for the chosen
// ones of year, month, day, hour, minute and second, kept inside the range and to real days of the
// month. Each settled wheel reports the time to OnTimeSelectChangeListener; the confirm button of the
// default title bar reports it to OnTimeSelectListener and closes the picker.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder options;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] firstValues = new int[6];
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar date = Calendar.getInstance();
    private TextView titleView;

    public TimePickerView(TimePickerBuilder options) {
        super(options);
        this.options = options;
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (options.startDate != null) start.setTime(options.startDate.getTime());
        if (options.endDate != null) end.setTime(options.endDate.getTime());

        ViewGroup wheelParent = contentContainer;
        // This stub inflates the custom layout even when no listener is set, and puts the wheels
        // at its end if it has no "timepicker" view; the library inflates the layout only when a
        // CustomListener is set and looks up the wheels' parent by that id.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View holder = id == 0 ? null : custom.findViewById(id);
            if (holder instanceof ViewGroup) wheelParent = (ViewGroup) holder;
            else if (custom instanceof ViewGroup) wheelParent = (ViewGroup) custom;
        } else {
            contentContainer.addView(titleBar());
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final WheelView wheel = wheels[i] = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setTextSize(options.contentTextSize);
            wheel.setDividerColor(options.dividerColor);
            wheel.setLabel(options.labels[i]);
            wheel.setOnItemSelectedListener(index -> onWheelSelected());
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheelParent.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private View titleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        titleView = barText(options.titleText, options.titleColor);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", options.submitColor);
        submit.setOnClickListener(v -> {
            if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(getTime(), clickView);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    private TextView barText(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setTitleText(String text) {
        if (titleView != null) titleView.setText(text);
    }

    /** Turns the wheels to this time (kept inside the range). */
    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        date.set(Calendar.MILLISECOND, 0);
        if (date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
        int y = date.get(Calendar.YEAR), m = date.get(Calendar.MONTH);
        boolean startYear = y == start.get(Calendar.YEAR), endYear = y == end.get(Calendar.YEAR);
        boolean startMonth = startYear && m == start.get(Calendar.MONTH), endMonth = endYear && m == end.get(Calendar.MONTH);
        fill(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        fill(1, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12);
        fill(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1, endMonth ? end.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH));
        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);
    }

    private void fill(int i, int from, int to) {
        if (wheels[i] == null) return;
        List<Integer> values = new ArrayList<>();
        for (int v = from; v <= to; v++) values.add(v);
        firstValues[i] = from;
        wheels[i].setAdapter(new ArrayWheelAdapter<>(values));
        wheels[i].setCurrentItem(value(i) - from);
    }

    private int value(int i) {
        return date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private void onWheelSelected() {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        int day = date.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int v = firstValues[i] + wheels[i].getCurrentItem();
            if (i == 2) day = v;
            else picked.set(FIELDS[i], i == 1 ? v - 1 : v);
        }
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        setDate(picked);
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(getTime());
    }

    private Date getTime() {
        return date.getTime();
    }
}

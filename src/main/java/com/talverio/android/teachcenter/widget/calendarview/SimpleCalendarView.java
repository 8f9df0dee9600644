/*
 * Wraps a CalendarRecycleView with a year-and-month title and four buttons that step the shown
 * month or year. The year, month and day fields track the displayed month and the last chosen
 * date. Button taps change them and push the new month to the grid, while setDate loads a
 * timestamp into both the grid and the title. Selection changes from the grid come back through
 * dispatchDateChanged, which turns the chosen day into epoch milliseconds for an optional
 * OnSelectDateListener, or reports 0 when nothing is selected. So 0 means no date both going in
 * and coming out.
 */
package com.talverio.android.teachcenter.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.talverio.android.teachcenter.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Set;

/**
 * 日历View
 */

public class SimpleCalendarView extends LinearLayout implements View.OnClickListener {

    private TextView titleText;
    private CalendarRecycleView calendarView;
    /**
     * month runs from 1 to 12, unlike java.util.Calendar; day is set only by setDate and by
     * selections in the grid.
     */
    private int year, month, day;

    public SimpleCalendarView(Context context) {
        super(context);
        initView();
    }

    public SimpleCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private String formatDate(long timeMillis) {
        // Built with the default locale and time zone each time the method is called.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
        // The long is boxed, and DateFormat treats a Number argument as epoch milliseconds.
        return dateFormat.format(timeMillis);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_simple_calendar, this);
        titleText = (TextView) rootView.findViewById(R.id.tv_calendar_title);

        View previousYear = rootView.findViewById(R.id.calendar_previous_year);
        // this::onClick sends all four buttons to the single onClick below, which tells them apart
        // by view id.
        previousYear.setOnClickListener(this::onClick);

        View nextYear = rootView.findViewById(R.id.calendar_next_year);
        nextYear.setOnClickListener(this::onClick);

        View previousMonth = rootView.findViewById(R.id.calendar_previous_month);
        previousMonth.setOnClickListener(this::onClick);

        View nextMonth = rootView.findViewById(R.id.calendar_next_month);
        nextMonth.setOnClickListener(this::onClick);

        calendarView = rootView.findViewById(R.id.calendar_recycle_view);
        calendarView.setOnCalendarDateListener(map -> dispatchDateChanged(map));
    }

    private void dispatchDateChanged(ArrayMap<String, BaseDateEntity> map) {
        BaseDateEntity selectedDate = null;
        // The loop keeps the last entry. The adapter's click handler leaves at most one, so that
        // entry is the selected day, and an empty map leaves the result null.
        Set<String> dates = map.keySet();
        for (String s : dates) {
            selectedDate = map.get(s);
        }

        if (selectedDate != null) {
            this.year = selectedDate.year;
            this.month = selectedDate.month;
            this.day = selectedDate.day;
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1. Hour, minute and the other fields
            // not set here keep the current time's values from getInstance.
            calendar.set(year, month - 1, day);
            if (dateListener != null) {
                dateListener.onDateSelected(calendar.getTimeInMillis());
            }
        } else {
            if (dateListener != null) {
                // 0 signals that the selection was cleared.
                dateListener.onDateSelected(0);
            }
        }
    }

    private void updateTitle() {
        Calendar calendar = Calendar.getInstance();
        // 标题只显示年月，用当月1号避免日期溢出到下个月
        calendar.set(year, month - 1, 1);
        String text = formatDate(calendar.getTimeInMillis());
        titleText.setText(text);
    }

    /**
     * 外部设置日期用来显示
     */
    public void setDate(long timeInMillis) {
        boolean updateTitle;
        // 0 means no date: the grid shows the current month with nothing selected.
        if (timeInMillis == 0) {
            timeInMillis = System.currentTimeMillis();
            updateTitle = false;
        } else {
            updateTitle = true;
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);

        // The boolean decides whether this day is selected in the grid.
        calendarView.selectDate(timeInMillis, updateTitle);
        String s = formatDate(timeInMillis);
        titleText.setText(s);
    }

    public void clearSelection() {
        calendarView.clearSelection();
    }

    @Override
    public void onClick(View v) {
        // Year steps leave the month as it is. Month steps roll over, so month 1 minus one becomes
        // month 12 of the previous year.
        if (v.getId() == R.id.calendar_previous_year) {
            year--;
        } else if (v.getId() == R.id.calendar_previous_month) {
            month--;
            if (month < 1) {
                year--;
                month = 12;
            }
        } else if (v.getId() == R.id.calendar_next_year) {
            year++;
        } else if (v.getId() == R.id.calendar_next_month) {
            month++;
            if (month > 12) {
                year++;
                month = 1;
            }
        }
        // The grid switches month but its selection map is left alone, and day does not change.
        calendarView.updateMonth(year, month);
        updateTitle();
    }

    public interface OnSelectDateListener {
        void onDateSelected(long timeInMillis);
    }

    /**
     * Package-private; while it is null, selections are not reported.
     */
    OnSelectDateListener dateListener;

    public void setSelectDateListener(OnSelectDateListener listener) {
        this.dateListener = listener;
    }
}

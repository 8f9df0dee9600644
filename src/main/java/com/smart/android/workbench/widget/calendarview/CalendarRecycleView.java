/*
 * Month calendar grid: a seven-column GridLayoutManager lays out the dates that a CalendarTool
 * supplies, one per cell, through CalendarRecycleViewAdapter. showMonth moves the tool to a new
 * month and clears the sign-in records. setRecords then gives the adapter the record map, keyed by
 * date. Taps on cells travel from the adapter's item listener to the OnCalendarDateListener set
 * here.
 */
package com.smart.android.workbench.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.workbench.net.model.SignAllDayModel;

import java.util.HashMap;

public class CalendarRecycleView<T extends BaseDateEntity> extends RecyclerView {
    private CalendarRecycleViewAdapter adapter;
    private CalendarTool calendarTool;
    private Context context;
    private OnCalendarDateListener dateListener;

    public CalendarRecycleView(@NonNull Context context) {
        super(context);
        this.context = context;
        initCalendar();
    }

    public CalendarRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initCalendar();
    }


    public CalendarRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initCalendar();
    }

    /**
     * Every constructor calls this, so the grid, adapter and click forwarding exist however the
     * view is created.
     */
    private void initCalendar() {

        // Seven columns, so each run of seven dates in the list fills one row.
        this.setLayoutManager(new GridLayoutManager(context, 7));

        calendarTool = new CalendarTool();
        adapter = new CalendarRecycleViewAdapter(context, calendarTool.getDateList());
        this.setAdapter(adapter);


        // A tap is forwarded only when a date listener is set; taps before
        // setOnCalendarDateListener are dropped.
        adapter.setOnItemListener(new CalendarRecycleViewAdapter.OnItemListener() {
            @Override
            public void onItemClick(SignAllDayModel date) {
                if (dateListener != null) {
                    dateListener.onDateSelected(date);
                }
            }
        });
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        this.dateListener = listener;
    }


    public void showMonth(int year, int month) {
        calendarTool.updateMonth(year, month); //更新月份数据

        // An empty map draws every current-month cell without a record until setRecords supplies
        // them, and it makes the adapter redraw.
        adapter.setRecordMap(new HashMap<>());
    }

    public void setRecords(HashMap<String, SignAllDayModel> recordMap) {
        calendarTool.getDateList();
        adapter.setRecordMap(recordMap);
    }
}

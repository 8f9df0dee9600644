/*
 * Shows one month as a seven-column grid of day cells whose list comes from a CalendarTool created
 * here. updateMonth and selectDate call setYearMonth on that tool and then refresh the adapter,
 * which reads from the list that getDates returned at construction. Selection state lives in the
 * adapter's map, keyed by the string form of toIdate. Taps in the adapter are passed unchanged to
 * an optional OnCalendarDateListener.
 */
package com.talverio.android.teachcenter.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * 使用RecyclerView的月历View
 */

public class CalendarRecycleView<T extends BaseDateEntity> extends RecyclerView {

    private Context context;
    private CalendarTool calendarTool;
    private CalendarRecycleViewAdapter adapter;
    private OnCalendarDateListener dateListener;

    public CalendarRecycleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CalendarRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CalendarRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Seven columns make each grid row one week.
        setLayoutManager(new GridLayoutManager(context, 7));
        calendarTool = new CalendarTool<>();
        adapter = new CalendarRecycleViewAdapter(context, calendarTool.getDates());
        setAdapter(adapter);
        // The adapter's own map is passed through, not a copy.
        adapter.setOnItemListener(map -> dispatchDateSelected(map));
    }

    private void dispatchDateSelected(ArrayMap<String, BaseDateEntity> map) {
        if (dateListener != null) {
            dateListener.onDateSelected(map);
        }
    }

    public void clearSelection() {
        // An empty map replaces the selection and triggers a rebind, but the date listener is not
        // notified.
        adapter.setSelectedDates(new ArrayMap<>());
    }

    /**
     * 更新Adapter
     *
     * @param year
     * @param month
     */
    public void updateMonth(int year, int month) {
        calendarTool.setYearMonth(year, month);
        // Every cell is rebound, because the whole month's contents may change.
        adapter.notifyDataSetChanged();
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        this.dateListener = listener;
    }

    /**
     * 选择一天
     *
     * @param timeInMillis
     * @param updateTitle  是否选中该日期
     */
    public void selectDate(long timeInMillis, boolean updateTitle) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so adding 1 gives the 1-to-12 month used in this
        // package.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendarTool.setYearMonth(year, month);
        ArrayMap<String, BaseDateEntity> selectedDates = new ArrayMap<String, BaseDateEntity>();
        // When false, the month is still switched but any selection is cleared; the flag decides
        // selection only.
        if (updateTitle) {
            selectedDates.put(String.valueOf(CalendarTool.toIdate(year, month, day)), new BaseDateEntity(year, month, day));
        }
        // setSelectedDates refreshes every cell, which also shows the month switched above.
        adapter.setSelectedDates(selectedDates);
    }

}

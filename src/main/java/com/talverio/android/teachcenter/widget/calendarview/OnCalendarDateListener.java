/*
 * Receives the calendar's selection map, which is empty when a tap cleared the selection.
 */
package com.talverio.android.teachcenter.widget.calendarview;

import androidx.collection.ArrayMap;

public interface OnCalendarDateListener {

    void onDateSelected(ArrayMap<String, BaseDateEntity> selectedDates);
}

/*
 * Receives the record of a tapped current-month calendar date.
 */
package com.smart.android.workbench.widget.calendarview;

import com.smart.android.workbench.net.model.SignAllDayModel;

public interface OnCalendarDateListener {
    void onDateSelected(SignAllDayModel date);
}

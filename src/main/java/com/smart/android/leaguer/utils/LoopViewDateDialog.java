/*
 * Builds everything in the constructor. The date wheel lists each entry's display string and
 * starts on the entry that matches the calendar's day. The hour wheel is shown only with showHour
 * and starts at the calendar's hour. The wheels write their positions into dateIndex and hour,
 * which the confirm button reads. onCreate then pins the window to the bottom of the screen at
 * full width.
 */
package com.smart.android.leaguer.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.android.leaguer.R;
import com.smart.android.utils.model.MyDateModel;
import com.smart.android.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Bottom wheel dialog that picks a day from the given date list (and, with showHour, an hour).
 * Confirm reports a Calendar holding the picked day and the time of day of the calendar given
 * (or the picked hour); cancel reports nothing.
 */
public class LoopViewDateDialog extends Dialog {
    /**
     * The dates list is held by reference, and confirm indexes it with dateIndex, so entries must
     * not be removed while the dialog is open.
     */
    private final ArrayList<MyDateModel> dates;
    /**
     * This calendar is never changed; confirm clones it, so the caller's calendar keeps its value.
     */
    private final Calendar calendar;
    /**
     * Stays 0 when no entry falls on the calendar's day, so the wheel then starts on the first
     * date.
     */
    private int dateIndex;
    /**
     * Set from the calendar even when the hour wheel is hidden, so confirm then writes back the
     * calendar's own hour.
     */
    private int hour;

    public LoopViewDateDialog(Context context, String title, Calendar calendar,
                              ArrayList<MyDateModel> dates, OnDateChooseListener listener) {
        this(context, false, title, calendar, dates, listener);
    }

    public LoopViewDateDialog(Context context, boolean showHour, String title, Calendar calendar,
                              ArrayList<MyDateModel> dates, OnDateChooseListener listener) {
        super(context, R.style.b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loop_date);
        this.dates = dates;
        this.calendar = calendar;
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        ArrayList<String> labels = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < dates.size(); i++) {
            labels.add(dates.get(i).getUidatestr());
            c.setTimeInMillis(dates.get(i).getTime());
            // Matching uses year and day of year only, so time of day is ignored. Later matches
            // overwrite earlier ones, so the last matching entry wins.
            if (c.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                dateIndex = i;
            }
        }
        setupLoop(R.id.lv_date, labels, dateIndex, i -> dateIndex = i);
        LoopView hourView = findViewById(R.id.lv_hour);
        hourView.setVisibility(showHour ? View.VISIBLE : View.GONE);
        if (showHour) {
            ArrayList<String> hours = new ArrayList<>();
            // The labels run from 0 to 23, so a wheel index is the hour of day itself.
            for (int i = 0; i < 24; i++) hours.add(i + "时");
            setupLoop(R.id.lv_hour, hours, hour, i -> hour = i);
        }

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The dialog closes on every confirm, but nothing is reported when there is no
            // listener or the date list is empty.
            dismiss();
            if (listener == null || dates.isEmpty()) return;
            // The clone keeps the given calendar's minutes, seconds, milliseconds and time zone,
            // and c is the scratch calendar from the label loop, reused here.
            Calendar picked = (Calendar) this.calendar.clone();
            c.setTimeInMillis(this.dates.get(dateIndex).getTime());
            // Only the year, month and day come from the picked entry. For example, a calendar at
            // 14:30 gives the picked day at 14:30, or at h:30 when the hour wheel chose h.
            picked.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            picked.set(Calendar.HOUR_OF_DAY, hour);
            listener.onDateChoose(picked);
        });
    }

    private void setupLoop(int id, ArrayList<String> items, int position,
                           com.smart.android.widget.loopview.OnItemSelectedListener l) {
        LoopView loopView = findViewById(id);
        loopView.setListener(l);
        loopView.setItems(items);
        loopView.setInitPosition(position);
        loopView.setTextSize(20F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public interface OnDateChooseListener {
        void onDateChoose(Calendar calendar);
    }
}

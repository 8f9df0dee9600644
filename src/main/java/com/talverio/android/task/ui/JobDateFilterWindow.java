/*
 * Builds a full-width popup for picking a start and an end date, with a wheel picker embedded
 * inside it, and reports the pair to a listener. create wires every button to one instance, fills
 * both fields with today's date and opens the picker within the popup's own layout. Tapping the
 * start or end field switches which date the picker's scroll changes write to. The confirm button
 * validates the pair, dismisses, and then calls onDateSelected. The popup itself appears only when
 * showAtBottom is called.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.task.R;

import java.util.Calendar;
import java.util.Date;

public class JobDateFilterWindow implements View.OnClickListener, OnTimeSelectChangeListener {

    private PopupWindow popup;
    private TextView startView;
    private TextView endView;
    /**
     * Picker changes go to the start date while this is true and to the end date otherwise; it
     * starts on the start date.
     */
    private boolean selectingStart = true;
    private Date startDate;
    private Date endDate;
    private OnDeteSelectListener selectListener;

    private JobDateFilterWindow(PopupWindow popup) {
        this.popup = popup;
    }

    /**
     * The only way to get an instance, because the constructor is private.
     */
    public static JobDateFilterWindow create(Context context) {
        final PopupWindow popup = new PopupWindow(context);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.l, null, false);
        popup.setContentView(view);
        popup.setWidth(context.getResources().getDisplayMetrics().widthPixels);

        final JobDateFilterWindow dateFilterWindow = new JobDateFilterWindow(popup);

        view.findViewById(R.id.v0).setOnClickListener(dateFilterWindow);
        view.findViewById(R.id.i0).setOnClickListener(dateFilterWindow);
        // Closes without notifying the listener.
        view.findViewById(R.id.q).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateFilterWindow != null) dateFilterWindow.dismiss();
            }
        });

        //时间选择器
        TextView startView = view.findViewById(R.id.x0);
        startView.setOnClickListener(dateFilterWindow);

        TextView endView = view.findViewById(R.id.m0);
        endView.setOnClickListener(dateFilterWindow);

        // Both setters put today's date into the field and into the matching Date, so confirming
        // untouched fields sends today for both.
        dateFilterWindow.setStartView(startView);
        dateFilterWindow.setEndView(endView);

        //时间选择器 ，自定义布局
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December. The upper
        // bound is the last day of the year two after the current one.
        startDate.set(2015, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 2, 11, 31);

        TimePickerBuilder builder = new TimePickerBuilder(context, null);
        builder.setTimeSelectChangeListener(dateFilterWindow);
        builder.setLayoutRes(R.layout.o, new CustomListener() {
            @Override
            public void customLayout(View v) {
            }
        });
        // Only the year, month and day wheels are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setLabel("年", "月", "日", "", "", "");
        builder.setDividerColor(0xFF444444);
        builder.setContentTextSize(20);
        builder.setDate(selectedDate);
        builder.setRangDate(startDate, endDate);
        // The picker is drawn inside this container of the popup, not over the activity, and
        // tapping outside it does not cancel it.
        builder.setDecorView((ViewGroup) view.findViewById(R.id.C));
        builder.setOutSideColor(0);
        builder.setOutSideCancelable(false);

        TimePickerView pvCustomTime = builder.build();
        // Opened at once, so the wheels are already visible when the popup appears.
        pvCustomTime.show(startView);
        dateFilterWindow.attachPicker(pvCustomTime);

        return dateFilterWindow;
    }

    /**
     * Bounds are set from the drawable's own minimum size because setCompoundDrawables uses them
     * as given. The icon sits under the text with a 10dp gap.
     */
    private void setCompoundIcon(TextView view, int res) {
        Drawable drawable = view.getContext().getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, null, drawable);
        view.setCompoundDrawablePadding(DisplayUtil.dp2px(view.getContext(), 10));
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void setEndView(TextView v) {
        this.endView = v;
        Calendar now = Calendar.getInstance();
        endView.setText(DateTime.formatDate(now.getTimeInMillis()));
        endDate = now.getTime();
    }

    public void setSelectListener(OnDeteSelectListener listener) {
        this.selectListener = listener;
    }

    public void setStartView(TextView v) {
        this.startView = v;
        Calendar now = Calendar.getInstance();
        startView.setText(DateTime.formatDate(now.getTimeInMillis()));
        startDate = now.getTime();
    }

    public void showAtBottom(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The anchor's on-screen top becomes a negative y offset; an anchor whose top is at 300px
        // gives -300.
        popup.showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);
    }

    @Override
    public void onClick(View v) {
        // Reset clears both dates and both fields; confirming after that passes two nulls.
        if (v.getId() == R.id.v0) {
            startDate = null;
            endDate = null;
            startView.setText(null);
            endView.setText(null);
        }
        else if (v.getId() == R.id.i0) {
            // If start is after end, or only one date is set, a toast is shown and the popup stays
            // open. Two ordered dates, or two nulls, go through.
            if (startDate != null && endDate != null) {
                if (startDate.getTime() > endDate.getTime()) {
                    ToastUtils.showShortText("开始时间小于结束时间");
                    return;
                }
            }
            else if (startDate == null && endDate != null) {
                ToastUtils.showShortText("请选择开始时间");
                return;
            }
            else if (startDate != null && endDate == null) {
                ToastUtils.showShortText("请选择结束时间");
                return;
            }
            // Without a listener, the confirm tap does nothing and the popup stays open.
            if (selectListener != null) {
                popup.dismiss();
                selectListener.onDateSelected(startDate, endDate);
            }
        }
        else if (v.getId() == R.id.x0) {
            // The active field gets icon f and the other field gets icon g; the end-field branch
            // below swaps them.
            selectingStart = true;
            setCompoundIcon(startView, R.drawable.f);
            setCompoundIcon(endView, R.drawable.g);
        }
        else if (v.getId() == R.id.m0) {
            selectingStart = false;
            setCompoundIcon(startView, R.drawable.g);
            setCompoundIcon(endView, R.drawable.f);
        }
    }

    /**
     * 通知选中时间
     */
    @Override
    public void onTimeSelectChanged(Date date) {
        // Runs on every wheel change, so the active field and its date follow the picker live.
        if (selectingStart) {
            startDate = date;
            startView.setText(DateTime.formatDate(date.getTime()));
        }
        else {
            endDate = date;
            endView.setText(DateTime.formatDate(date.getTime()));
        }
    }

    public void attachPicker(TimePickerView pvCustomTime) {
    }

    /**
     * Both dates may be null after a reset.
     */
    public interface OnDeteSelectListener {

        void onDateSelected(Date start, Date end);
    }
}

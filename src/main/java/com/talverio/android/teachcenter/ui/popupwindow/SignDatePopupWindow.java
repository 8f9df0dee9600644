/*
 * Builds seven fixed day rows once, in the constructor, from the current time, and wraps them in a
 * full-width focusable popup shown below an anchor. Each row's click lambda carries its own time
 * and label, reports them to the listener if one is set, and closes the popup. Any close, whether
 * by a pick or otherwise, then reaches the listener's dismiss.
 */
package com.talverio.android.teachcenter.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day list shown below the filter tabs of the course sign-in screen: today and the six days before
 * it ("今天", "昨天", then yyyy-MM-dd). Picking a day reports its time in milliseconds and its label.
 */
public class SignDatePopupWindow {
    private static final int DAYS = 7;
    private PopupWindow popupWindow;
    private DateSelectListener dateSelectListener;

    public interface DateSelectListener {
        void onDateSelected(long date, String dateString);

        void dismiss();
    }

    public SignDatePopupWindow(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);
        int pad = DisplayUtil.dip2px(context, 15);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            // The time is read before the day is moved back, so row i holds the construction time
            // minus i days at the same time of day. For example, a window built at 14:30 has row 3
            // three days earlier at 14:30, labelled with that date.
            long date = day.getTimeInMillis();
            String label = i == 0 ? "今天" : i == 1 ? "昨天" : format.format(day.getTime());
            TextView item = new TextView(context);
            item.setPadding(pad, pad, pad, pad);
            item.setText(label);
            item.setTextColor(context.getResources().getColor(R.color.itemTextNormal));
            item.setBackgroundResource(R.drawable.itemBackgroundNormal);
            item.setOnClickListener(v -> {
                if (dateSelectListener != null) dateSelectListener.onDateSelected(date, label);
                // The field is read when the row is clicked, and by then it has been assigned
                // after the loop.
                popupWindow.dismiss();
            });
            container.addView(item);
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOnDismissListener(() -> {
            if (dateSelectListener != null) dateSelectListener.dismiss();
        });
    }

    public void setDateSelectListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}

/*
 * Holds a day and end-day pair and builds display text from them. The static getRecordDate helper
 * uses com.smart.android.utils.DateTime for day checks and pattern formatting. The instance
 * getters format day, and for the week text also endDay, into labels.
 */
package com.talverio.android.teachcenter.bean.old;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.talverio.android.user.bean.Base;

public class DateTime extends Base {
    private long day;
    private long endDay;

    /**
     * Returns the first fixed label when time falls on the same day as endDay. It returns the
     * second when it is not but time is today. Only the checks shown are made, and the first match
     * wins.
     */
    public static SpannableStringBuilder getRecordDate(long time, long endDay) {
        SpannableStringBuilder DateSSB = new SpannableStringBuilder();
        if (com.smart.android.utils.DateTime.isSameDay(time, endDay)) {
            DateSSB.append("今天");
        } else if (com.smart.android.utils.DateTime.isToday(time)) {
            DateSSB.append("昨天");
        } else {
            // Formats time twice with the patterns "dd" and "M月", then appends the day before the
            // month.
            String date = new com.smart.android.utils.DateTime(time).format2("dd");
            String month = new com.smart.android.utils.DateTime(time).format2("M月");
            DateSSB.append(date);
            DateSSB.append(month);
            // Sizes the day digits at 27dp and the rest at 14dp, because the true flag means dip
            // units. For "05" the span covers indices 0 to 2, and the month part runs from 2 to
            // the end.
            DateSSB.setSpan(new AbsoluteSizeSpan(27, true), 0, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            DateSSB.setSpan(new AbsoluteSizeSpan(14, true), date.length(), DateSSB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return DateSSB;
    }

    public long getDay() {
        return day;
    }

    public long getEndDay() {
        return endDay;
    }

    /**
     * Formats day alone with the pattern "yyyy年MM月dd日". getUIMonth drops the day part.
     */
    public String getUIDay() {
        return new com.smart.android.utils.DateTime(day).format2("yyyy年MM月dd日");
    }

    public String getUIMonth() {
        return new com.smart.android.utils.DateTime(day).format2("yyyy年MM月");
    }

    /**
     * Joins day and endDay, each formatted with "dd日", using a hyphen. So a week from the 3rd to
     * the 9th reads "03日-09日".
     */
    public String getUIWeek() {
        return String.format("%s-%s", new com.smart.android.utils.DateTime(day).format2("dd日"), new com.smart.android.utils.DateTime(endDay).format2("dd日"));
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }
}

/*
 * Formatting helpers for chart labels. They build a two-line styled label, turn colour resources
 * into hex text, convert money from cents to yuan, format percentages and round up an axis
 * maximum. centsToYuan works exactly through BigDecimal and a shared 0.01 multiplier. The
 * deprecated helpers use plain float maths.
 */
package com.talverio.android.datacenter.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class ChartUtil {

    private static volatile BigDecimal centUnit;

    /**
     * Builds "label\nvalue"; titleLength is the full text length, newline included. The label part
     * is enlarged 1.7 times, and the newline plus the value are grey.
     */
    public static SpannableString buildSpannableLabel(String label, String value) {

        int labelLength = label.length();
                int titleLength = label.length() + value.length() +1;

        String title = label + "\n" + value;

        SpannableString ss = new SpannableString(title);
        ss.setSpan(new RelativeSizeSpan(1.7f), 0, labelLength, 0);
        ss.setSpan(new StyleSpan(Typeface.NORMAL),0, labelLength, 0);
        ss.setSpan(new StyleSpan(Typeface.ITALIC),titleLength - labelLength, titleLength, 0);

        ss.setSpan(new ForegroundColorSpan(Color.GRAY),labelLength, titleLength, 0);
        return ss;

    }

    /**
     * Returns the resolved ARGB colour in lower-case hex with alpha first, so an opaque colour
     * gives for example "#ff46ae84".
     */
    public static String getColorHexString(Context context, int color) {
        return "#" + Integer.toHexString(context.getResources().getColor(color));
    }

    /**
     * Creates the 0.01 multiplier once and reuses it for every conversion.
     */
    private static synchronized BigDecimal getCentUnit() {
        if (centUnit == null) {
            synchronized (ChartUtil.class) {
                if (centUnit == null) {
                    centUnit = new BigDecimal("0.01");
                }
            }
        }
        return centUnit;
    }

    /**
     * 分转元
     */
    public static double centsToYuan(long cent) {
        // Going through the string keeps the long exact; 12345 cents times 0.01 gives 123.45, and
        // the two-decimal HALF_UP scale leaves such a product unchanged.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(cent));
        bigDecimal = bigDecimal.multiply(getCentUnit());
        bigDecimal = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();

    }

    public static String formatPercent(double count,double all  ){
        // A zero total returns a fixed "0.00%" instead of dividing by zero.
        if(all == 0){return "0.00%";}
        NumberFormat nf=NumberFormat.getInstance();
        //最多保留两位小数
        nf.setMaximumFractionDigits(2);
        // Uses the default locale with up to two decimals and no trailing zeros, so 1 of 3 gives
        // "33.33%" but 1 of 2 gives "50%".
        return nf.format(count/all*100) +"%";
    }

    @Deprecated
    public static float toYuan(float source) {
        // Float maths, so large cent values lose precision.
        return source * 0.01f;
    }

    @Deprecated
    public static String formatTwoDecimals(float source) {

        if (source == 0) {
            return "0.00";
        }

        float result = toYuan(source);

        return String.format("%.2f", result);
    }

    @Deprecated
    public static String formatPercentFixed(float count, float all) {
        if (all == 0) {
            return "0.00%";
        }

        // The ratio is rounded to two places before it is scaled, so the percent keeps only whole
        // numbers: 1 of 3 gives 0.33 and then "33.00%".
        float result = count / all;

        BigDecimal bigDecimal = new BigDecimal(result).setScale(2, BigDecimal.ROUND_HALF_UP);
        String ret = String.format("%.2f%%", bigDecimal.doubleValue() * 100);

        return ret;
    }

    /**
     * Rounds up to the next leading digit: 345.6 gives 400, 300 gives 400, 987 gives 1000 and 0.5
     * gives 1. For a negative value the first character is '-', which Integer.valueOf rejects with
     * NumberFormatException.
     */
    public static int computeAxisMax(float value) {

        String valueStr = String.valueOf(value);
        String[] values = valueStr.split("\\.");
        if (values.length == 0) {
            return 0;
        }

        int intValue = 0;

        String valueIntegerPart = values[0];

        if (valueIntegerPart.length() == 0) {
            return 0;
        }


        intValue = Integer.valueOf(valueIntegerPart.substring(0,1)) +1;

        StringBuffer stringBuffer = new StringBuffer(String.valueOf(intValue));
        for (int i = 0; i < valueIntegerPart.length() - 1; i++) {
            stringBuffer.append("0");
        }

        valueStr = stringBuffer.toString();

        return Integer.valueOf(valueStr);
    }

}

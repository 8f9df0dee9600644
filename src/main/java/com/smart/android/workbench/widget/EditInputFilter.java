/*
 * An InputFilter keeping a field to a non-negative decimal: digits, at most one point, at most two
 * digits after it, and no value above Integer.MAX_VALUE. Returning an empty string rejects the
 * typed text.
 */
package com.smart.android.workbench.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {
    Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    public EditInputFilter() {
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();


        if (TextUtils.isEmpty(sourceText)) {
            // Deleting the first character of e.g. "5.3" returns "0", so the field becomes "0.3"
            // instead of ".3".
            if (dstart==0&&destText.indexOf(".")==1) {
                return "0";
            }
            return "";
        }

        Matcher matcher = pattern.matcher(source);
        if (destText.contains(".")) {

            if (!matcher.matches()) {
                return "";
            }
            if (sourceText.contains(".")) {
                return "";
            }

            int i = destText.indexOf(".");
            // For "1.23", length 4 minus point index 1 is 3, so a digit after the point is
            // refused; "1.2" gives 2 and still allows one.
            if ((destText.trim().length() - i > 2)) {
                if(dstart>i){
                    return "";
                }
            }
        } else {
            if (!matcher.matches() || sourceText.indexOf(".") != sourceText.lastIndexOf(".")) {
                return "";
            }

            // A leading point or zero becomes "0.".
            if (".".equals(source)&&dstart==0) {
                return "0.";
            }

            if ("0".equals(source)&&dstart==0) {
                return "0.";
            }
        }

        String s = destText.substring(0, dstart) + sourceText + destText.substring(dstart, destText.length());
        double v = Double.parseDouble(s);

        // Beyond Integer.MAX_VALUE the replaced text is kept; for a plain insertion, where dstart
        // equals dend, this drops the typed text.
        if (v>Integer.MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;
    }
}

/*
 * Input filter that keeps an amount field to a plain decimal number with at most two digits after
 * the point. Android calls filter() for each edit with the inserted text and the current content.
 * Each rule below can blank the inserted text, and a blank result is turned back into the original
 * span, so the edit is rejected.
 */
package com.smart.android.widget.numedittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class AmountFilter implements InputFilter {
    public AmountFilter() {
        Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        String dValue = dest.toString();
        String sValue = source.toString();
        String result = "";
        if (TextUtils.isEmpty(sValue)) {
            return "";
        }
        //处理前置0
        if (dValue.startsWith("0")) {
            // Three cases reject input: content is exactly "0" and the input is not "."; the caret
            // is inside the integer part of a "0.x" value but not at its start; or it is inside a
            // multi-digit value that begins with 0.
            if ((!TextUtils.equals(".", source) && dValue.length() == 1) || (
                    (dValue.contains(".") && dstart <= dValue.indexOf(".") && dstart > 0) ||
                            (!dValue.contains(".") && dstart != 0 && dValue.length() != 1))) {
                sValue = "";
            }
        }
        //不能在已有内容的最前面输入0
        if (!TextUtils.isEmpty(dValue) && dstart == 0 &&
                TextUtils.equals("0", sValue) && !dValue.startsWith(".")) {
            sValue = "";
        }
        //第一个字符不能直接输入小数点
        if (TextUtils.isEmpty(dValue) && TextUtils.equals(sValue, ".")) {
            sValue = "";
        }
        //以.开头时只能在最前面输入
        if (dValue.startsWith(".") && dstart != 0) {
            sValue = "";
        }
        //小数点后最多两位
        if (!dValue.contains(".") && TextUtils.equals(".", sValue)) {
            // A new point may go in only where at most two characters follow it, e.g. "123" with
            // the caret at 1 leaves 2 and is allowed.
            int count = dValue.length() - dstart;
            if (count <= 2) {
                result = sValue;
            }
        } else if (dValue.contains(".")) {
            int index = dValue.indexOf(".");
            // When a point already exists, input goes before it or after it only while one decimal
            // remains, e.g. "12.5" gives 4-2=2<3 and is allowed, but "12.50" is rejected.
            if (dstart <= index || dValue.length() - index < 3) {
                result = sValue;
            }
        } else {
            result = sValue;
        }
        // Returning the replaced span rejects the edit, and it is empty for a plain insertion; a
        // deletion returned "" earlier and passes.
        return TextUtils.isEmpty(result) ? dest.subSequence(dstart, dend) : result;
    }
}

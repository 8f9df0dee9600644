/*
 * Static helpers that evaluate an arithmetic formula string to a double and copy plain text to the
 * system clipboard.
 */
package com.smart.android.workbench;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import net.java.dev.eval.Expression;

public class WorkUtil {

    /**
     * A null or empty formula, and any failure to evaluate, give 0.0, so a result of 0 cannot be
     * told apart from an error.
     */
    public static double evaluateExpression(String formula) {
        if (TextUtils.isEmpty(formula)) {
            return 0.0d;
        }
        try {
            return new Expression(formula).eval().doubleValue();
        } catch (Exception unused) {
            return 0.0d;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
    }
}

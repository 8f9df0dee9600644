package com.smart.android.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs (a plain themed Dialog; subclasses set their content in onCreate).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

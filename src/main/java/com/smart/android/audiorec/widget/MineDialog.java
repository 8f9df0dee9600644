/*
 * Adds nothing to MyDialog; the constructor only passes the context on.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;

import com.smart.android.dialog.MyDialog;

/**
 * 录音模块的确认对话框，与 {@link MyDialog} 相同
 */
public class MineDialog extends MyDialog {
    public MineDialog(Context context) {
        super(context);
    }
}

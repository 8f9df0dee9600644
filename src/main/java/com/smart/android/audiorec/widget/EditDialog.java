/*
 * Builds a new AlertDialog with a text field on each show, prefilled with content and fully
 * selected when focused. The confirm button hands the typed text to the listener, and cancel just
 * closes. Setters affect only later show calls.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * 输入框对话框：编辑录音名称，确定时把输入的文字交给监听
 */
public class EditDialog {

    public interface onYesOnclickListener {
        void onYesClick(String editText);
    }

    private final Context context;
    private String content;
    private String yesText;
    private onYesOnclickListener yesListener;

    public EditDialog(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        this.yesText = text;
        this.yesListener = listener;
    }

    public void show() {
        // A fresh field each time, so an edit that was not confirmed is lost and content is shown
        // again.
        EditText editText = new EditText(context);
        editText.setText(content);
        editText.setSelectAllOnFocus(true);
        new AlertDialog.Builder(context)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton(yesText, (dialog, which) -> {
                    if (yesListener != null) {
                        yesListener.onYesClick(editText.getText().toString());
                    }
                })
                .show();
    }
}

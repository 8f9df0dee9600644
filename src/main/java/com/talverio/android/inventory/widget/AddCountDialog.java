/*
 * Lets the user edit a quantity in an AdderEditView and hands the confirmed number to a listener.
 * The caller sets the start value, the maximum and the listener before show(). onCreate then loads
 * the layout, seeds the editor with those values and asks for the soft keyboard 100 ms later.
 * Confirm reads the typed number and ignores the tap while it is above the maximum. Otherwise it
 * hides the keyboard, dismisses, and then calls onConfirm.
 */
package com.talverio.android.inventory.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.talverio.android.inventory.R;

public class AddCountDialog extends Dialog {

    private int count;//当前加1减1之后的数量
    /**
     * Integer.MAX_VALUE means no upper limit until setValueAndMax supplies one.
     */
    private int maxCount = Integer.MAX_VALUE;
    private onYesOnclickListener yesOnclickListener;
    private InputMethodManager imm;

    private AdderEditView adderEditView;//加减view 编辑view

    private Button confirmButton;// 确定
    private Button cancelButton;// 取消

    public AddCountDialog(Context context) {
        super(context);
    }

    /**
     * imm is only assigned in initViews, so this works only after onCreate has run; the edit
     * text's window token is used to close the keyboard before the dialog goes away.
     */
    private void dismissAndHideKeyboard() {
        if (adderEditView.getEdtcount() != null) {
            imm.hideSoftInputFromWindow(adderEditView.getEdtcount().getWindowToken(), 0);
        }
        dismiss();
    }

    private void setListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field leaves count at its previous value, the start value or the last
                // confirmed attempt.
                if (!TextUtils.isEmpty(adderEditView.getEdtcount().getText())) {
                    count = Integer.parseInt(adderEditView.getEdtcount().getText().toString());
                }
                // count has already been updated at this point; with maxCount 5 and "8" typed, the
                // tap is ignored and the dialog stays open showing 8.
                if (count > maxCount) {
                    return;
                }
                // The dialog is dismissed before the listener runs, so the listener sees a closed
                // dialog.
                dismissAndHideKeyboard();
                if (null != yesOnclickListener) {
                    yesOnclickListener.onConfirm(count);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndHideKeyboard();
            }
        });
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.W0);
        cancelButton = (Button) findViewById(R.id.T);
        adderEditView = (AdderEditView) findViewById(R.id.a);

        // The maximum is set before the value because setValue decides whether plus is enabled
        // from maxValue; with max 5 and count 5, plus starts disabled.
        adderEditView.setMaxValue(maxCount);
        adderEditView.setValue(count, true);

        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The Handler binds to the calling thread's looper, so the keyboard request runs on that
        // thread 100 ms after onCreate returns, not inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adderEditView.getEdtcount() != null) {
                    imm.showSoftInput(adderEditView.getEdtcount(), InputMethodManager.SHOW_FORCED);
                }
            }
        }, 100);
    }

    /**
     * The values reach the editor only in initViews during onCreate, so call this before show(); a
     * later call still changes the maxCount checked on confirm.
     */
    public AddCountDialog setValueAndMax(int count, int maxCount) {
        this.count = count;
        this.maxCount = maxCount;
        return this;
    }

    // 设置弹窗一个yes 点击事件
    public AddCountDialog setOnYesClickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j);
        // Only outside taps are blocked; cancelable stays at the Dialog default, so the back key
        // can still close it without calling the listener.
        this.setCanceledOnTouchOutside(false);
        // initViews must run first because setListeners uses the buttons and the editor found
        // there.
        initViews();
        setListeners();

    }

    /**
     * Receives the count that passed the maxCount check, after the dialog is dismissed.
     */
    public interface onYesOnclickListener {
        void onConfirm(int count);
    }
}

/*
 * Shows a bottom-anchored, full-width picker that lists string items on a wheel and reports the
 * chosen index and item to a listener. The setters return the dialog so they can be chained before
 * show(). The values are pushed into the wheel in onStart, after onCreate has bound the views, so
 * the items and selection set before the dialog starts are the ones shown. The close button
 * dismisses; the confirm button only notifies the listener and leaves dismissal to it.
 */
package com.talverio.android.teachcenter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.widget.WheelView;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;

import java.util.List;

public class DateTimeDialog extends Dialog {


    private List<String> items;

    @BindView(R2.id.Y1)
    WheelView wheelView;

    private OnItemSelectListener listener;

    private int selection;

    public DateTimeDialog(Context context) {
        super(context, R.style.b);
    }

    public DateTimeDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public DateTimeDialog setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;

    }

    public DateTimeDialog setSelection(int selection) {
        this.selection = selection;
        return this;
    }

    @OnClick(R2.id.k5)
    void close(View view) {
        dismiss();
    }

    @OnClick(R2.id.T5)
    void next(View view) {
        if (this.listener != null) {
            listener.onItemSelected(this, wheelView.getSeletedIndex(), wheelView.getSeletedItem());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity together with the MATCH_PARENT width set below lays the dialog out as a
        // strip along the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.S0);
        // Binding must follow setContentView so the annotated views exist; this is also where
        // close and next get their click handlers.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        wheelView.setItems(items);
        wheelView.setSeletion(selection);
    }

    public interface OnItemSelectListener {
        void onItemSelected(Dialog dialog, int seletedIndex, String item);
    }
}

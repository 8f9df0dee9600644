/*
 * Shows a dialog where the user types a name, with a settable title, pre-filled name and an
 * optional tip. The setters only store values in fields. onCreate inflates the layout and wires
 * the two buttons, and onStart copies the stored values into the views, so setters called before
 * show() take effect when the dialog starts. Confirming trims the input, rejects a blank name with
 * a toast, and otherwise hands the name to the listener. Confirm never dismisses the dialog, so
 * the listener decides whether to close it.
 */
package com.talverio.android.teachcenter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.teachcenter.R;

public class AlbumCreateDialog  extends Dialog implements View.OnClickListener{
    private TextView titleView;
    private TextView tipView;
    private OnNameInputListener listener;
    private String defaultName;//默认名称
    private String title;//标题
    private boolean tipHidden;//是否隐藏tip

    EditTextWithClear nameInput;
    public AlbumCreateDialog(Context context) {
        super(context, R.style.a);
    }

    /**
     * Receives the dialog itself along with the trimmed name, so the callback can dismiss it or
     * keep it open.
     */
    public interface OnNameInputListener{
        void onNameConfirm(Dialog dialog,String name);
    }

    public void hideTip(){
        this.tipHidden = true;
    }

    public void setDefaultName(String name){
        this.defaultName = name;
    }
    public void setListener(OnNameInputListener listener){
        this.listener = listener;
    }
    public void setTitle(String title){
        this.title = title;
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.S4){
            dismiss();
        }else if(v.getId() == R.id.T5){
            // Whitespace-only input such as "  " trims to empty and is rejected here, before the
            // listener is consulted.
            if(TextUtils.isEmpty(nameInput.getText().toString().trim())){
                Toast.makeText(getContext(), "相册名称不可为空",Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, a valid name leads to no action and the dialog stays open.
            if(listener != null)
                listener.onNameConfirm(this,nameInput.getText().toString().trim());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.R0);
        nameInput = findViewById(R.id.Y);
        titleView = findViewById(R.id.e7);
        tipView = findViewById(R.id.i5);
        findViewById(R.id.S4).setOnClickListener(this);
        findViewById(R.id.T5).setOnClickListener(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        if(nameInput != null){
            nameInput.setText(defaultName);
        }
        if(titleView != null){
            titleView.setText(title);
        }
        // Once hideTip has been called, the tip is hidden on every later start; nothing here makes
        // it visible again.
        if(tipView != null && tipHidden){
            tipView.setVisibility(View.GONE);
        }
    }
}

/*
 * Butter Knife binding for EditFromActivity: the constructor looks up lladd and btndo in the given
 * source view and routes clicks on btndo to target.click through a debouncing listener, and unbind
 * reverses all of it.
 */
package com.smart.android.workbench.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class EditFromActivity_ViewBinding implements Unbinder {
    private EditFromActivity target;

    private View btndoView;

    public EditFromActivity_ViewBinding(EditFromActivity target, View source) {
        this.target = target;

        View view;
        target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'click'");
        target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
        btndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        EditFromActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lladd = null;
        target.btndo = null;

        // Removing the listener stops later clicks reaching the released activity.
        btndoView.setOnClickListener(null);
        btndoView = null;
    }
}

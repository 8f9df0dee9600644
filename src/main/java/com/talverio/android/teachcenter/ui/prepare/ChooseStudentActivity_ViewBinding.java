/*
 * Connects ChooseStudentActivity to its layout. It stores the select-all row, the select-all
 * checkbox and the recycler view in the activity's fields, and sends checkbox clicks to
 * checkedChange. The checkbox is also kept here so that unbind can remove its click listener.
 * unbind clears the fields once and throws IllegalStateException if called again.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseStudentActivity_ViewBinding implements Unbinder {
    private ChooseStudentActivity target;
    private View allCheckBoxView;

    public ChooseStudentActivity_ViewBinding(
            final ChooseStudentActivity target, View source) {
        this.target = target;
        target.allView = Utils.findRequiredView(source, R.id.layout_all, "field 'allView'");
        View view =
                Utils.findRequiredView(
                        source, R.id.cb_all, "field 'mAll' and method 'checkedChange'");
        target.mAll = Utils.castView(view, R.id.cb_all, "field 'mAll'", CheckBox.class);
        this.allCheckBoxView = view;
        // A click, not a checked-state change, triggers checkedChange, so the activity's own
        // setChecked calls on this box do not loop back into it.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.checkedChange();
                    }
                });
        target.mRecyclerView =
                Utils.findRequiredViewAsType(
                        source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseStudentActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.allView = null;
            target.mAll = null;
            target.mRecyclerView = null;
            this.allCheckBoxView.setOnClickListener(null);
            this.allCheckBoxView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Connects a ChooseStudentActivity.ViewHolder to its row view. The constructor looks up the
 * checkbox, avatar and name views by id, stores them in the holder's fields, and routes checkbox
 * clicks to the holder's check method. The checkbox view is also kept in a field so that unbind
 * can later detach its listener. unbind clears everything once and throws on a second call.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseStudentActivity$ViewHolder_ViewBinding implements Unbinder {
    private ChooseStudentActivity.ViewHolder target;
    private View checkBoxView;

    public ChooseStudentActivity$ViewHolder_ViewBinding(final ChooseStudentActivity.ViewHolder target, View source) {
        this.target = target;
        // findRequiredView throws with the given description if the id is absent, so a row layout
        // without the checkbox is caught at binding time rather than at first use.
        View view =
                Utils.findRequiredView(
                        source, R.id.cb_student, "field 'mCheckBox' and method 'check'");
        target.mCheckBox =
                Utils.castView(view, R.id.cb_student, "field 'mCheckBox'", CheckBox.class);
        this.checkBoxView = view;
        // The debouncing listener passes the clicked view on, and check reads the student stored
        // in that view's tag.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.check(clicked);
                    }
                });
        target.mImageView =
                Utils.findRequiredViewAsType(
                        source, R.id.iv_avatar, "field 'mImageView'", ImageView.class);
        target.name =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseStudentActivity.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.mCheckBox = null;
            target.mImageView = null;
            target.name = null;
            this.checkBoxView.setOnClickListener(null);
            this.checkBoxView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Connects ParentEditActivity's eight view fields (labels, avatar, time row and four edit boxes)
 * to views in a layout by id, and clears them on unbind.
 */
package com.talverio.android.teachcenter.ui.manage.parent;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ParentEditActivity_ViewBinding implements Unbinder {
    private ParentEditActivity target;

    public ParentEditActivity_ViewBinding(ParentEditActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from source or
        // the view cannot be cast to the requested class.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.S5, "field 'tvName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.m1, "field 'ivAvatar'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.d7, "field 'tvTime'", TextView.class);
        target.clTime = Utils.findRequiredViewAsType(source, R.id.A, "field 'clTime'", ConstraintLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.e0, "field 'etContent'", EditText.class);
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.l0, "field 'etFeedback'", EditText.class);
        target.etAnalyze = Utils.findRequiredViewAsType(source, R.id.Z, "field 'etAnalyze'", EditText.class);
        target.etObject = Utils.findRequiredViewAsType(source, R.id.z0, "field 'etObject'", EditText.class);
    }

    @Override
    public void unbind() {
        ParentEditActivity target = this.target;
        // target is nulled before the fields, so a second unbind throws instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops this object's references to the views. Any later use of them in
        // the activity would fail with a NullPointerException.
        target.tvName = null;
        target.ivAvatar = null;
        target.tvTime = null;
        target.clTime = null;
        target.etContent = null;
        target.etFeedback = null;
        target.etAnalyze = null;
        target.etObject = null;
    }
}

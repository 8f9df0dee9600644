/*
 * Fills the activity's view fields by looking up each one by resource id in the source view, and
 * clears them again in unbind. The constructor must run before the activity touches any bound
 * field, and unbind can succeed only once.
 */
package com.talverio.android.teachcenter.ui.manage.special;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class SpecialDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private SpecialDetailActivity activity;

    /**
     * Each lookup fails if the id is missing or the view has another type, and the quoted field
     * name is used in that error message.
     */
    public SpecialDetailActivity_ViewBinding(SpecialDetailActivity activity, View source) {
        this.activity = activity;
        activity.clSave = Utils.findRequiredViewAsType(source, R.id.cl_save, "field 'clSave'", ConstraintLayout.class);
        activity.tgbtnSave = Utils.findRequiredViewAsType(source, R.id.tgbtn_save, "field 'tgbtnSave'", ToggleButton.class);
        activity.tvHq = Utils.findRequiredViewAsType(source, R.id.tv_hq, "field 'tvHq'", TextView.class);
        activity.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        activity.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        activity.llRange = Utils.findRequiredViewAsType(source, R.id.ll_range, "field 'llRange'", LinearLayout.class);
        activity.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        activity.etField = Utils.findRequiredViewAsType(source, R.id.et_field, "field 'etField'", EditText.class);
        activity.etAims = Utils.findRequiredViewAsType(source, R.id.et_aims, "field 'etAims'", EditText.class);
        activity.etPrepare = Utils.findRequiredViewAsType(source, R.id.et_prepare, "field 'etPrepare'", EditText.class);
        activity.etExtension = Utils.findRequiredViewAsType(source, R.id.et_extension, "field 'etExtension'", EditText.class);
        activity.etPoint = Utils.findRequiredViewAsType(source, R.id.et_point, "field 'etPoint'", EditText.class);
        activity.etReflection = Utils.findRequiredViewAsType(source, R.id.et_reflection, "field 'etReflection'", EditText.class);
        activity.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        activity.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tv_template, "field 'tvTemplate'", TextView.class);
    }

    /**
     * Drops every view reference the activity holds; a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        SpecialDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later call to unbind sees null and
        // throws.
        this.activity = null;
        target.clSave = null;
        target.tgbtnSave = null;
        target.tvHq = null;
        target.tvCenter = null;
        target.tvRange = null;
        target.llRange = null;
        target.etName = null;
        target.etField = null;
        target.etAims = null;
        target.etPrepare = null;
        target.etExtension = null;
        target.etPoint = null;
        target.etReflection = null;
        target.tvConfirm = null;
        target.tvTemplate = null;
    }
}

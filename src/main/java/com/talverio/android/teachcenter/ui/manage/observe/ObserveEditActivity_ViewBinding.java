/*
 * Connects ObserveEditActivity's seven view fields to the views under the given root, and releases
 * them in unbind. Those fields are the name label, avatar, time label, time row and three edit
 * boxes. Each id is a required lookup cast to the field's type, so a missing view, or one of
 * another class, fails during construction with the field name in the error. unbind nulls the
 * stored target before the fields, so only the first call succeeds and any later one throws
 * IllegalStateException.
 */
package com.talverio.android.teachcenter.ui.manage.observe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ObserveEditActivity_ViewBinding implements Unbinder {
    private ObserveEditActivity target;

    @UiThread
    public ObserveEditActivity_ViewBinding(ObserveEditActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // clTime is bound in every mode, but only the new-record mode gives it a click listener.
        target.clTime = Utils.findRequiredViewAsType(source, R.id.cl_time, "field 'clTime'", ConstraintLayout.class);
        target.etObserve = Utils.findRequiredViewAsType(source, R.id.et_observe, "field 'etObserve'", EditText.class);
        target.etAnalyze = Utils.findRequiredViewAsType(source, R.id.et_analyze, "field 'etAnalyze'", EditText.class);
        target.etMeasure = Utils.findRequiredViewAsType(source, R.id.et_measure, "field 'etMeasure'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ObserveEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the null check above reject any repeated unbind.
        this.target = null;

        target.tvName = null;
        target.ivAvatar = null;
        target.tvTime = null;
        target.clTime = null;
        target.etObserve = null;
        target.etAnalyze = null;
        target.etMeasure = null;
    }
}

/*
 * Connects StudentSignDetailActivity's annotated view fields to views found by id under the given
 * root. A missing view, or one of the wrong type, throws an exception that names the field.
 * tv_sure also gets a click listener that calls onViewClicked. unbind reverses all of this: it
 * nulls each bound field and detaches the click listener, and it may run only once.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentSignDetailActivity_ViewBinding implements Unbinder {
    private StudentSignDetailActivity target;

    private View sureView;

    /**
     * Every field is assigned here, so the activity's views can be used only after this
     * constructor returns.
     */
    public StudentSignDetailActivity_ViewBinding(final StudentSignDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSignInTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_time, "field 'tvSignInTime'", TextView.class);
        target.tvSignOutTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_out_time, "field 'tvSignOutTime'", TextView.class);
        target.rbtnSignIn = Utils.findRequiredViewAsType(source, R.id.rbtn_sign_in, "field 'rbtnSignIn'", RadioButton.class);
        target.rbtnAskOff = Utils.findRequiredViewAsType(source, R.id.rbtn_ask_off, "field 'rbtnAskOff'", RadioButton.class);
        target.rbtnNotArrive = Utils.findRequiredViewAsType(source, R.id.rbtn_not_arrive, "field 'rbtnNotArrive'", RadioButton.class);
        target.rbtnSignOut = Utils.findRequiredViewAsType(source, R.id.rbtn_sign_out, "field 'rbtnSignOut'", RadioButton.class);
        target.rgOperation = Utils.findRequiredViewAsType(source, R.id.rg_operation, "field 'rgOperation'", RadioGroup.class);
        target.clOperation = Utils.findRequiredViewAsType(source, R.id.cl_operation, "field 'clOperation'", ConstraintLayout.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.rbtnMorning = Utils.findRequiredViewAsType(source, R.id.rbtn_morning, "field 'rbtnMorning'", RadioButton.class);
        target.rbtnAfternoon = Utils.findRequiredViewAsType(source, R.id.rbtn_afternoon, "field 'rbtnAfternoon'", RadioButton.class);
        target.rbtnNight = Utils.findRequiredViewAsType(source, R.id.rbtn_night, "field 'rbtnNight'", RadioButton.class);
        target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'rgCheck'", RadioGroup.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tvC'", TextView.class);
        target.tvLimbs = Utils.findRequiredViewAsType(source, R.id.tv_limbs, "field 'tvLimbs'", EditText.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", EditText.class);
        // tv_sure is found once as a plain View and serves as both the field and the click target,
        // so the failure message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        // Kept apart from the field so unbind can still remove the listener after the target is
        // cleared.
        sureView = view;
        // The debouncing listener ignores taps that come in quick succession, so a burst of taps
        // on the confirm button leads to a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.clCheck = Utils.findRequiredViewAsType(source, R.id.cl_check, "field 'clCheck'", ConstraintLayout.class);
        // line3 is only shown or hidden, so it is bound as a plain View with no type cast.
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    }

    @Override
    public void unbind() {
        StudentSignDetailActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, which makes any later unbind call fail fast.
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvSignInTime = null;
        target.tvSignOutTime = null;
        target.rbtnSignIn = null;
        target.rbtnAskOff = null;
        target.rbtnNotArrive = null;
        target.rbtnSignOut = null;
        target.rgOperation = null;
        target.clOperation = null;
        target.etRemark = null;
        target.rbtnMorning = null;
        target.rbtnAfternoon = null;
        target.rbtnNight = null;
        target.rgCheck = null;
        target.tvTemperature = null;
        target.tvC = null;
        target.tvLimbs = null;
        target.tvOther = null;
        target.tvSure = null;
        target.clCheck = null;
        target.line3 = null;

        // Removing the listener stops a late tap from calling onViewClicked on an activity whose
        // views are now null.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}

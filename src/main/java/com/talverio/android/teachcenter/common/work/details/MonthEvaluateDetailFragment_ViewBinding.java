/*
 * Connects the fragment's seven TextView fields to views in its inflated layout, and later
 * releases them. The constructor must run against the fragment's root view before update writes
 * any text. unbind clears both the target reference and all seven fields, so the fragment no
 * longer holds those views. Calling unbind a second time fails.
 */
package com.talverio.android.teachcenter.common.work.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class MonthEvaluateDetailFragment_ViewBinding implements Unbinder {
    private MonthEvaluateDetailFragment target;

    public MonthEvaluateDetailFragment_ViewBinding(MonthEvaluateDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view is not a TextView, so a layout that lacks any of these ids fails at bind time
        // rather than later.
        target.tvDevelopmentArea = Utils.findRequiredViewAsType(source, R.id.j5, "field 'tvDevelopmentArea'", TextView.class);
        target.tvActionDevelopment = Utils.findRequiredViewAsType(source, R.id.D4, "field 'tvActionDevelopment'", TextView.class);
        target.tvLsCognition = Utils.findRequiredViewAsType(source, R.id.G5, "field 'tvLsCognition'", TextView.class);
        target.tvSocialDevelopment = Utils.findRequiredViewAsType(source, R.id.G6, "field 'tvSocialDevelopment'", TextView.class);
        target.tvArt = Utils.findRequiredViewAsType(source, R.id.M4, "field 'tvArt'", TextView.class);
        target.tvSelfCareAbility = Utils.findRequiredViewAsType(source, R.id.w6, "field 'tvSelfCareAbility'", TextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.f6, "field 'tvOther'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthEvaluateDetailFragment target = this.target;
        // target is cleared right after this check, so a second unbind finds null and throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDevelopmentArea = null;
        target.tvActionDevelopment = null;
        target.tvLsCognition = null;
        target.tvSocialDevelopment = null;
        target.tvArt = null;
        target.tvSelfCareAbility = null;
        target.tvOther = null;
    }
}

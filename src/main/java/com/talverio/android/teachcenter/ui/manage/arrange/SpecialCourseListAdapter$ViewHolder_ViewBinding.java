/*
 * Looks up the four views of a SpecialCourseListAdapter row and stores them into its ViewHolder
 * fields, then clears them again on unbind.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class SpecialCourseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SpecialCourseListAdapter.ViewHolder target;

    public SpecialCourseListAdapter$ViewHolder_ViewBinding(SpecialCourseListAdapter.ViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
        // missing from the row layout or the view has another type.
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SpecialCourseListAdapter.ViewHolder target = this.target;
        // A second unbind call throws, because target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCheck = null;
        target.tvName = null;
        target.tvType = null;
        target.tvTime = null;
    }
}

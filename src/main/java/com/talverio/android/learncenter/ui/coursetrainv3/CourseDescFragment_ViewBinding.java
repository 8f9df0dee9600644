/*
 * Binds the four annotated views of CourseDescFragment from its inflated layout and clears them
 * again on unbind. The constructor fills the fields and unbind nulls the same fields, after which
 * the instance cannot be used again.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseDescFragment_ViewBinding implements Unbinder {
    private CourseDescFragment target;

    public CourseDescFragment_ViewBinding(CourseDescFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view id is absent or has another type, naming the field in the
        // message.
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
        target.llcard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llcard'", RelativeLayout.class);
                target.mTitleTeachers = Utils.findRequiredViewAsType(source, R.id.title_teachers, "field 'mTitleTeachers'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseDescFragment target = this.target;
        // A second unbind call throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_desc = null;
        target.tvcontent = null;
        target.llcard = null;
        target.mTitleTeachers = null;
    }
}

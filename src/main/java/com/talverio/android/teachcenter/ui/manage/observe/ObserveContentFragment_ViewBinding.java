/*
 * Connects ObserveContentFragment's five TextView fields to views in an inflated layout, and
 * releases them afterwards. The constructor looks up each view by id and casts it to TextView,
 * assigning it directly into the fragment's fields. unbind nulls the stored target and then each
 * field, so the fragment holds no view references after teardown. A second unbind throws
 * IllegalStateException.
 */
package com.talverio.android.teachcenter.ui.manage.observe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ObserveContentFragment_ViewBinding implements Unbinder {
    private ObserveContentFragment target;

    @UiThread
    public ObserveContentFragment_ViewBinding(ObserveContentFragment target, View source) {
        this.target = target;

        // Every lookup is required: a layout without one of these ids, or with a non-TextView
        // under it, fails here, and the quoted field name goes into the error.
        target.tvObserve = Utils.findRequiredViewAsType(source, R.id.tv_observe, "field 'tvObserve'", TextView.class);
        target.tvAnalyze = Utils.findRequiredViewAsType(source, R.id.tv_analyze, "field 'tvAnalyze'", TextView.class);
        target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tvMeasure'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ObserveContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as spent, so any repeated unbind
        // hits the check above.
        this.target = null;

        target.tvObserve = null;
        target.tvAnalyze = null;
        target.tvMeasure = null;
        target.tvPerson = null;
        target.tvRecordTime = null;
    }
}

/*
 * Fills a ReceiverAdapter$ReceiverHolder's two view fields from its row view and clears them again
 * later. The constructor looks up each view by id and type and fails if one is missing or of the
 * wrong type. unbind nulls the fields and drops the holder reference, so a second unbind throws.
 */
package com.smart.android.workbench.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class ReceiverAdapter$ReceiverHolder_ViewBinding implements Unbinder {
    private ReceiverAdapter$ReceiverHolder holder;

    public ReceiverAdapter$ReceiverHolder_ViewBinding(ReceiverAdapter$ReceiverHolder target, View source) {
        this.holder = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.b, "field 'avatar'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.t1, "field 'mName'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiverAdapter$ReceiverHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.avatar = null;
            target.mName = null;
        }
    }
}

/*
 * Finds the required view with id empty in the given root and stores it in the activity's mEmpty
 * field. unbind clears that field and throws IllegalStateException if it is called a second time.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseRealiaActivity_ViewBinding implements Unbinder {
    private ChooseRealiaActivity target;

    public ChooseRealiaActivity_ViewBinding(ChooseRealiaActivity target, View source) {
        this.target = target;

        target.mEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    }

    @Override
    public void unbind() {
        ChooseRealiaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmpty = null;
    }
}

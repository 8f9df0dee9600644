/*
 * Looks up the required recycler view and empty text view in the root and assigns them to the
 * activity's mRecyclerView and mEmpty fields. findRequiredViewAsType throws if either view is
 * missing or has another type. unbind clears both fields and throws if the bindings were already
 * cleared.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseSportActivity_ViewBinding implements Unbinder {
    private ChooseSportActivity target;

    public ChooseSportActivity_ViewBinding(ChooseSportActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseSportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmpty = null;
    }
}

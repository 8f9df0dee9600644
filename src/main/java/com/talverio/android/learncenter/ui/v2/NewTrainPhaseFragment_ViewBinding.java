/*
 * Finds the rv_phase view in the layout and assigns it to the fragment's expandListView at
 * construction. unbind clears both that field and the held fragment. A second unbind throws
 * IllegalStateException because the fragment reference is already null.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class NewTrainPhaseFragment_ViewBinding implements Unbinder {
    private NewTrainPhaseFragment fragment;

    public NewTrainPhaseFragment_ViewBinding(NewTrainPhaseFragment fragment, View source) {
        this.fragment = fragment;
        fragment.expandListView = Utils.findRequiredViewAsType(source, R.id.rv_phase, "field 'expandListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewTrainPhaseFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.expandListView = null;
    }
}

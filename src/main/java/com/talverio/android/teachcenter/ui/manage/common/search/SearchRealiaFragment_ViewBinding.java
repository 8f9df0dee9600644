/*
 * Binds SearchRealiaFragment's mEmpty to a required view in the given root and nulls it on unbind.
 * A second unbind throws IllegalStateException because the target is cleared the first time.
 */
package com.talverio.android.teachcenter.ui.manage.common.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class SearchRealiaFragment_ViewBinding implements Unbinder {
    private SearchRealiaFragment target;

    public SearchRealiaFragment_ViewBinding(SearchRealiaFragment target, View source) {
        this.target = target;

        target.mEmpty = Utils.findRequiredView(source, R.id.o5, "field 'mEmpty'");
    }

    @Override
    public void unbind() {
        SearchRealiaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmpty = null;
    }
}

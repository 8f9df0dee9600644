/*
 * Looks up the empty-state text view and the link list view in the fragment's root view and
 * assigns them to the fragment's fields, failing if either id is missing or has the wrong type;
 * unbind sets both fields back to null.
 */
package com.talverio.android.inventory.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;
import com.talverio.android.inventory.widget.LinkListview;

public class ChooseGoodsFragment_ViewBinding implements Unbinder {
    private ChooseGoodsFragment fragment;

    public ChooseGoodsFragment_ViewBinding(ChooseGoodsFragment fragment, View view) {
        this.fragment = fragment;
        fragment.tvempty = Utils.findRequiredViewAsType(view, R.id.tvempty, "field 'tvempty'", TextView.class);
        fragment.linklistview = Utils.findRequiredViewAsType(view, R.id.linklistview, "field 'linklistview'", LinkListview.class);
    }

    @Override
    public void unbind() {
        ChooseGoodsFragment temp = this.fragment;
        if (temp == null) {
            // A second unbind throws, because the first one has already set fragment to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        temp.tvempty = null;
        temp.linklistview = null;
    }
}

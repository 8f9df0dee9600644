/*
 * Finds the fragment's three date TextViews in the root view, stores them in its fields and
 * attaches click listeners that forward to select, previous and next. Each view is also kept here
 * so unbind can null the fragment's fields and detach the listeners. A binding can be unbound only
 * once.
 */
package com.talverio.android.teachcenter.ui.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachClassCommentFragment_ViewBinding implements Unbinder
{
    private TeachClassCommentFragment target;

    private View view2131428055;
    private View view2131428128;
    private View view2131428108;

    public TeachClassCommentFragment_ViewBinding(final TeachClassCommentFragment target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string becomes part of
        // that error message.
        view = Utils.findRequiredView(source, R.id.d5, "field 'mCurrentDate' and method 'select'");
        target.mCurrentDate = Utils.castView(view, R.id.d5, "field 'mCurrentDate'", TextView.class);
        // Kept so unbind can remove this listener later.
        view2131428055 = view;
        // The debouncing listener drops rapid repeat clicks, so one tap runs select only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.select(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m6, "field 'mPreviousDate' and method 'previous'");
        target.mPreviousDate = Utils.castView(view, R.id.m6, "field 'mPreviousDate'", TextView.class);
        view2131428128 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.previous(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.U5, "field 'mNextDate' and method 'next'");
        target.mNextDate = Utils.castView(view, R.id.U5, "field 'mNextDate'", TextView.class);
        view2131428108 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.next(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        // target is copied and then nulled, so a second unbind call reaches the exception.
        TeachClassCommentFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCurrentDate = null;
        target.mPreviousDate = null;
        target.mNextDate = null;

        // Detaching listeners stops the views from keeping the fragment reachable through the
        // anonymous classes.
        view2131428055.setOnClickListener(null);
        view2131428055 = null;
        view2131428128.setOnClickListener(null);
        view2131428128 = null;
        view2131428108.setOnClickListener(null);
        view2131428108 = null;
    }
}

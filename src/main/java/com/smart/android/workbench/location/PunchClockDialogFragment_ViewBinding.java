/*
 * Finds each view that PunchClockDialogFragment declares with @BindView in the inflated layout and
 * assigns it to the matching field. It also routes clicks on the close view to onmclick, and
 * unbind reverses all of this.
 */
package com.smart.android.workbench.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class PunchClockDialogFragment_ViewBinding implements Unbinder {
    private PunchClockDialogFragment target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View mclickView;

    public PunchClockDialogFragment_ViewBinding(final PunchClockDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type; the
        // description string names the field in that error.
        target.ivlogo = Utils.findRequiredViewAsType(source, R.id.K, "field 'ivlogo'", ImageView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.n2, "field 'tvname'", TextView.class);
        target.tvarea = Utils.findRequiredViewAsType(source, R.id.L1, "field 'tvarea'", TextView.class);
        target.llcock = Utils.findRequiredViewAsType(source, R.id.b0, "field 'llcock'", RelativeLayout.class);
        target.ivright = Utils.findRequiredViewAsType(source, R.id.L, "field 'ivright'", ImageView.class);
        target.ivbg = Utils.findRequiredViewAsType(source, R.id.D, "field 'ivbg'", ImageView.class);
        target.llinfo = Utils.findRequiredViewAsType(source, R.id.j0, "field 'llinfo'", RelativeLayout.class);
        target.tvRootName = Utils.findRequiredViewAsType(source, R.id.y1, "field 'tvRootName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.G, "method 'onmclick'");
        mclickView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not send
        // closeSignIn twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onmclick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PunchClockDialogFragment target = this.target;
        // A second unbind throws, so callers must unbind only once; clearing target first stops
        // this binding from holding the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivlogo = null;
        target.tvname = null;
        target.tvarea = null;
        target.llcock = null;
        target.ivright = null;
        target.ivbg = null;
        target.llinfo = null;
        target.tvRootName = null;

        // Detaching the listener stops further clicks from reaching the fragment after its fields
        // have been cleared.
        mclickView.setOnClickListener(null);
        mclickView = null;

    }
}

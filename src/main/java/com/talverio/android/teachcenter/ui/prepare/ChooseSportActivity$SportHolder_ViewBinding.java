/*
 * Binds a sport row's name text, check box and cover image into a SportHolder and routes check box
 * clicks to its check method through a DebouncingOnClickListener, which filters out rapid repeat
 * clicks. findRequiredView throws if a view is missing or has another type. unbind nulls the three
 * fields and throws if the bindings were already cleared.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseSportActivity$SportHolder_ViewBinding implements Unbinder {
    private ChooseSportActivity.SportHolder target;

    /**
     * Kept so that unbind can remove the click listener set on the check box.
     */
    private View checkView;

    public ChooseSportActivity$SportHolder_ViewBinding(final ChooseSportActivity.SportHolder target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.check_box, "field 'mCheckBox' and method 'check'");
        target.mCheckBox = Utils.castView(view, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.check(clicked);
            }
        });
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChooseSportActivity.SportHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mCheckBox = null;
        target.ivCover = null;

        // The anonymous listener captures target, so it is removed here to drop that reference.
        checkView.setOnClickListener(null);
        checkView = null;
    }
}

/*
 * Connects Learnv3Fragment to its inflated layout. The constructor looks up eight views by id into
 * the fragment's fields and wires the three more links to ongo, and unbind undoes all of it. It
 * has to be built with the root view after inflation and unbound once when the view goes away; a
 * second unbind throws IllegalStateException. The three clickable views are kept in fields so that
 * unbind can remove their listeners.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;

public class Learnv3Fragment_ViewBinding implements Unbinder {

    private Learnv3Fragment target;

    private View myCourseButton;
    private View courseButton;
    private View testButton;

    public Learnv3Fragment_ViewBinding(Learnv3Fragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // text names the field in that error.
        target.llmy = Utils.findRequiredViewAsType(source, R.id.llmy, "field 'llmy'"
                , RelativeLayout.class);
        target.llall = Utils.findRequiredViewAsType(source, R.id.llall, "field 'llall'"
                , RelativeLayout.class);
        target.lltest = Utils.findRequiredViewAsType(source, R.id.lltest, "field 'lltest'"
                , RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'"
                , PullRefreshView.class);
        target.rv_my = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'rv_my'"
                , RecyclerView.class);
        target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'"
                , RecyclerView.class);
        target.rv_test = Utils.findRequiredViewAsType(source, R.id.rv_test, "field 'rv_test'"
                , RecyclerView.class);
        target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'"
                , TextView.class);

        View view = Utils.findRequiredView(source, R.id.tv_more_my, "method 'ongo'");
        myCourseButton = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens one screen. All
        // three listeners pass on the clicked view, which ongo uses to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ongo(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_more_all, "method 'ongo'");
        courseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ongo(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_test, "method 'ongo'");
        testButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ongo(v);
            }
        });
    }

    @Override
    public void unbind() {
        Learnv3Fragment target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners lets the old view tree be collected while the fragment
        // itself lives on.
        target.llmy = null;
        target.llall = null;
        target.lltest = null;
        target.refreshLayout = null;
        target.rv_my = null;
        target.rv_course = null;
        target.rv_test = null;
        target.tv_empty_data = null;

        myCourseButton.setOnClickListener(null);
        myCourseButton = null;
        courseButton.setOnClickListener(null);
        courseButton = null;
        testButton.setOnClickListener(null);
        testButton = null;
    }
}

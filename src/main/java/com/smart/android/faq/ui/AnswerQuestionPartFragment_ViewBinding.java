/*
 * Connects the fragment's view fields to views found under the given root, including the edit
 * link, which is both a field and a click target sent to onClick; unbind clears them all. A lookup
 * fails with the field or method named when a view is missing or has the wrong type.
 */
package com.smart.android.faq.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.audiorec.widget.AudioPlayView3;
import com.smart.android.faq.R;
import com.smart.android.faq.widget.FaqHelpView;
import com.smart.android.widget.ExpandableTextView;

public class AnswerQuestionPartFragment_ViewBinding implements Unbinder {
    private AnswerQuestionPartFragment target;

    private View reviseView;

    public AnswerQuestionPartFragment_ViewBinding(final AnswerQuestionPartFragment target, View source) {
        this.target = target;

        View view;
        target.tvanswer = Utils.findRequiredViewAsType(source, R.id.tvanswer, "field 'tvanswer'", ExpandableTextView.class);
        target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", RelativeLayout.class);
        target.llcontent = Utils.findRequiredViewAsType(source, R.id.llcontent, "field 'llcontent'", RelativeLayout.class);
        target.apview3 = Utils.findRequiredViewAsType(source, R.id.apview3, "field 'apview3'", AudioPlayView3.class);
        target.tvdate2 = Utils.findRequiredViewAsType(source, R.id.tvdate2, "field 'tvdate2'", TextView.class);
        target.faqhelpview = Utils.findRequiredViewAsType(source, R.id.faqhelpview, "field 'faqhelpview'", FaqHelpView.class);
        // The edit link is looked up once as a plain view, then cast for the field and reused for
        // the listener.
        view = Utils.findRequiredView(source, R.id.tvrevise, "field 'tvrevise' and method 'onClick'");
        target.tvrevise = Utils.castView(view, R.id.tvrevise, "field 'tvrevise'", TextView.class);
        reviseView = view;
        // Debouncing drops rapid repeat taps before forwarding them to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AnswerQuestionPartFragment target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvanswer = null;
        target.llempty = null;
        target.llcontent = null;
        target.apview3 = null;
        target.tvdate2 = null;
        target.faqhelpview = null;
        target.tvrevise = null;

        // Detaches the listener so the view no longer calls back into the fragment.
        reviseView.setOnClickListener(null);
        reviseView = null;
    }
}

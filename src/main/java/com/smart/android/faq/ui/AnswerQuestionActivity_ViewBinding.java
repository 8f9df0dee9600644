/*
 * Connects the activity's view fields to views found under the given root and sends clicks on the
 * delete icon to the activity's onClick; unbind reverses all of this. Each lookup requires the
 * view to exist with the given type, and the description string names the field or method in the
 * error otherwise.
 */
package com.smart.android.faq.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.audiorec.widget.AudioPlayView3;
import com.smart.android.faq.R;

public class AnswerQuestionActivity_ViewBinding implements Unbinder {
    private AnswerQuestionActivity target;

    /**
     * Kept so that unbind can detach the click listener from the delete icon.
     */
    private View deleteView;

    public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
        this.target = target;

        View view;
        target.llplay = Utils.findRequiredViewAsType(source, R.id.llplay, "field 'llplay'", LinearLayout.class);
        target.apview3 = Utils.findRequiredViewAsType(source, R.id.apview3, "field 'apview3'", AudioPlayView3.class);
        target.edtcontent = Utils.findRequiredViewAsType(source, R.id.edtcontent, "field 'edtcontent'", EditText.class);
        target.tvcount = Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", TextView.class);
        target.tvquestion = Utils.findRequiredViewAsType(source, R.id.tvquestion, "field 'tvquestion'", TextView.class);
        target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivdelete, "method 'onClick'");
        deleteView = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AnswerQuestionActivity target = this.target;
        // A second unbind throws, because the first one sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llplay = null;
        target.apview3 = null;
        target.edtcontent = null;
        target.tvcount = null;
        target.tvquestion = null;
        target.fragment = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}

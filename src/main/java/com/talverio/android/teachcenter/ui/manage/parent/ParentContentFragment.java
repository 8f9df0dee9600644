/*
 * Shows one parent interview record read-only. The record arrives through the arguments as a
 * Serializable "bean", and initViewsAndBind fills six bound text views from its fields, formatting
 * the time with DateTime.formatDate.
 */
package com.talverio.android.teachcenter.ui.manage.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.InterviewRecordDTO;

public class ParentContentFragment extends BaseFragment {

    @BindView(R.id.a5)
    TextView tvContent;
    @BindView(R.id.p5)
    TextView tvFeedback;
    @BindView(R.id.K4)
    TextView tvAnalyze;
    @BindView(R.id.X5)
    TextView tvObject;
    @BindView(R.id.j6)
    TextView tvPerson;
    @BindView(R.id.q6)
    TextView tvRecordTime;

    /**
     * The record is stored with putSerializable, so later changes to the caller's object are not
     * guaranteed to show up here.
     */
    public static ParentContentFragment newInstance(InterviewRecordDTO record) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", record);
        ParentContentFragment fragment = new ParentContentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void bindRecord(InterviewRecordDTO record) {
        tvObject.setText(record.parentName);
        tvPerson.setText(record.personName);
        tvRecordTime.setText(DateTime.formatDate(record.time));
        tvContent.setText(record.content);
        tvFeedback.setText(record.feedback);
        tvAnalyze.setText(record.analysis);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        // The cast assumes the fragment was built by newInstance. Without a "bean" argument,
        // bindRecord would receive null.
        InterviewRecordDTO recordBean = (InterviewRecordDTO) getArguments().getSerializable("bean");

        bindRecord(recordBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c1;
    }
}

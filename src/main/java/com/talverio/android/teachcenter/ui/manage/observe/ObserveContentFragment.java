/*
 * Shows one observation record as read-only text. newInstance stores the record in the fragment's
 * arguments under "bean". initViewsAndBind reads it back and hands it to fillViews, which writes
 * the teacher name, the formatted time and the three text sections into the bound TextViews. The
 * fragment must be built through newInstance, because the arguments and the "bean" entry are read
 * without a null check.
 */
package com.talverio.android.teachcenter.ui.manage.observe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.dto.ObserveRecordDTO;

public class ObserveContentFragment extends BaseFragment {

    @BindView(R2.id.tv_observe)
    TextView tvObserve;
    @BindView(R2.id.tv_analyze)
    TextView tvAnalyze;
    @BindView(R2.id.tv_measure)
    TextView tvMeasure;
    @BindView(R2.id.tv_person)
    TextView tvPerson;
    @BindView(R2.id.tv_record_time)
    TextView tvRecordTime;

    /**
     * The record is stored as a Serializable argument, so it comes back with the fragment's
     * arguments when the fragment is recreated.
     */
    public static ObserveContentFragment newInstance(ObserveRecordDTO bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        ObserveContentFragment fragment = new ObserveContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_observe_content;
    }

    /**
     * Each value goes straight to setText, so a null observe, analysis or measure field leaves its
     * TextView empty.
     */
    private void fillViews(@NonNull ObserveRecordDTO bean) {
        tvPerson.setText(bean.teacherName);
        tvRecordTime.setText(DateTime.formatDate(bean.time));
        tvObserve.setText(bean.observe);
        tvAnalyze.setText(bean.analysis);
        tvMeasure.setText(bean.measure);
    }

    @Override
    protected void initViewsAndBind(View v) {
        super.initViewsAndBind(v);
        ObserveRecordDTO bean = (ObserveRecordDTO) getArguments().getSerializable("bean");
        fillViews(bean);
    }
}

/*
 * Shows a monthly evaluation record as plain text. The host passes a RecordBean to update, which
 * takes its month evaluation and copies each of its seven text fields into its own TextView. The
 * binding class must fill those fields before update is called, because fillEvaluation writes to
 * them without checking.
 */
package com.talverio.android.teachcenter.common.work.details;

import android.widget.TextView;

import butterknife.BindView;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.pelvatec.patriarch.ui.record.work.BaseWorkDetailsFragment;

/**
 * 月评
 *
 */
public class MonthEvaluateDetailFragment extends BaseWorkDetailsFragment<RecordBean> {

    /**
     * Each TextView field is assigned by the binding class from the fragment's layout and receives
     * exactly one field of the evaluation.
     */
    @BindView(2131428064)
    TextView tvDevelopmentArea;
    @BindView(2131428022)
    TextView tvActionDevelopment;
    @BindView(2131428092)
    TextView tvLsCognition;
    @BindView(2131428152)
    TextView tvSocialDevelopment;
    @BindView(2131428031)
    TextView tvArt;
    @BindView(2131428142)
    TextView tvSelfCareAbility;
    @BindView(2131428120)
    TextView tvOther;

    public static MonthEvaluateDetailFragment newInstance() {
        return new MonthEvaluateDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z;
    }

    @Override
    public void update(RecordBean record) {
        // A null record, or a record without a month evaluation, leaves the views untouched, so
        // any earlier text stays on screen.
        if (record != null && record.getMonthEvaluation() != null) {
            fillEvaluation(record.getMonthEvaluation());
        }
    }

    private void fillEvaluation(MonthCommentDTO evaluation) {
        tvDevelopmentArea.setText(evaluation.developmentArea);
        tvActionDevelopment.setText(evaluation.actionDevelopment);
        tvLsCognition.setText(evaluation.lsCognition);
        tvSocialDevelopment.setText(evaluation.socialDevelopment);
        tvArt.setText(evaluation.art);
        tvSelfCareAbility.setText(evaluation.selfCareAbility);
        tvOther.setText(evaluation.other);
    }

}

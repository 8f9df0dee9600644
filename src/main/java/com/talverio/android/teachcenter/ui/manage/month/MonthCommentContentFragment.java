/*
 * Shows one saved monthly evaluation as read-only text: the recorder, its date and the text for
 * each development area. newInstance puts the DTO into the arguments as a Serializable under
 * "bean". initViewsAndBind reads it back and copies its fields into the text views.
 */
package com.talverio.android.teachcenter.ui.manage.month;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;

public class MonthCommentContentFragment extends BaseFragment {

    @BindView(R.id.j5)
    TextView tvDevelopmentArea;
    @BindView(R.id.D4)
    TextView tvActionDevelopment;
    @BindView(R.id.G5)
    TextView tvLsCognition;
    @BindView(R.id.G6)
    TextView tvSocialDevelopment;
    @BindView(R.id.M4)
    TextView tvArt;
    @BindView(R.id.w6)
    TextView tvSelfCareAbility;
    @BindView(R.id.f6)
    TextView tvOther;
    @BindView(R.id.j6)
    TextView tvPerson;
    @BindView(R.id.q6)
    TextView tvRecordTime;


    public static MonthCommentContentFragment newInstance(MonthCommentDTO bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
        MonthCommentContentFragment fragment = new MonthCommentContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dereferences every view field, so the views must already be bound; a null DTO would throw
     * here.
     */
    private void bindData(MonthCommentDTO monthCommentDTO) {
        tvPerson.setText(monthCommentDTO.teacherName);
        // Only the date is shown, whereas the list rows use formatDateTime.
        tvRecordTime.setText(DateTime.formatDate(   monthCommentDTO.time));
        tvDevelopmentArea.setText(monthCommentDTO.developmentArea);
        tvActionDevelopment.setText(monthCommentDTO.actionDevelopment);
        tvLsCognition.setText(monthCommentDTO.lsCognition);
        tvSocialDevelopment.setText(monthCommentDTO.socialDevelopment);
        tvArt.setText(monthCommentDTO.art);
        tvSelfCareAbility.setText(monthCommentDTO.selfCareAbility);
        tvOther.setText(monthCommentDTO.other);
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        // Relies on the fragment having been created through newInstance; without those arguments
        // getArguments returns null and this line throws.
        MonthCommentDTO bean=(MonthCommentDTO) getArguments().getSerializable("bean");
        bindData(bean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.Z0;
    }
}

/*
 * Declares the views and tap targets of a profile-style fragment. Eight views are injected by id,
 * and four click handlers are attached to the avatar row, the devices row, the organisation-change
 * row and the settings row by MeFragment_ViewBinding.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.inhelins.student.R;
import com.smart.android.ui.BaseFragment;

public class MeFragment extends BaseFragment {

    @BindView(R.id.tv_nickname)
    TextView mNickNameView;
    @BindView(R.id.avatar)
    ImageView imageView;
    @BindView(R.id.tv_org)
    TextView mOrg;
    @BindView(R.id.tv_change_org)
    TextView mChangeOrg;
    @BindView(R.id.tv_work_center)
    TextView mBadge;
    /**
     * Bound to image_tip and cast to TextView by the binding, so the layout view at that id must
     * be a TextView.
     */
    @BindView(R.id.image_tip)
    TextView mImageView;
    @BindView(R.id.tv_unread)
    TextView mUnRead;
    @BindView(R.id.tv_message)
    TextView mMessage;
    @OnClick(R.id.ll_user_avatar)
    void profile(View view) {
        throw null;
    }

    @OnClick(R.id.tv_smart_devices)
    void smartDevices(View view) {
        throw null;
    }

    /**
     * Takes no View parameter, unlike the other handlers, so the binding calls it without the
     * clicked view.
     */
    @OnClick(R.id.ll_change_org)
    void changeOrg() {
        throw null;
    }

    @OnClick(R.id.tv_setting)
    void setting(View view) {
        throw null;
    }


    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }
}

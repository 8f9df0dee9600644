/*
 * Settings page: four rows open their own pages, and the logout row calls the server and then
 * returns the app to the password login screen. Every row shares one click handler, which tells
 * the rows apart by view id.
 */
package com.cybelio.android.ui.me;

import android.view.View;

import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.login.RemoteLoginSource;

/**
 * 设置：账号与安全、消息通知、意见反馈、关于我们、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("设置");
        findViewById(R.id.tv_account_safe).setOnClickListener(this);
        findViewById(R.id.tv_notify_help).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id that matches none of the rows is ignored.
        int id = v.getId();
        if (id == R.id.tv_account_safe) {
            openActivity(AccountSafeActivity.class);
        } else if (id == R.id.tv_notify_help) {
            openActivity(NotificationHelpActivity.class);
        } else if (id == R.id.tv_feedback) {
            openActivity(FeedBackActivity.class);
        } else if (id == R.id.tv_about) {
            openActivity(AboutActivity.class);
        } else if (id == R.id.tv_logout) {
            // The local login is cleared whatever the server answers.
            RemoteLoginSource.logout(getHostActivity(), (res, user) -> {
                // The cached login is cleared before the login page opens, so that page starts
                // without the old session.
                GlobalInfo.getInstance().clearLoginInfo();
                openActivity(LoginPWDActivity.class);
                // Every other activity, this page included, is finished, so Back cannot return to
                // pages of the logged-out account.
                ActivityStackManager.getInstance().finishAllExcept(LoginPWDActivity.class);
            });
        }
    }
}

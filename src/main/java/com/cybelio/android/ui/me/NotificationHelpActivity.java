/*
 * Static help screen for message notifications that only supplies its layout and sets its title on
 * top of the base activity's setup.
 */
package com.cybelio.android.ui.me;

import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;

public class NotificationHelpActivity extends BaseActivity {

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("消息通知");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_help;
    }
}

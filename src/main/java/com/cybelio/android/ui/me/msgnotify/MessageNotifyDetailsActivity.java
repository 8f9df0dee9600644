/*
 * Loads one notification by the id in the "notifyId" extra and fills the detail page with its
 * name, message, status, time range and header list. The title is set in initViewsAndBind, and the
 * request is made in onInitViews.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.widget.TextView;

import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.net.RemoteDataSource;
import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;

/**
 * 通知详情（路由 /android/notification/detail?notifyId=）
 */
public class MessageNotifyDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notify_details;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("通知详情");
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The id arrives as a string and is parsed with Utility.parseLong before the request.
        long notifyId = Utility.parseLong(getIntent().getStringExtra("notifyId"));
        RemoteDataSource.getNotificationInfo(this, notifyId, (res, notify) -> {
            // On failure or an empty result, the page keeps its layout defaults.
            if (res.isSuccess() && notify != null) {
                bindNotify(notify);
            }
        });
    }

    private void bindNotify(MessageNotifyModel notify) {
        ((TextView) findViewById(R.id.tv_name)).setText(notify.getName());
        ((TextView) findViewById(R.id.tv_content)).setText(notify.getMessage());
        // The model writes its own status text into the tv_state view.
        notify.setStatiusStr(this, findViewById(R.id.tv_state));
        ((TextView) findViewById(R.id.tv_time)).setText(String.format("%s - %s",
                DateTime.formatDateTime(notify.getStartTime()), DateTime.formatDateTime(notify.getEndTime())));
        ((HeaderImageView) findViewById(R.id.header_view)).setList(notify.getHeadlist());
    }
}

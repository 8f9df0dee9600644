/*
 * Shows the message-notification list by placing a MessageNotifyListFragment in the content_addf
 * container once the layout is bound.
 */
package com.cybelio.android.ui.me.msgnotify;

import androidx.fragment.app.FragmentTransaction;

import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;

/**
 * Its layout is activity_message_notify; initViewsAndBind creates a new MessageNotifyListFragment each
 * time it runs, tagged "msg_notify".
 */
public class MessageNotifyActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notify;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        MessageNotifyListFragment fragment = MessageNotifyListFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in content_addf, so the new instance does not stack
        // on an old one.
        transaction.replace(R.id.content_addf, fragment, "msg_notify");
        transaction.commit();
    }
}

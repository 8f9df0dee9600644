/*
 * Final screen of the phone change. It shows the new number partly masked. On the login button it
 * logs the user out, opens the password login screen, and asks ActivityStackManager to finish
 * every other activity so the user signs in again.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.user.GlobalInfo;

public class ChangeMobileSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_new_mobile)
    TextView mobile;

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Expects an 11-character number in extra obj. For example, 12345678901 displays as
        // 123****8901, with the middle four digits hidden.
        String phone = getIntent().getStringExtra("obj");
        mobile.setText(String.format("您的手机号修改成功\n请用新的手机号%s****%s重新登录",
                phone.substring(0, 3), phone.substring(7, 11)));
    }

    @OnClick(R.id.btn_login)
    void login(View view) {
        // The session is cleared first. Then LoginPWDActivity is opened and kept while
        // finishAllExcept closes the rest, including this screen.
        GlobalInfo.getInstance().logout();
        openActivity(LoginPWDActivity.class);
        ActivityStackManager.getInstance().finishAllExcept(LoginPWDActivity.class);
    }

    @Override
    public void initViewsAndBind() {
        // Set before super.initViewsAndBind, so the base setup sees null for this inherited
        // listener.
        navigationClickListener = null;
        super.initViewsAndBind();
        setTitleText("更改成功");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_success;
    }
}

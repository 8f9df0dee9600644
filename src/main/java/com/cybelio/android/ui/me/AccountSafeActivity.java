/*
 * Account and security menu whose two rows, bound through AccountSafeActivity_ViewBinding, open
 * the change-mobile flow and the change-password flow. The activity itself only sets its title and
 * layout.
 */
package com.cybelio.android.ui.me;

import android.view.View;

import butterknife.OnClick;

import com.cybelio.android.ui.me.password.ChangePasswordFirstActivity;
import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;

public class AccountSafeActivity extends BaseActivity {

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    /**
     * Package-private rather than private, because the binding class in the same package calls
     * this method directly.
     */
    @OnClick(R.id.tv_change_mobile)
    void changeMobile(View view) {
        openActivity(ChangeMobileActivity.class);
    }

    @OnClick(R.id.tv_change_pwd)
    void changePwd(View view) {
        openActivity(ChangePasswordFirstActivity.class);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("账号与安全");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }
}

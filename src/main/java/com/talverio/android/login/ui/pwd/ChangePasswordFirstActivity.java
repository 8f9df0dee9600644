/*
 * Runs the first step of changing the password, checking the current password with the server
 * before the new one can be entered. A trimmed empty input is rejected locally. A successful check
 * opens ChangePasswordSecondActivity, and any other result shows a dialog pointing to the
 * forgot-password route.
 */
package com.talverio.android.login.ui.pwd;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangePasswordFirstActivity extends BaseActivity {
    /**
     * Package-private and assigned in initViewsAndBind, and read only when the next button is
     * clicked.
     */
    EditTextWithClear passwordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password_first;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("修改密码");
        passwordInput = findViewById(R.id.et_password);

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces is rejected by the empty check below.
                String password = passwordInput.getText().toString().trim();

                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }


                RemoteLoginSource.validatePassword(getHostActivity(), password, new INetCallBack<User>() {
                    @Override
                    public void onResult(ResponseData ret, User user) {
                        if (ret.isSuccess()) {
                            // This step is not finished here. ChangePasswordSecondActivity closes
                            // both steps together after a successful reset.
                            openActivity(ChangePasswordSecondActivity.class);
                        } else {
                            // Any non-success result, not only a wrong password, gets this same
                            // dialog.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
                            builder.setMessage("密码错误，请重新输入\n如果忘记密码，可通过登录-忘记密码，重设密码");
                            builder.setPositiveButton("知道了", null);
                            builder.create().show();
                        }
                    }
                });
            }
        });
    }
}

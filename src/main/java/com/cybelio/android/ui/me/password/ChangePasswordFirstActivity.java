/*
 * First step of changing the password: the user retypes the current password, which is checked
 * locally for emptiness and then sent to the server for validation. Only a successful response
 * opens ChangePasswordSecondActivity. Any other response keeps the user on this screen and shows
 * an explanatory dialog.
 */
package com.cybelio.android.ui.me.password;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangePasswordFirstActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditTextWithClear mPassword;

    @Override
    public void onInitViews() {
        super.onInitViews();

    }



    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("修改密码");
    }

    @OnClick(R.id.btn_next)
    void next(View view) {
        // The text is not trimmed, so input made only of spaces passes the empty check and is sent
        // to the server.
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        RemoteLoginSource.validatePassword(getHostActivity(), password, new INetCallBack<User>() {
            @Override
            public void onResult(ResponseData rd, User response) {
                // Every unsuccessful response, whatever its cause, shows the same wrong-password
                // dialog. The dialog also points the user to the forgot-password route on the
                // login screen.
                if (rd.isSuccess()) {
                    openActivity(ChangePasswordSecondActivity.class);
                } else {
                    new AlertDialog.Builder(getHostActivity())
                            .setMessage("密码错误，请重新输入\n如果忘记密码，可通过登录-忘记密码，重设密码")
                            .setPositiveButton("确定",null).create().show();
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_first;
    }

}

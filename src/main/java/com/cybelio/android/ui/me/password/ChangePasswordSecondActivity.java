/*
 * Second step of changing the password: the user enters the new password twice, and the two
 * entries are checked locally before the new password is sent to the server. On success, both
 * password activities are asked to finish together through ActivityStackManager.
 */
package com.cybelio.android.ui.me.password;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;

public class ChangePasswordSecondActivity extends BaseActivity {
    @BindView(R.id.et_password_new)
    EditTextWithClear passswordNew;
    @BindView(R.id.et_password_new_again)
    EditTextWithClear passswordNewAgain;


    /**
     * Called from the network callback. It reacts only to success; a failed result leaves both
     * fields and the screen as they are.
     */
    private void handleChangeResult(ResponseData rd, User response) {
        if (rd.isSuccess()) {
            showToast("修改成功");
            ActivityStackManager.getInstance().finishActivities(ChangePasswordFirstActivity.class, ChangePasswordSecondActivity.class);
        }
    }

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
        String newPassword = passswordNew.getText().toString();
        String newPasswordAgain = passswordNewAgain.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(newPasswordAgain)) {
            showToast("请再次输入新密码");
            return;
        }
        // The comparison is exact and case-sensitive, with no trimming. For example, "abc" and
        // "abc " count as different, so the method stops here with a mismatch toast.
        if (!newPassword.equals(newPasswordAgain)) {
            showToast("两次输入密码不一致");
            return;
        }
        RemoteLoginSource.resetPassword(getHostActivity(), newPassword, (rd, response) -> handleChangeResult(rd, response));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_second;
    }
}

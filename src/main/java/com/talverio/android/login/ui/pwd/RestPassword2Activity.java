/*
 * Resets the password as a subclass of the shared register-and-reset screen, which supplies the
 * phone, password and code getters. When the base class's request succeeds, onResult sends
 * forgetPassword with those values. Success shows a notice and finishes the screen without logging
 * in.
 */
package com.talverio.android.login.ui.pwd;

import com.talverio.android.login.ui.RegisterAndRestPasswordBaseActivity;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode.VCodeType;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class RestPassword2Activity extends RegisterAndRestPasswordBaseActivity {
    @Override
    public VCodeType getVCodeType() {
        return VCodeType.FORGETPASSWORD;
    }

    /**
     * The inner callback's ret shadows this one, so each success check reads its own response.
     */
    @Override
    public void onResult(ResponseData ret, Object object) {
        if (ret.isSuccess()) {
            RemoteLoginSource.forgetPassword(getHostActivity(), getPhone(), getPassword(), getVCode(), new INetCallBack<User>() {
                @Override
                public void onResult(ResponseData ret, User object) {
                    if (ret.isSuccess()) {
                        showToast("重置成功，请重新登录");
                        // Only this screen is finished, returning to whatever opened it.
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected CharSequence getSubmitText() {
        // Label for the base class's submit button on this screen.
        return "完成";
    }

    @Override
    protected CharSequence getTitleText() {
        return "重置密码";
    }
}

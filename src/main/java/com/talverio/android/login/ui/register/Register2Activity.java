/*
 * Registration screen: when the inherited onResult callback reports success, it registers an
 * account with the entered phone and password, then shows a success toast and closes the screen.
 */
package com.talverio.android.login.ui.register;

import com.talverio.android.login.ui.RegisterAndRestPasswordBaseActivity;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class Register2Activity extends RegisterAndRestPasswordBaseActivity {
    @Override
    public void onResult(ResponseData responseData, Object entity) {
        // A failed first result does nothing here, so registration starts only after success.
        if (responseData.isSuccess()) {
            showLoading();
            RemoteLoginSource.registerByUsername(this, getPhone(), getPassword(), new INetCallBack<User>() {
                @Override
                public void onResult(ResponseData r, User entity) {
                    // A failed registration leaves the screen open, and this code shows no message
                    // for it.
                    if (r.isSuccess()) {
                        showToast("注册成功");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public VCode.VCodeType getVCodeType() {
        // Selects the register kind of verification code for the shared flow.
        return VCode.VCodeType.REGISTER;
    }

    @Override
    protected CharSequence getTitleText() {
        return "注册";
    }

    @Override
    protected CharSequence getSubmitText() {
        // The submit label reuses the title, so changing getTitleText changes both.
        return getTitleText();
    }

}

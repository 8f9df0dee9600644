/*
 * Second step of changing the phone number, built on BaseVCodeActivity. It supplies the code type,
 * the new number and the reset background, and requests a code once its views are initialised. On
 * next it checks the entered code and asks RemoteLoginSource.bindPhone to bind the number. On
 * success it opens the success screen with the number, then closes itself and, through
 * ActivityStackManager, ChangeMobileActivity.
 */
package com.cybelio.android.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.inhelins.student.R;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Utility;
import com.talverio.android.login.ui.tools.BaseVCodeActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * Verifies the new number by code; the number arrives in extra "obj" and is returned by getPhone.
 */
public class ChangeMobileVcodeActivity extends BaseVCodeActivity {

    @BindView(R.id.tvcontent)
    TextView content;

    @Override
    public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.CHANGEMOBILE;
    }

    @Override
    public String getPhone() {
        // Read from the intent on every call; it returns the number passed in by
        // ChangeMobileActivity, because nothing here changes the intent.
        return getIntent().getStringExtra("obj");
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        content.setText(String.format("更换手机后，下次登录可使用新手机号登录。 当前手机号：%s", GlobalInfo.getInstance().getUser().getPhone()));
        // The first code is requested on open, without the user tapping.
        sendVCode();
    }

    @Override
    public int getResetBackgroundRes() {
        return R.drawable.selector_vcode;
    }

    @OnClick(R.id.btn_next)
    void next(View view) {
        // Utility.isValidCode judges the format; an invalid code stops here with a toast and sends
        // no request.
        if (!Utility.isValidCode(getVCode())) {
            showToast("请输入验证码");
            return;
        }
        RemoteLoginSource.bindPhone(getHostActivity(), getPhone(), getVCode(), new INetCallBack() {
            @Override
            public void onResult(ResponseData responseData, Object o) {
                // Non-success responses take no action here, so the user stays on this screen and
                // can try again.
                if (responseData.isSuccess()) {
                    Intent intent = new Intent(getHostActivity(), ChangeMobileSuccessActivity.class);
                    intent.putExtra("obj", getPhone());
                    startActivity(intent);
                    // This screen finishes, and ActivityStackManager is asked to finish
                    // ChangeMobileActivity too, so both earlier steps leave the stack.
                    finish();
                    ActivityStackManager.getInstance().finishActivity(ChangeMobileActivity.class);
                }
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initVCodeViews();
        addPhoneWatcher();
        setTitleText("更换手机号");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_vcode;
    }
}

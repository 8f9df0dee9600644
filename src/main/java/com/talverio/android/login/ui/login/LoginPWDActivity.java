/*
 * Shows the password login screen and sends its two fields to the server. The login button is
 * enabled only while the trimmed account passes the phone check and the trimmed password is
 * non-empty. A click calls RemoteLoginSource.loginLegacy, and a successful result stores the user
 * in GlobalInfo. The result then hands control to LoginSdk's capacity or opens the main screen.
 * initViewsAndBind must assign the three view fields before onInitViews runs, because setText
 * there already triggers afterTextChanged, which uses loginButton. The register and
 * forgot-password links open their own flows.
 */
package com.talverio.android.login.ui.login;

import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.LoginSdk;
import com.talverio.android.login.R;
import com.talverio.android.login.ui.pwd.RestPassword2Activity;
import com.talverio.android.login.ui.register.Register2Activity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class LoginPWDActivity extends BaseActivity implements TextWatcher {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    /**
     * Assigned in initViewsAndBind and watched by this activity, so each edit re-evaluates the
     * button state.
     */
    private EditTextWithClear accountInput;
    private EditTextWithClear passwordInput;
    private Button loginButton;

    /**
     * Trimmed, so "  abc " is sent as "abc" and spaces alone count as empty.
     */
    private String getAccount() {
        return accountInput.getText().toString().trim();
    }

    private String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String account = getAccount();

        String password = getPassword();

        // Evaluation stops at the first failing test, so an empty account never reaches
        // isValidPhone. For example, the password "   " trims to "" and keeps the button disabled
        // whatever the account is.
        boolean isLoginButtonEnabled = !TextUtils.isEmpty(account) && Utility.isValidPhone(account) && !TextUtils.isEmpty(password);

        loginButton.setEnabled(isLoginButtonEnabled);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // Prefills the last stored mobile. The setText call fires afterTextChanged, so the button
        // state already reflects the prefilled value.
        final String account = GlobalInfo.getInstance().getLoginInfo().getMobile();
        accountInput.setText(account);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the prefilled value and reads whatever the fields hold at click time.
                final String account = getAccount();
                final String password = getPassword();
                RemoteLoginSource.loginLegacy(getHostActivity(), account, password, null, new INetCallBack<User>() {
                    @Override
                    public void onResult(ResponseData ret, User user) {
                        // A failed result does nothing here, so the screen stays open with its
                        // input.
                        if (ret.isSuccess()) {
                            GlobalInfo.getInstance().setUser(user);
                            // Overwrites the stored mobile with the server's phone, which is what
                            // the next visit prefills.
                            GlobalInfo.getInstance().getLoginInfo().setMobile(user.getPhone());
                            GlobalInfo.getInstance().setUserId(user.getId());

                            // Only a forced password change consults the capacity. If it exists
                            // and performLogin returns true, it owns navigation and this screen
                            // neither opens main nor finishes. Otherwise the flow falls through to
                            // the main screen.
                            if (user.needForceChangePassword()) {
                                LoginSdk.Capacity capacity = LoginSdk.getCapacity();
                                if (capacity != null && capacity.performLogin(getHostActivity(), user)) {
                                    return;
                                }
                            }
                            LoginAction.startMain(getHostActivity());
                            finish();
                        }
                    }
                });
            }
        });

        TextView registerView = findViewById(R.id.tv_register);
        try {
            // Reads the manifest meta-data flag REGISTER_ENABLE, and a missing key counts as true,
            // showing the link.
            registerView.setVisibility(getApplicationContext().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("REGISTER_ENABLE", true) ? View.VISIBLE : View.GONE);
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default visibility
        }
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(Register2Activity.class);
            }
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RestPassword2Activity.class);
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        accountInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);


        accountInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
    }

    /**
     * Left empty because only afterTextChanged drives the button state.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

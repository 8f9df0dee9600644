/*
 * Shared base for the register and password-reset screens: subclasses supply the title and the
 * submit label, and the base watches the phone, code and password fields. Submit is enabled only
 * while the base input check and the password rule both pass. A tap sends phone, code and code
 * type to RemoteLoginSource.validateCode with this activity as the network callback.
 */
package com.talverio.android.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverio.android.login.LoginSdk;
import com.talverio.android.login.R;
import com.talverio.android.login.ui.tools.BaseVCodeActivity;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.internal.INetCallBack;

/**
 * 注册和修改密码用到
 *
 */
public abstract class RegisterAndRestPasswordBaseActivity extends BaseVCodeActivity implements TextWatcher, INetCallBack {

    protected abstract CharSequence getSubmitText();

    protected abstract CharSequence getTitleText();

    @Override
    protected int getLayoutId() {
        return R.layout.j;
    }

    private boolean passwordVisible;

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after a change to any of the three fields and rechecks the whole form. Without a
        // Capacity the password needs at least six characters, so abc12 keeps submit disabled;
        // with one, isValidPassword alone decides.
        boolean valid = true;
        LoginSdk.Capacity capacity = LoginSdk.getCapacity();
        if (capacity == null) {
            if (TextUtils.isEmpty(getPassword()) || getPassword().length() < 6) {
                // 限制长度至少六位
                valid = false;
            }
        } else {
            valid = capacity.isValidPassword(getPassword());
        }
        submitButton.setEnabled(isInputValid() && valid);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteLoginSource.validateCode(getHostActivity(), getPhone(), getVCode(), getVCodeType(), RegisterAndRestPasswordBaseActivity.this);
            }
        });

        findViewById(R.id.t).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap swaps the icon and the transformation method. The first tap applies
                // HideReturnsTransformationMethod, showing the password.
                if (!passwordVisible) {
                    ((ImageView) view).setImageResource(R.drawable.b);
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ((ImageView) view).setImageResource(R.drawable.a);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
            }
        });

    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // The three edit texts are used right below, so they must be bound by these base-class
        // calls or earlier.
        initVCodeViews();
        addPhoneWatcher();
        submitButton = (Button) findViewById(R.id.B);

        // Watchers are attached only after submitButton is assigned, because afterTextChanged uses
        // it on the first change.
        passwordEditText.addTextChangedListener(this);
        phoneEditText.addTextChangedListener(this);
        codeEditText.addTextChangedListener(this);
        ((TextView) findViewById(R.id.I)).setText(getTitleText());

        // The title and label come from the subclass each time the views are bound.
        submitButton.setText(getSubmitText());
    }

    private Button submitButton;


}

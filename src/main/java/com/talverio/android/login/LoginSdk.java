/*
 * Static holders for two host-supplied hooks: Capacity for login, password checking and the
 * password rule, and AgreementLink for the agreement URLs. Both stay null until assigned, and the
 * screens that read them check for null.
 */
package com.talverio.android.login;

import android.app.Activity;

import com.talverio.android.user.bean.User;

public final class LoginSdk {

    private static Capacity capacity;

    public static Capacity getCapacity() {
        return capacity;
    }

    public static AgreementLink getAgreementLink() {
        return agreementLink;
    }

    /**
     * IntroActivity shows its agreement row only when this is non-null.
     */
    public static void setAgreementLink(AgreementLink agreementLink) {
        LoginSdk.agreementLink = agreementLink;
    }

    private static AgreementLink agreementLink;

    public interface Capacity {
        /**
         * 用户登入逻辑
         */
        boolean performLogin(Activity activity, User user);

        /**
         * 密码校验
         */
        boolean isValidPassword(String password);

        /**
         * 密码规则
         */
        String getPasswordRule();

    }

    public interface AgreementLink {
        /**
         * 用户协议链接
         */
        String getUserAgreementUrl();

        /**
         * 隐私政策链接
         */
        String getPrivacyPolicyUrl();
    }
}

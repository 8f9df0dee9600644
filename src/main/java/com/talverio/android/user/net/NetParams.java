/*
 * Assembles the form parameters for the login module's requests. Password fields are always
 * MD5-hashed before being added. Optional values are skipped when empty or non-positive, and
 * verification purposes become numeric type codes.
 */
package com.talverio.android.user.net;

import android.text.TextUtils;

import com.smart.android.utils.MD5;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.xz.android.net.internal.RequestParams;

public class NetParams {
    @Deprecated
    public static RequestParams passwordParams(String password) {
        RequestParams params = baseParams();
        params.put("password", MD5.md5(password));
        return params;
    }

    /**
     * oldPassword is sent only when given; a null old password, as from resetPassword, sends just
     * the new hash.
     */
    public static RequestParams resetPasswordParams(String oldPsw,String password) {
        RequestParams params = baseParams();
        params.put("password", MD5.md5(password));
        if (oldPsw!=null){
            params.put("oldPassword", MD5.md5(oldPsw));
        }
        return params;
    }

    /**
     * sex, personId, name and nickname are always sent, while an empty avatar or a birthday of
     * zero or below is left out.
     */
    public static RequestParams userParams(User user) {
        RequestParams params = baseParams();
        params.put("sex", user.getSex());
        params.put("personId", user.getId());
        params.put("name",user.getName());
        params.put("nickname",user.getNickname());
        if (!TextUtils.isEmpty(user.getAvatar())) {
            params.put("avatar", user.getAvatar());
        }
        if (user.getBirthday() > 0) {
            params.put("birthday", user.getBirthday());
        }
        return params;
    }

    public static RequestParams vcodeParams(String phone, VCode.VCodeType type) {
        RequestParams params = phoneParams(phone);
        // A null type throws NullPointerException here, as any switch on a null enum does; types
        // outside these four add no type field.
        switch (type) {
            case REGISTER:
                params.put("type", 100);
                break;
            case LOGIN:
                params.put("type", 101);
                break;
            case FORGETPASSWORD:
                params.put("type", 102);
                break;
            case CHANGEMOBILE:
                params.put("type", 103);
                break;
            default:
                break;
        }
        return params;
    }

    @Deprecated
    public static RequestParams pageParams(int size, int page) {
        RequestParams params = baseParams();
        params.put("size", size);
        params.put("page", page);
        return params;
    }

    public static RequestParams captchaParams(String phone, String captcha) {
        RequestParams params = phoneParams(phone);
        params.put("captcha", captcha);
        return params;
    }


    /**
     * Every field is optional. For example, a username-and-password login sends username and the
     * hashed password, while a phone-and-captcha login sends only phone and captcha.
     */
    public static RequestParams loginParams(String username, String password, String phone, String captcha) {
        RequestParams params = baseParams();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", MD5.md5(password));
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        return params;
    }

    @Deprecated
    public static RequestParams loginLegacyParams(String uid, String password, String captcha) {
        RequestParams params = baseParams();
        params.put("username", uid);
        params.put("phone", uid);
        if (!TextUtils.isEmpty(password)) {
            params.put("password", MD5.md5(password));
        }
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        return params;
    }

    /**
     * Unlike the login builders, nothing here is checked for emptiness, and the password is hashed
     * unconditionally.
     */
    public static RequestParams forgetPasswordParams(String uid, String password, String captcha) {
        RequestParams params = baseParams();
        params.put("username", uid);
        params.put("phone", uid);
        params.put("password", MD5.md5(password));
        params.put("captcha", captcha);
        return params;
    }

    public static RequestParams phoneParams(String phone) {
        // Starts a fresh RequestParams with phone as its first entry rather than going through
        // baseParams.
        return new RequestParams("phone", phone);
    }

    public static RequestParams bindPhoneParams(String phone, String code) {
        // Produces exactly the captchaParams pair of phone and captcha.
        return captchaParams(phone, code);
    }

    public static RequestParams baseParams() {
        return new RequestParams();
    }


}

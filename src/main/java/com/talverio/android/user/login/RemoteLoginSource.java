/*
 * Issues the login, registration, captcha, password and profile requests, each through the shared
 * XZNetClient singleton and its requestCustom call. Parameters come from NetParams, which hashes
 * passwords with MD5. Replies that carry a user are decoded by UserParser through UserResData.
 * Results arrive asynchronously at the caller's INetCallBack, while loading dialogs and
 * login-expiry events are handled by the client's response handler.
 */
package com.talverio.android.user.login;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.android.utils.MD5;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.bean.VersionInfo;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import okhttp3.Headers;

/**
 * 登陆注册模块的网络请求
 */
public class RemoteLoginSource {

    /**
     * Decodes the whole JSON body as UserResData and returns only its data user, dropping the
     * envelope fields; a body with no data field gives null.
     */
    private static class UserParser extends IParser<User> {

        @Override
        public User parse(Gson gson, int code, Headers headers, String jsonData) {
            UserResData responseData = gson.fromJson(jsonData, UserResData.class);
            return responseData.getData();
        }
    }

    /**
     * The password is MD5-hashed here before being added, matching how NetParams treats passwords
     * elsewhere.
     */
    public static void registerByUsername(Context context, String username, String password, INetCallBack<User> callBack) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams("username", username);
        params.put("password", MD5.md5(password));
        client.requestCustom(context, true, "/person/register", params, new UserParser(), callBack);
    }


    /**
     * Sends only the phone and captcha; no password is part of this registration.
     */
    public static void registerByPhone(Context context, String phone, String vcode, INetCallBack<? extends User> callBack) {
        XZNetClient.getInstance().requestCustom(context, true, "/person/regist", NetParams.captchaParams(phone, vcode), new UserParser(), callBack);
    }

    public static void login(Context context, String username, String phone, String password, String vcode, INetCallBack<User> callBack) {
        // Note the argument order: NetParams.loginParams takes password before phone and skips any
        // empty value, so a phone-plus-code login sends just phone and captcha.
        XZNetClient.getInstance().requestCustom(context, true, "/person/login", NetParams.loginParams(username, password, phone, vcode), new UserParser(), callBack);
    }

    @Deprecated
    public static void loginLegacy(Context context, String uid, String password, String vcode, INetCallBack<User> callBack) {
        // The single uid is sent as both username and phone.
        XZNetClient.getInstance().requestCustom(context, true, "/person/login", NetParams.loginLegacyParams(uid, password, vcode), new UserParser(), callBack);
    }

    public static void logout(Context context, INetCallBack<User> callBack) {
        // Unlike the calls above, no UserParser is passed here.
        XZNetClient.getInstance().requestCustom(context, true, "/person/logout", NetParams.baseParams(), null, callBack);
    }

    public static void sendSmsCaptcha(Context context, String phone, VCode.VCodeType type, INetCallBack<Object> callBack) {
        sendCaptcha(context,phone, VCode.CaptchaSendType.SMSTEXT,type,callBack);
    }

    public static void sendVoiceCaptcha(Context context, String phone, VCode.VCodeType type, INetCallBack<Object> callBack) {
        sendCaptcha(context,phone, VCode.CaptchaSendType.VOICE,type,callBack);
    }
    /**
     * Shared by the SMS and voice variants. vcodeParams adds the phone and the numeric purpose
     * code, then sendType tells the delivery channel apart.
     */
    public static void sendCaptcha(Context context, String phone,VCode.CaptchaSendType sendType, VCode.VCodeType type, INetCallBack<Object> callBack) {
        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = NetParams.vcodeParams(phone,type);
        params.put("sendType", sendType.getValue());
        client.requestCustom(context, true, "/person/captcha", params,  null,callBack);
    }

    public static void forgetPassword(Context context, String uid, String password, String captcha, INetCallBack<User> callBack) {
        XZNetClient.getInstance().requestCustom(context, true, "/person/password/forget", NetParams.forgetPasswordParams(uid, password, captcha), new UserParser(), callBack);
    }

    public static void getUserInfo(Context context, INetCallBack<User> callBack) {
        // The false flag is the one ValidationManager replays as enabled; with it off, the
        // response handler shows no loading dialog.
        XZNetClient.getInstance().requestCustom(context, false, "/person/info", NetParams.baseParams(), new UserParser(), callBack);
    }

    public static void editUser(Context context, User user, INetCallBack<User> callBack) {
        XZNetClient.getInstance().requestCustom(context, true, "/person/edit", NetParams.userParams(user), new UserParser(), callBack);
    }

    public static void bindPhone(Context context, String phone, String captcha, INetCallBack callBack) {
        XZNetClient.getInstance().requestCustom(context, true, "/person/phone/bind", NetParams.bindPhoneParams(phone, captcha), null, callBack);
    }

    public static void validateCode(Context context, String phone, String code, VCode.VCodeType type,INetCallBack callBack) {
        // vcodeParams maps the VCodeType to a code from 100 to 103, and the entered code is then
        // added as captcha.
        RequestParams params = NetParams.vcodeParams(phone,type);
        params.put("captcha",code);
        XZNetClient.getInstance().requestCustom(context, true, "/person/validate", params, null, callBack);
    }

    public static void validCaptcha(Context context, String phone, String code, int type,INetCallBack callBack) {
        BaseHttpClient client = XZNetClient.getInstance();
        // Unlike validateCode, the purpose type here is a raw int rather than one mapped from
        // VCodeType.
        RequestParams params = NetParams.bindPhoneParams(phone, code); //基于type的校验
        params.put("type",type);
        client.requestCustom(context, true, "/person/captcha/valid", params, null, callBack);
    }

    public static void resetPassword(Context context, String password, INetCallBack<User> callBack) {
        // A null old password makes resetPasswordParams leave oldPassword out entirely.
        resetPasswordWithOld(context,null,password,callBack);
    }
    public static void resetPasswordWithOld(Context context,String oldPsw,String password, INetCallBack<User> callBack) {
        XZNetClient.getInstance().requestCustom(context, true, "/person/password/reset", NetParams.resetPasswordParams(oldPsw,password), new UserParser(), callBack);
    }

    public static void validatePassword(Context context, String password, INetCallBack<User> callBack) {
        XZNetClient.getInstance().requestCustom(context, true, "/person/password/validate", NetParams.passwordParams(password), new UserParser(), callBack);
    }


    public static void getVersion(Context context, INetCallBack<VersionInfo> callBack) {

        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams();
        // 102 is the same client-type code that HttpHeader sends in the clienttype header.
        params.put("clientType", 102);
        client.requestCustom(context, false, "/version", params, new IParser<VersionInfo>() {
            @Override
            public VersionInfo parse(Gson gson, int code, Headers headers, String jsonData) {
                // Same envelope pattern as UserParser, but unwrapping VersionInfoResData.
                VersionInfoResData responseData = gson.fromJson(jsonData, VersionInfoResData.class);
                return responseData.getData();
            }
        }, callBack);
    }
}

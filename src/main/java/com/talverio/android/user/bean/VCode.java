/*
 * Groups two enums. CaptchaSendType pairs each delivery channel with an int returned by getValue,
 * 100 or 101. VCodeType carries no value, so only its name or ordinal tells its members apart.
 */
package com.talverio.android.user.bean;

public class VCode {

    public enum CaptchaSendType {
        SMSTEXT(100),
        VOICE(101);

        int value;

        CaptchaSendType(int val) {
            value = val;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 验证码类型(校验api接口验证码通用)
     *
     */
    public enum VCodeType {
        REGISTER,//注册
        FORGETPASSWORD,//忘记密码
        CHANGEMOBILE,//修改手机
        LOGIN//登录：验证码登录
    }
}

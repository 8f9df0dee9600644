/*
 * Lists the numeric status codes this module compares against server responses, each read through
 * getValue.
 */
package com.talverio.android.user.customertype;

import androidx.annotation.Keep;

@Keep
public enum ServiceCode {
    removeorg(19994),//被机构移除
    skipWorkPace(19995),
    skipContact(19996),//进入机构首页通讯录
    unApprovalNum(19997),//未处理审批数
    unReadNum(19998),//未读消息总数
    myCheckData(19999),
    /**
     * loseToken and newVersion are the codes DefaultAsyncHttpResponseHandler turns into
     * login-expired and new-version events.
     */
    psotSuccess(20000),//请求成功
    newVersion(40000),//有新版本
    loseToken(40001),//缺少Token
    postRepeat(40002),//重复提交
    mobileError(40101),
    captchaError(40102),//验证码不正确
    userNoExist(40201),//用户不存在
    pwdError(40204),//密码错误
    scoreNotEnough(40702),//积分不足
    noCheckClock(41201),//未打考勤
    needValidation(40005);

    private int value;

    ServiceCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Business envelope that Gson fills from the body through IParser.responseParser. status decides
 * success, and message keeps a generic network-error text when the JSON has none.
 */
package com.xz.android.net;

import android.text.TextUtils;

public class ResponseData {

    // code	状态码
    // message	提示信息
    // validation	系统验证结果

    private int code;
    private String message = "网络错误，请稍后重试";
    private String status;
    private long systemTime;
    private ValidationModel validation;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public ValidationModel getValidation() {
        return validation;
    }

    /**
     * Only the exact status "succ" is success; a null or empty status is failure.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(status) && status.equals("succ");
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

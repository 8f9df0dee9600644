/*
 * Response wrapper carrying a single SignDayModel as its data, exposed read-only through getData.
 */
package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

/**
 * 打卡记录返回
 */
public class SignDayResData extends ResponseData {

    private SignDayModel data;

    public SignDayModel getData() {
        return data;
    }
}

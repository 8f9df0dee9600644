/*
 * Response wrapper carrying a single SignRuleModel as its data, exposed read-only through getData.
 */
package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

/**
 * 打卡规则返回
 */
public class SignRuleResData extends ResponseData {

    private SignRuleModel data;

    public SignRuleModel getData() {
        return data;
    }
}

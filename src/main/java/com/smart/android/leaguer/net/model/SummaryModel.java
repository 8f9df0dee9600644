package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

/**
 * A label (v1) and its value (v2), shown as "v1:v2".
 */
public class SummaryModel extends Base {
    private String v1;
    private String v2;

    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public String getV2() {
        return v2;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }
}

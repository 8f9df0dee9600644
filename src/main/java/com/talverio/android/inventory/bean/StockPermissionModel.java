/*
 * Holds one permission entry (an int code, intro text and a logo string) as a plain mutable bean
 * extending Base. Values are stored and returned unchanged, with code 0 and the strings null until
 * set.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

public class StockPermissionModel extends Base {
    private int    code;
    private String intro;
    private String logo;


    public int getCode() {
        return code;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}

/*
 * One sidebar menu entry with a name, logo, route and menu code, all read through getters; the
 * class has no setters, so values are filled from outside it.
 */
package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

/**
 * 侧边栏菜单项（/role/sidebar 的 upList、downList 元素）
 */
public class SlideBar extends Base {
    private String name;
    private String logo;
    /**
     * 路由地址，含 "/android/" 时由 RouterHelper 打开
     */
    private String android;
    /**
     * 菜单编码，打开前存入 GlobalInfo
     */
    private String code;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAndroid() {
        return android;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Permission data built on Base: a name plus two SlideBar lists, upList and downList, each with a
 * getter and a setter. The class also defines eight int constants, 100 through 107, one for each
 * area named in their comments. Nothing in this class reads those constants.
 */
package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 用户的权限相关
 */

public class UserPermission extends Base {
    private String name;
    /**
     * upList and downList are null until set. Their getters hand out the stored lists themselves.
     */
    private List<SlideBar> upList;
    private List<SlideBar> downList;
    /**
     * 教学管理
     */
    public static final int USER_PERMISSION_TEACH_CENTER = 100;
    /**
     * 学习中心
     */
    public static final int USER_PERMISSION_LEARN_CENTER = 101;
    /**
     * 数码展厅
     */
    public static final int USER_PERMISSION_REALIA_CHECK = 102;
    /**
     * 兑换码绑定
     */
    public static final int USER_PERMISSION_CODE_BIND = 103;
    /**
     * 智慧账房
     */
    public static final int USER_PERMISSION_SMART_STOCK = 104;

    /**
     * 设置
     */
    public static final int USER_PERMISSION_SETTING = 105;

    /**
     * 库存中心
     */
    public static final int USER_PERMISSION_STOCK_CENTER = 106;
    /**
     * 知能中心
     */
    public static final int USER_PERMISSION_CHIP_CENTER = 107;


    public List<SlideBar> getDownList() {
        return downList;
    }

    public void setDownList(List<SlideBar> downList) {
        this.downList = downList;
    }


    public List<SlideBar> getUpList() {
        return upList;
    }

    public void setUpList(List<SlideBar> upList) {
        this.upList = upList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

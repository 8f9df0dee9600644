package com.smart.android.filecenter.model;

import com.talverio.android.user.bean.Base;

/**
 * One document space of the file centre: its title (intro), icon and code (100 my documents,
 * 101 shared documents).
 */
public class RoleFileModel extends Base {
    private String intro;
    private String image;
    private int code;

    public String getIntro() {
        return intro;
    }

    public String getImage() {
        return image;
    }

    public int getCode() {
        return code;
    }
}

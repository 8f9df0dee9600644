/*
 * A person's name and avatar, exposed through getters only; this class has no setters.
 */
package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

/**
 * 通知的执行人或抄送人
 */
public class CopyUserModel extends Base {
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}

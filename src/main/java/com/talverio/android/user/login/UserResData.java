/*
 * Gson target for responses whose data field holds a user; Gson fills the public field, and
 * getData returns it.
 */
package com.talverio.android.user.login;

import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;

public class UserResData extends ResponseData {
    public User data;

    public User getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserResData{" +
                "data=" + data +
                '}';
    }
}

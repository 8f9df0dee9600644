/*
 * Gson target for the sidebar-permission reply, exposing only the UserPermission in its data
 * field.
 */
package com.cybelio.android.net.data;

import com.cybelio.android.model.UserPermission;
import com.xz.android.net.ResponseData;

public class UserPermissionResData extends ResponseData {

    private UserPermission data;

    public UserPermission getData() {
        return data;
    }
}

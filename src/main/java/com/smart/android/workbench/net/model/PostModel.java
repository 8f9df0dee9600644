package com.smart.android.workbench.net.model;

/**
 * A post (role) of the organisation, as /role/list gives it.
 */
public class PostModel {
    private long roleId;
    private String name;

    public long getRoleId() {
        return roleId;
    }

    public String getName() {
        return name;
    }
}

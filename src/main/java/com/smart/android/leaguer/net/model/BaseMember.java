package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

/**
 * A member as a form cell stores it: its id and name (the JSON of a member cell is a list of these).
 */
public class BaseMember extends Base {
    protected long id;
    protected String name;

    public BaseMember() {
    }

    public BaseMember(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

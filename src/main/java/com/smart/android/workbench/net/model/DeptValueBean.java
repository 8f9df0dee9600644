package com.smart.android.workbench.net.model;

import com.smart.android.leaguer.net.model.BaseMember;

/**
 * The department chosen in a form cell (its value is a JSON list of these, or one of them): an id
 * and a name, as a member cell stores its members.
 */
public class DeptValueBean extends BaseMember {

    public DeptValueBean() {
    }

    public DeptValueBean(long id, String name) {
        super(id, name);
    }
}

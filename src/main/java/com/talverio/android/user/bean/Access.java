/*
 * Holds one access entry in a tree: a name, an icon, a string read through getAndroid, a layout
 * code and nested child entries, made serialisable through Base.
 */
package com.talverio.android.user.bean;

import java.util.ArrayList;
import java.util.List;

public class Access extends Base {
    private static final long serialVersionUID = 1L;
    private String name;
    private String icon;
    private String android;
    private List<Access> children;
    private int layout;

    public String getAndroid() {
        return android;
    }

    /**
     * When children is null this returns a new empty list that is not stored. Otherwise, unless
     * layout is 1, it appends blank Access objects to the stored list itself until the size is a
     * multiple of three. For example, 4 children become 6. Later calls then add nothing more.
     */
    public List<Access> getChildren() {
        if (children == null) return new ArrayList<>(1);
        // pad non-horizontal layouts to full rows of three
        if (!isHorizontal() && children.size() % 3 != 0) {
            do {
                children.add(new Access());
            } while (children.size() % 3 != 0);
        }
        return children;
    }

    public String getIcon() {
        return icon;
    }

    public int getLayout() {
        return layout;
    }

    public String getName() {
        return name;
    }

    /**
     * Layout code 1 is the only value treated as horizontal. The default 0 is not.
     */
    public boolean isHorizontal() {
        return 1 == layout;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setChildren(List<Access> children) {
        this.children = children;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setName(String name) {
        this.name = name;
    }
}

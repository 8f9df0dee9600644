package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

/**
 * One saved search key; type tells which list the key was typed in.
 */
public class SearckKey extends Base {
    private String key;
    private int type;

    public SearckKey() {
    }

    public SearckKey(String key, int type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

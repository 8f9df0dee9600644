/*
 * Pairs a tag string, required by the only constructor, with a checked flag that starts false
 * until setChecked changes it.
 */
package com.talverio.android.electroniclesson.bean;

import com.talverio.android.user.bean.Base;

public class TagBean extends Base{

    private String tag;
    private boolean isChecked;
    public TagBean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


}

/*
 * Holds a single time text, set and read as a plain String that is never parsed here.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

public class PunchTimeModel extends Base{


    private String timeContent;

    public String getTimeContent() {
        return timeContent;
    }

    public void setTimeContent(String timeContent) {
        this.timeContent = timeContent;
    }
}

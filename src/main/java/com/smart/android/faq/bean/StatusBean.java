/*
 * Two fixed answer-state choices for the single-choice popup, each pairing a display name with a
 * string code of the kind getQuestionList sends as status.
 */
package com.smart.android.faq.bean;

import com.smart.android.faq.widget.singlechoose.ChoosePopupWindow;
import com.talverio.android.user.bean.Base;

import java.util.Arrays;
import java.util.List;

public class StatusBean extends Base implements ChoosePopupWindow.Item {


    public static final StatusBean WAIT = new StatusBean("待回答", "100");
    public static final StatusBean ANSWERED = new StatusBean("已回答", "101");

    private String code;
    private String name;

    public StatusBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public static List<StatusBean> generate() {
        // Arrays.asList gives a fixed-size list over the shared constants, so adding or removing
        // throws, and setName or setCode on an element changes WAIT or ANSWERED everywhere.
        return Arrays.asList(WAIT, ANSWERED);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String text() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Gson target for the question detail response, exposing the question through getData.
 */
package com.smart.android.faq.net;

import com.smart.android.faq.bean.QuestionBean;
import com.xz.android.net.ResponseData;

public class QuestionResData extends ResponseData {

    private QuestionBean data;

    public QuestionBean getData() {
        return data;
    }
}

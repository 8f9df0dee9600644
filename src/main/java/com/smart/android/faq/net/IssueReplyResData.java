/*
 * Gson target for the add-reply and edit-reply responses; getData yields the reply, or null if
 * absent.
 */
package com.smart.android.faq.net;

import com.smart.android.faq.bean.IssueReplyBean;
import com.xz.android.net.ResponseData;

/**
 * Description:添加，编辑回答后的数据对象
 */

public class IssueReplyResData extends ResponseData {
    private IssueReplyBean data;

    public IssueReplyBean getData() {
        return data;
    }
}

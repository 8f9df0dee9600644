/*
 * Gson target for the add-comment response; getData returns the created comment, or null if
 * absent.
 */
package com.smart.android.faq.net;

import com.smart.android.faq.bean.CommnetBean;
import com.xz.android.net.ResponseData;

/**
 * Description:添加评论后的数据对象
 */

public class CommentResData extends ResponseData{

    private CommnetBean data;

    public CommnetBean getData() {
        return data;
    }
}

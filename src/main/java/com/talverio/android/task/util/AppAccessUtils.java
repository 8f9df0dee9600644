package com.talverio.android.task.util;

import java.util.Iterator;
import java.util.List;

/**
 * 终端权限
 */

public class AppAccessUtils {

    /**
     * <p>包含{@code "109114101"}时返回{@link Boolean#TRUE}<p>
     *
     * @param pcodeList 权限集合
     */
    public static boolean containsCode(List<String> pcodeList) {
        if (pcodeList != null && !pcodeList.isEmpty()) {
            for(String va : pcodeList) {
                if("109114101".equals(va)) {
                    return true;
                }
            }
        }
        return false;
    }

}

/*
 * Provides static checks for whether a list of permission code strings contains a particular code.
 * Each check returns false for a null list, and only an exact string match counts.
 */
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
        // The constant goes first in equals, so a null element in the list is skipped rather than
        // failing.
        if (pcodeList != null && !pcodeList.isEmpty()) {
            for(String va : pcodeList) {
                if("109114101".equals(va)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 包含{@code "109"}（工作台）时为 true */
    public static boolean containsCode109(List<String> pcodeList) {
        // contains needs an exact match, not a prefix: a list holding only "109107" returns false
        // here.
        return pcodeList != null && pcodeList.contains("109");
    }

    /** 包含{@code "109107"}（考勤打卡）时为 true */
    public static boolean containsCode109107(List<String> pcodeList) {
        return pcodeList != null && pcodeList.contains("109107");
    }

    /** 包含{@code "001"}时为 true */
    public static boolean containsCode001(List<String> pcodeList) {
        return pcodeList != null && pcodeList.contains("001");
    }

    /** 包含{@code "102"}（教学管理）时为 true */
    public static boolean containsCode102(List<String> pcodeList) {
        return pcodeList != null && pcodeList.contains("102");
    }

}

/*
 * Checks whether a list of codes contains one fixed code string. A null or empty list counts as
 * not containing it.
 */
package com.smart.android.faq.utils;

import java.util.List;

public class AccessUtils {


    public static boolean hasAccessCode(List<String> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (String code : list) {
            if ("105106102".equals(code)) {
                return true;
            }
        }

        return false;
    }

}

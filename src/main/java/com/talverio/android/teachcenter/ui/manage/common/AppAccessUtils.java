/*
 * Checks whether a list of access codes grants one of three fixed features; each method tests for
 * its own constant code.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import java.util.List;

/**
 * @Description: 功能权限判断
 */
public class AppAccessUtils {
    private static final String CODE_A = "102115103";
    private static final String CODE_B = "102115101101";
    private static final String CODE_C = "102115102101";

    /**
     * A null or empty list gives false. Otherwise the list is scanned for an exact, case-sensitive
     * string match, and because equals is called on the constant, null entries are skipped rather
     * than throwing. The other two methods follow the same rule.
     */
    public static boolean hasAccessCodeA(List<String> accessList) {
        if (accessList == null || accessList.isEmpty()) {
            return false;
        }

        for (String accessCode : accessList) {
            if (CODE_A.equals(accessCode)) {

                return true;
            }
        }

        return false;
    }

    public static boolean hasAccessCodeB(List<String> accessList) {
        if (accessList == null || accessList.isEmpty()) {
            return false;
        }

        for (String accessCode : accessList) {
            if (CODE_B.equals(accessCode)) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasAccessCodeC(List<String> accessList) {
        if (accessList == null || accessList.isEmpty()) {
            return false;
        }

        for (String accessCode : accessList) {
            if (CODE_C.equals(accessCode)) {
                return true;
            }
        }

        return false;
    }
}

/*
 * Integer view IDs used by the upgrade dialog layout.
 */
package com.galterel.upgrade;

public final class R$id {
    public static final int btn_skip = 2131297812;
    public static final int btn_upgrade = 2131298072;
    public static final int tv_message = 2131298073;
}

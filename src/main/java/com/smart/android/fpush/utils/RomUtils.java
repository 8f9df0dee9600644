/*
 * Singleton that maps the device maker from Build.MANUFACTURER to a ROM name, which the vendor
 * push support checks compare against.
 */
package com.smart.android.fpush.utils;

import android.os.Build;

/**
 * 按厂商判断系统：emui、miui、coloros、funtouch，其他为空串
 */
public final class RomUtils {

    private static final RomUtils INSTANCE = new RomUtils();

    public static RomUtils getInstance() {
        return INSTANCE;
    }

    public String getRomName() {
        // Lowercasing makes "HUAWEI" and "Huawei" both give "emui". A null maker falls through to
        // the empty string.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        switch (maker) {
            case "huawei":
            case "honor":
                return "emui";
            case "xiaomi":
                return "miui";
            case "oppo":
                return "coloros";
            case "vivo":
                return "funtouch";
            default:
                return "";
        }
    }
}

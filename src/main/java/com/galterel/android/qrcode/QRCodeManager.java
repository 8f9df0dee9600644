/*
 * Keeps one process-wide scan colour in a static field; setScanColor replaces the built-in default
 * for all later readers.
 */
package com.galterel.android.qrcode;

import android.graphics.Color;

/**
 * 扫码界面的设置：扫描框和扫描线的颜色
 */
public class QRCodeManager {
    private static int scanColor = Color.parseColor("#1E88E5");

    public static int getScanColor() {
        return scanColor;
    }

    public static void setScanColor(int color) {
        scanColor = color;
    }
}

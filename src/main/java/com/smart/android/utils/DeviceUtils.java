/*
 * Produces a device identifier. It prefers the system ANDROID_ID, then falls back to the first
 * line of a hidden file in the external storage root. If both are empty, it generates a random
 * UUID and writes it to that file so that later calls read the same value back. The file name
 * includes Build.MANUFACTURER, and reading and writing go through FileUtils.
 */
package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * 设备相关工具类
 *
 */
public class DeviceUtils {

    /**
     * 设备外部存储目录路径
     */
    private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // A missing value becomes an empty string, so getDeviceId's isEmpty check covers both the
        // null case and the empty case.
        String androidID = Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        androidID = (androidID == null) ? "" : androidID;
        return androidID;
    }
    /**
     * 设备ID文件名
     */
    private static final String deviceIdFileName = "." + Build.MANUFACTURER + "system.txt";
    /**
     * 获取设备ID
     * <p>
     * 优先尝试获取ANDROID——ID,其次尝试读取ID文件，如果都没有，生成并返回ID
     *
     * @return ID
     */
    public static String getDeviceId() {
        String deviceId = getAndroidId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readDeviceIdFile();
            if (TextUtils.isEmpty(deviceId)) {
                // If saving fails, a later call finds no file and generates a different ID.
                deviceId = generateUuid();
                saveDeviceId(deviceId);
            }
        }
        return deviceId;
    }
    /**
     * 读取ID文件
     *
     * @return ID
     */
    public static String readDeviceIdFile() {
        return FileUtils.readFirstLine(storageDir + File.separator + deviceIdFileName);
    }
    /**
     * 生成设备ID
     *
     * @return ID
     */
    public static String generateUuid() {
        // Removing the dashes leaves 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
    /**
     * 存储设备ID
     *
     * @param deviceId ID
     * @return 存储是否成功
     */
    public static boolean saveDeviceId(String deviceId) {
        // Writing with append false replaces any earlier contents of the file.
        return FileUtils.writeString(deviceId, storageDir + File.separator + deviceIdFileName, false);
    }
}

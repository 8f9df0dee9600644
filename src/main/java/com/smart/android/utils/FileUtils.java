/*
 * Provides static helpers for app and external storage. They create directories and files, delete
 * files, total folder sizes, format byte counts, read a file's first line and write strings or
 * bytes through RandomAccessFile. Failures are logged through Logger and reported as false, null
 * or an empty string instead of being thrown. Class initialization reads the package name from
 * Utils.getContext(), so that context must be available before this class is first used.
 * DeviceUtils relies on readFirstLine and writeString for its ID file.
 */
package com.smart.android.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

public final class FileUtils {

    /**
     * 目录
     */
    private static final String CACHE_DIRECTORY = "Android/data/" + AppUtils.getAppPackageName(Utils.getContext());

    /**
     * 在目录不存在时创建目录
     *
     * @param directory 目录路径
     * @return ture：存在or创建成功 false：外部存储不可用 or 目录路径为空 or 创建失败
     */
    public static boolean ensureDirectory(String directory) {
        // Returns false whenever external storage is not mounted, even for a path in internal
        // storage.
        if (isExternalStorageUnavailable()) {
            return false;
        }
        if (TextUtils.isEmpty(directory)) {
            Logger.error("empty path");
            return false;
        }
        boolean result = true;
        File file = new File(directory);
        if (!file.exists()) {
            // mkdirs also creates missing parent directories. An existing plain file at the path
            // counts as success, because only exists() is checked.
            result = file.mkdirs();
        }
        return result;
    }

    /**
     * 在路径不存在时创建文件，创建文件，自动确认目录是否存在
     *
     * @param directory 目录路径
     * @param filename  文件名
     * @return 创建的文件对象
     */
    public static File createFile(String directory, String filename) {
        // Returns the existing file unchanged if there is one; any failure gives null.
        if (!ensureDirectory(directory)) return null;
        if (TextUtils.isEmpty(filename)) {
            Logger.error("empty filename");
            return null;
        }

        File file = new File(directory, filename);
        if (file.exists()) {
            return file;
        }
        try {
            if (file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            Logger.debug(e.getMessage());
        }

        return null;
    }

    /**
     * 删除目录下所有文件(目录本身保留)
     *
     * @param directory 目录路径
     * @return 最后一次删除是否成功
     */
    public static boolean deleteRecursively(String directory) {
        // Deletes files only and recurses into subdirectories, so the whole directory tree stays
        // in place with its files removed. A path that does not exist returns true, and a
        // directory that cannot be listed returns false.
        File f = new File(directory);
        boolean cleared = true;
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files == null) {
                return false;
            }
            for (File file : files) {
                if (file.isFile()) {
                    // Each assignment overwrites the previous result, so an earlier failed delete
                    // is hidden when the last delete succeeds.
                    cleared = file.delete();
                } else {
                    cleared = deleteRecursively(file.getAbsolutePath());
                }
            }
        }
        return cleared;
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return boolean
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for directories and for paths that do not exist.
        return file.isFile() && file.exists() && file.delete();
    }

    /**
     * 获得文件存储根路径
     *
     * @param type 文件类型
     * @return 根路径
     */
    public static String getFilesPath(String type) {
        if (isExternalStorageMounted()) {
            // When external storage is unmounted, this falls back to an internal-storage path
            // named after type.
            return Utils.getContext().getExternalFilesDir(type).getAbsolutePath();
        } else {
            return Utils.getContext().getFileStreamPath(type).getAbsolutePath();
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param directory 目录路径
     * @return 文件夹大小
     */
    public static long getFolderSize(String directory) {
        // Also accepts a plain file path and returns its length. Directories that cannot be listed
        // contribute 0.
        long size = 0;
        File dir = new File(directory);
        if (dir.exists()) {
            if (dir.isFile()) {
                size += dir.length();
            } else {
                File[] files = dir.listFiles();
                if (files == null) {
                    return size;
                }
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    } else {
                        size += getFolderSize(file.getAbsolutePath());
                    }
                }
            }
        }
        return size;
    }

    /**
     * 获得外部存储cache目录
     *
     * @param context 上下文
     * @return 路径
     */
    public static String getExternalCachePath(Context context) {
        return context.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * 获得外部存储图片目录
     *
     * @param context 上下文
     * @return 路径
     */
    public static String getPicturesPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * 检查外部存储是否可用
     *
     * @return 结果
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 检查外部存储卡是否不可用
     *
     * @return 结果
     */
    public static boolean isExternalStorageUnavailable() {
        return !isExternalStorageMounted();
    }

    /**
     * 检查多媒体存储卡是否可用
     *
     * @return 结果
     */
    public static boolean isMediaMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取文件首行字符串
     *
     * @param path 文件路径
     * @return 读取结果
     */
    public static String readFirstLine(String path) {
        RandomAccessFile f = null;
        String content = "";
        try {
            File file = new File(path);
            if (!file.exists()) {
                return "";
            }

            if (!file.canRead()) {
                return content;
            }

            f = new RandomAccessFile(file, "r");
            f.seek(0);
            // RandomAccessFile.readLine turns each byte into one char, so encoding back to
            // ISO-8859-1 recovers the raw bytes and decoding them as UTF-8 restores multi-byte
            // text. An empty file makes readLine return null; the resulting exception is logged
            // and "" is returned.
            byte[] tempbytes = f.readLine().getBytes("ISO-8859-1");
            content = new String(tempbytes, "utf-8");
        } catch (Exception e) {
            Logger.logThrowable(e);
        } finally {
            IOUtils.closeQuietly(f);
        }

        return content;
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @return 格式化后的字符串
     */
    public static String formatFileSize(long size) {
        // Despite their names, sizeKb is the size in whole KB and temp is the size in whole MB.
        // For 5,000,000 bytes, sizeKb is 4882 and temp is 4, which gives "4.77MB". Under 1024
        // bytes the result is "0KB". The decimal separator follows the default locale.
        long Mbyte = 1024;
        long kbyte = 1024;
        long sizeKb = size / Mbyte;
        long temp = sizeKb / kbyte;
        double result;
        String sizeStr;
        // Reaching at least 1024 whole MB switches the unit to GB.
        if (temp / kbyte > 0) {
            result = temp / (double) kbyte;
            sizeStr = String.format(Locale.getDefault(), "%.2fGB", result);
        } else if (temp > 0) {
            result = sizeKb / (double) kbyte;
            sizeStr = String.format(Locale.getDefault(), "%.2fMB", result);
        } else if (sizeKb > 0) {
            result = size / (double) Mbyte;
            sizeStr = String.format(Locale.getDefault(), "%.2fKB", result);
        } else {
            sizeStr = "0KB";
        }

        return sizeStr;
    }

    /**
     * 将字符串写入文件
     *
     * @param content 字符串
     * @param path    文件路径
     * @param append  是否追加写
     * @return 是否成功
     */
    public static boolean writeString(String content, String path, boolean append) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return writeBytes(content.getBytes(), path, append);
    }

    /**
     * 将字节直接写入文件
     *
     * @param bytes  字节
     * @param path   文件路径
     * @param append 是否追加写
     * @return 是否成功
     */
    public static boolean writeBytes(byte[] bytes, String path, boolean append) {
        boolean result = false;
        RandomAccessFile f = null;
        try {
            File file = new File(path);
            // Without append, an existing file is deleted and recreated empty. A missing parent
            // directory makes createNewFile throw, and the call then returns false.
            if (file.exists()) {
                if (!append) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }

            if (!file.canWrite()) {
                return false;
            }

            f = new RandomAccessFile(file, "rw");
            long fileLength = f.length();
            // Seeking to the current length makes writes land after any existing content; for a
            // new or emptied file that position is 0.
            f.seek(fileLength);
            f.write(bytes);
            result = true;
        } catch (Exception e) {
            Logger.logThrowable(e);
        } finally {
            IOUtils.closeQuietly(f);
        }

        return result;
    }

    // ---- the names the screens call these by

    public static String getDir(String type) {
        // These four names and getFilesPath all return the same path.
        return getFilesPath(type);
    }

    public static String getDirPath(String type) {
        return getFilesPath(type);
    }

    public static String getFilePath(String type) {
        return getFilesPath(type);
    }

    public static String getFolderPath(String type) {
        return getFilesPath(type);
    }

    public static boolean createDir(String directory) {
        return ensureDirectory(directory);
    }

    public static boolean makeDirs(String directory) {
        return ensureDirectory(directory);
    }

    public static boolean isStorageAvailable() {
        return isExternalStorageMounted();
    }
}

/*
 * Initialises a web-view core through QbSdk while keeping a base directory and a FileLoader in
 * static fields that other code reads back through the getters. initCore stores both values first,
 * then applies settings and starts initialisation; the callback only logs the view result.
 */
package map.android.com.lib;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class ExplorInit {

    /**
     * Shared across the whole process; a later initCore or setter call replaces the earlier value.
     */
    private static FileLoader fileLoader;
    private static String baseDir;

    public static FileLoader getFileLoader() {
        return fileLoader;
    }

    public static String getBaseDir() {
        return baseDir;
    }

    /**
     * 初始化内核
     *
     * @param context context
     */
    public static void initCore(Context context, String baseDir, FileLoader fileLoader) {
        ExplorInit.setBaseDir(baseDir);
        ExplorInit.setFileLoader(fileLoader);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                Log.e("ExplorInit", "加载内核是否成功:" + success);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Lets QbSdk fetch its core over mobile data, not only over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context, callback);
    }

    public static void setFileLoader(FileLoader fileLoader) {
        ExplorInit.fileLoader = fileLoader;
    }

    public static void setBaseDir(String baseDir) {
        ExplorInit.baseDir = baseDir;
    }
}

/*
 * Holds shared recording settings in static state. These are a fixed MP3 format, a replaceable
 * array of icon resource ids that other classes read by index, and a setter that passes a
 * directory to the recorder singleton.
 */
package com.smart.android.audiorec;

import android.text.TextUtils;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

/**
 * 录音配置：录音格式、播放图标资源与录音目录
 */
public class AudioRecordManager {
    public static final RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;

    public static int[] icons = {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d};

    public static void setIcons(int[] imgIcons) {
        icons = imgIcons;
    }

    public static void setRecordDir(String audioDir) {
        // A null or empty directory is ignored, so the recorder keeps its current directory.
        if (!TextUtils.isEmpty(audioDir)) {
            RecordManager.getInstance().changeRecordDir(audioDir);
        }
    }
}

package com.smart.android.vcompressor.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs video compressions for the record screens. No video encoder is bundled with the app, so a
 * compression reports onFailure and the caller sends the original file, as it does whenever no
 * compressed output is delivered.
 */
public class CompressorManager {
    private static final CompressorManager INSTANCE = new CompressorManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Progress of a running compression, 0-100. */
    public interface OnProgressListener {
        void onProgress(int progress);
    }

    public static CompressorManager getInstance() {
        return INSTANCE;
    }

    public void compressVideo(Context context, String path, CompressAdapterListener listener, OnProgressListener progressListener) {
        handler.post(() -> {
            listener.onStart();
            listener.onFailure("无法压缩视频：" + path);
            listener.onFinish();
        });
    }

    /** Drops the callbacks of compressions not yet reported. */
    public void killRunningProcesses() {
        handler.removeCallbacksAndMessages(null);
    }
}

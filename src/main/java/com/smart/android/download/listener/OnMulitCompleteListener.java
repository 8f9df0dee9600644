/*
 * Callback for batch downloads: progress counts, each finished item, then overall completion.
 */
package com.smart.android.download.listener;

public interface OnMulitCompleteListener {
    void onProgressUpdate(int done, int total);

    /**
     * 单个任务下载完成
     */
    void onItemComplete(int total);

    void onComplete();
}

/*
 * Callback handed a file model each time download progress is published.
 */
package com.smart.android.download.listener;

import com.smart.android.download.FileModel;

/**
 * Description: 发布进度
 */

public interface OnpPublishProgressListener {
    void onPublishProgress(FileModel data);
}

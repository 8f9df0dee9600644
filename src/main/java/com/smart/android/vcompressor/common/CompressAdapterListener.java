package com.smart.android.vcompressor.common;

/**
 * Callbacks of one video compression: onStart, then onSuccess (source and compressed file) or
 * onFailure, then onFinish.
 */
public interface CompressAdapterListener {
    void onStart();

    void onFinish();

    void onSuccess(String sourcePath, String compressedPath);

    void onFailure(String message);
}

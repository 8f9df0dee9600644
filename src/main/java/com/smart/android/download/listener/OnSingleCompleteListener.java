/*
 * Callback for one download's result: success, or an error with its cause.
 */
package com.smart.android.download.listener;

import com.smart.android.download.FileModel;

public interface OnSingleCompleteListener {
    void onSuccess(FileModel data);

    void onError(FileModel data, Throwable error);
}

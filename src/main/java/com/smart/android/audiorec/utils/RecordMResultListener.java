package com.smart.android.audiorec.utils;

import java.io.File;

/**
 * Receives the result File.
 */
public interface RecordMResultListener {
    void onResult(File result);
}

package com.smart.android.audiorec.utils;

import java.io.File;

/**
 * Reports the result File together with a time cost.
 */
public interface RecordTimeResultListener {
    void onResult(File result, long timeCost);

}

package com.smart.android.audiorec.utils;

import com.smart.android.audiorec.bean.CommonFileBean;

/**
 * Receives a single CommonFileBean as the result.
 */
public interface RecordCommonResultListener {
    void onResult(CommonFileBean result);
}

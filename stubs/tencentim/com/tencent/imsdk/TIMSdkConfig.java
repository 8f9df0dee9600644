// Stand-in for Tencent IM SDK (com.tencent.imsdk): settings given to TIMManager.init.
package com.tencent.imsdk;

public class TIMSdkConfig {
    final int appId;
    TIMLogListener logListener;
    int logLevel;
    boolean logPrint;

    public TIMSdkConfig(int appId) {
        this.appId = appId;
    }

    public TIMSdkConfig setLogListener(TIMLogListener listener) {
        logListener = listener;
        return this;
    }

    /**
     * TIMManager only stores the level and print switch, and passes every log line to the
     * listener.
     */
    public TIMSdkConfig setLogLevel(int level) {
        logLevel = level;
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        logPrint = enable;
        return this;
    }
}

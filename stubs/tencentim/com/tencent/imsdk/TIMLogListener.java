// Stand-in for Tencent IM SDK (com.tencent.imsdk): receives the SDK's log lines (android.util.Log levels).
package com.tencent.imsdk;

public interface TIMLogListener {
    void log(int level, String tag, String msg);
}

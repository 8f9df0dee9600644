// Stand-in for Tencent IM SDK (com.tencent.imsdk): connection state of the IM server link.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}

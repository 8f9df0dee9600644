package com.talverio.android.user.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

/**
 * description：服务器时间相关接口<br>
 * <p>
 */
public interface ServerData {
    /*
     * 设置服务器时间
     */
    void setServerTime(long millseconds);

    /*
     * 获取服务器时间
     */
    long getServerTime();

    /**
     * Stores the server time taken from successful responses in ValidationInterceptor.
     */
    ServerData DEFAULT = new ServerData() {
        @Override
        public void setServerTime(long millseconds) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app.servertime", millseconds);
        }

        @Override
        public long getServerTime() {
            long serverTime = DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getLong("_app.servertime");

            // If the stored time is less than one hour away from the device clock, the device clock
            // is returned; otherwise the stored value is. With nothing stored, the stored value
            // reads 0, and the device clock is returned.
            if (serverTime <= 0 || Math.abs(System.currentTimeMillis() - serverTime) < 60 * 60 * 1000) {
                return System.currentTimeMillis();
            } else {
                return serverTime;
            }
        }
    };
}

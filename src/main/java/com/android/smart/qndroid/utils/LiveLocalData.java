/*
 * Enum singleton that stores one flag, whether the live room tip was dismissed, in the storage
 * DataStorageSystem gives for the app context.
 */
package com.android.smart.qndroid.utils;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

/**
 * 直播模块保存在本机的设置
 */
public enum LiveLocalData {
    INSTANCE;

    private static final String KEY_TIP_DISMISSED = "_live.tipDismissed";

    /** 直播间操作提示是否已被关闭 */
    public boolean isTipDismissed() {
        // Reads false until the flag has been saved.
        return DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).getBoolean(KEY_TIP_DISMISSED, false);
    }

    public void setTipDismissed(boolean dismissed) {
        DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).put(KEY_TIP_DISMISSED, dismissed);
    }
}

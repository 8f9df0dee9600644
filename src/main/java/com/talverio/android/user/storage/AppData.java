/*
 * Declares the app-wide settings store and provides DEFAULT, which keeps each setting under its
 * own key in the shared_prefs_config storage through DataStorageSystem. Every call looks that
 * storage up again from the Frame context, so the object itself holds no state. Getters take the
 * storage's result for missing keys unless they pass an explicit default, and getServerSystemTime
 * substitutes the device clock when the stored time is 0.
 */
package com.talverio.android.user.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

public interface AppData {
    String getVersionName();

    void setVersionName(String versionName);

    String getDeviceId();

    void setDeviceId(String deviceId);

    /**
     * Only compares; storing the new code is left to setVersionCode, so this keeps reporting a
     * change until that has been called.
     */
    boolean isVersionCodeChanged(int versionCode);

    void setVersionCode(int versionCode);

    /**
     * 是否展示引导页
     */
    boolean isEnableIntro();

    void setShowPrivacyTips(boolean showPrivacyTips);

    boolean isShowPrivacyTips();

    String getUsername();

    void setUsername(String username);

    String getMobile();

    void setMobile(String mobile);

    /**
     * 获取用户模式
     */
    int getUserMode();

    /*
     * 设置用户模式
     */
    void setUserMode(int mode);

    String getAccount();

    void setAccount(String account);

    void setAppType(String appType);

    String getAppType();

    boolean isFaqButtonClosed();

    void setFaqButtonClosed(boolean isClosed);

    void setSkipVersion(String version);

    /**
     * True only when the given version equals the last one saved with setSkipVersion.
     */
    boolean isSkipVersion(String version);

    String getWorkSpaceClose();

    void setWorkSpaceClose(String value);


    /**
     * 获取服务器系统时间，未保存时返回本机当前时间
     */
    long getServerSystemTime();

    /**
     * Every method fetches the storage anew, so each call always uses the current Frame context
     * and no value is cached between calls.
     */
    AppData DEFAULT = new AppData() {
        @Override
        public String getVersionName() {
            // Like the other string getters, passes no default, so a missing key yields whatever
            // DataStorageSystem returns for it.
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getString("_versionName");
        }

        @Override
        public void setVersionName(String versionName) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_versionName", versionName);
        }

        @Override
        public String getDeviceId() {
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getString("_deviceId");
        }

        @Override
        public void setDeviceId(String deviceId) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_deviceId", deviceId);
        }

        @Override
        public boolean isVersionCodeChanged(int versionCode) {
            // For example, a stored 5 with versionCode 6 gives true, and with versionCode 5 gives
            // false.
            int value = DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getInt("_app_version_code");
            return value != versionCode;
        }

        @Override
        public void setVersionCode(int versionCode) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app_version_code", versionCode);
        }

        @Override
        public boolean isEnableIntro() {
            // The intro counts as enabled until false is stored under this key; this interface
            // declares no setter for it.
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getBoolean("_app_enable_intro", true);
        }

        @Override
        public void setShowPrivacyTips(boolean showPrivacyTips) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app_show_privacy_tips", showPrivacyTips);
        }

        @Override
        public boolean isShowPrivacyTips() {
            // Privacy tips count as shown until setShowPrivacyTips(false) stores otherwise.
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getBoolean("_app_show_privacy_tips", true);
        }

        @Override
        public String getUsername() {
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getString("_app.user.username");
        }

        @Override
        public void setUsername(String username) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app.user.username", username);
        }

        @Override
        public String getMobile() {
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getString("_app.user.mobile");
        }

        @Override
        public void setMobile(String mobile) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app.user.mobile", mobile);
        }

        @Override
        public int getUserMode() {
            // Read as an int with no default passed, unlike the boolean getters here, which each
            // pass one.
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getInt("_app.user.mode");
        }

        @Override
        public void setUserMode(int mode) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app.user.mode", mode);
        }

        @Override
        @Deprecated
        public String getAccount() {
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getString("_app.user.account");
        }

        @Override
        @Deprecated
        public void setAccount(String account) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app.user.account", account);
        }

        @Override
        public void setAppType(String appType) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_apptype", appType);
        }

        @Override
        public String getAppType() {
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getString("_apptype");
        }

        @Override
        public boolean isFaqButtonClosed() {
            // The FAQ button counts as open (false) until setFaqButtonClosed(true) is stored.
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getBoolean("_app_faqbtn_close", false);
        }

        @Override
        public void setFaqButtonClosed(boolean isClosed) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app_faqbtn_close", isClosed);
        }

        @Override
        public void setSkipVersion(String version) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app_skip_version", version);
        }

        @Override
        public boolean isSkipVersion(String version) {
            // equals is called on the argument, so version must not be null, while a stored value
            // that is absent just compares unequal.
            return version.equals(DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getString("_app_skip_version"));
        }

        @Override
        public String getWorkSpaceClose() {
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getString("_app_work_space_close");
        }

        @Override
        public void setWorkSpaceClose(String value) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").put("_app_work_space_close", value);
        }

        @Override
        public long getServerSystemTime() {
            // Only a stored value of exactly 0 falls back to the device clock; any other value,
            // negative ones included, is returned as it is.
            long time = DataStorageSystem.getStorage(Frame.getInstance().getContext(),
                    "shared_prefs_config").getLong("_app_server_system_time");
            if (time == 0) {
                time = System.currentTimeMillis();
            }
            return time;
        }
    };
}

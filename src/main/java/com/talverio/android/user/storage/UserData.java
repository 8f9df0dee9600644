/*
 * Declares the per-user store and provides DEFAULT, which keeps the user, dp and org ids, the
 * session id and the current user as JSON in DataStorageSystem's user storage. Each call fetches
 * that storage anew from the Frame context. clear() wipes the whole user storage at once, and
 * getUser returns null rather than throwing when nothing usable is stored.
 */
package com.talverio.android.user.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;
import com.talverio.android.user.bean.User;

public interface UserData {
    /*
     * 清除用户数据
     */
    void clear();

    /*
     * 设置用户数据
     */
    void setUser(User user);

    /*
     * 设置用户ID
     */
    void setUserId(long id);

    /*
     * 设置dpId
     */
    void setDpId(long id);

    void setSessionId(String sessionId);

    long getUserId();

    long getDpId();

    String getSessionId();

    /*
     * 获取当前组织ID
     */
    long getOrgId();

    User getUser();

    /*
     * 设置当前组织ID
     */
    void setOrgId(long orgId);

    UserData DEFAULT = new UserData() {
        @Override
        public void clear() {
            // Clears the entire user storage, not just the keys this interface writes.
            DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).clear();
        }

        @Override
        public void setUser(User user) {
            // Stores the user as the JSON from user.toJson(); a null user throws
            // NullPointerException here.
            DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).put("_user.user", user.toJson());
        }

        @Override
        public void setUserId(long id) {
            DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).put("_user.id", id);
        }

        @Override
        public void setDpId(long id) {
            DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).put("_user.dpId",id);
        }

        @Override
        public void setSessionId(String sessionId) {
            DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).put("_sessionId", sessionId);
        }

        @Override
        public long getUserId() {
            return DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).getLong("_user.id");
        }

        @Override
        public long getDpId() {
            return DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).getLong("_user.dpId");
        }

        @Override
        public String getSessionId() {
            return DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).getString("_sessionId");
        }

        @Override
        public long getOrgId() {
            return DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).getLong("_user.orgId");
        }

        @Override
        public User getUser() {
            // A missing or empty value yields null before any parsing is attempted.
            String bean = DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).getString("_user.user");
            if (TextUtils.isEmpty(bean)) {
                return null;
            }
            try {
                // Malformed JSON is caught and also gives null, so callers must handle a null
                // user; Gson skips JSON fields that User does not declare.
                return new Gson().fromJson(bean, User.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

        @Override
        public void setOrgId(long orgId) {
            DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).put("_user.orgId", orgId);
        }
    };
}

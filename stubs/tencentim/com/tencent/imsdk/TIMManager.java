// Stand-in for Tencent IM SDK (com.tencent.imsdk): the SDK entry. There is no IM server here: login,
// group membership and message delivery are kept in this process. A test or the backend stand-in
// hands a group message to the registered listeners with deliverGroupMessage (stand-in only member).
// Callbacks run on the main thread, as the SDK's do.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TIMManager {
    static final int ERR_NOT_INITED = 6013, ERR_NOT_LOGGED_IN = 6014, ERR_INVALID_PARAMS = 6017,
            ERR_NOT_GROUP_MEMBER = 10007;
    private static final TIMManager instance = new TIMManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    final Set<String> joinedGroups = new LinkedHashSet<>();
    private TIMSdkConfig config;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, TIMSdkConfig config) {
        this.config = config;
        log(Log.INFO, "init, appId " + config.appId);
        return true;
    }

    public synchronized boolean isInited() {
        return config != null;
    }

    public synchronized void unInit() {
        config = null;
        loginUser = null;
        joinedGroups.clear();
        messageListeners.clear();
    }

    public synchronized void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        // no offline pushes reach this device
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!isInited()) {
            post(() -> callBack.onError(ERR_NOT_INITED, "sdk not initialized"));
        } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(() -> callBack.onError(ERR_INVALID_PARAMS, "invalid identifier or userSig"));
        } else {
            loginUser = identifier;
            log(Log.INFO, "login " + identifier);
            TIMConnListener conn = userConfig.connListener;
            post(() -> {
                if (conn != null) conn.onConnected();
                callBack.onSuccess();
            });
        }
    }

    public synchronized void logout(TIMCallBack callBack) {
        if (loginUser == null) {
            post(() -> callBack.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        loginUser = null;
        joinedGroups.clear();
        post(callBack::onSuccess);
    }

    /** Stand-in only: whether the logged-in user has joined group {@code groupId}. */
    public synchronized boolean hasJoinedGroup(String groupId) {
        return loginUser != null && joinedGroups.contains(groupId);
    }

    /**
     * Stand-in only: a message sent to group {@code groupId} arrives. The registered message
     * listeners get it on the main thread if the logged-in user has joined that group; returns
     * whether it was delivered.
     */
    public synchronized boolean deliverGroupMessage(String groupId, TIMMessage msg) {
        if (!hasJoinedGroup(groupId)) return false;
        List<TIMMessageListener> listeners = new ArrayList<>(messageListeners);
        post(() -> {
            for (TIMMessageListener l : listeners) {
                if (l.onNewMessages(Collections.singletonList(msg))) break;
            }
        });
        return true;
    }

    void post(Runnable r) {
        main.post(r);
    }

    private void log(int level, String msg) {
        if (config != null && config.logListener != null) config.logListener.log(level, "imsdk", msg);
    }
}

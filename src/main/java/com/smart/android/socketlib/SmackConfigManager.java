/*
 * A lazily created singleton facade that keeps no state beyond its own instance. initIm passes the
 * IM SDK its debug flag, app id, user id and signature stream, and each other method makes a
 * single call on the IMSdk singleton: join a group, quit a group, re-login, or log out.
 */
package com.smart.android.socketlib;

import android.content.Context;

import com.smart.android.socketlib.tim.IMSdk;

import io.reactivex.Observable;

public class SmackConfigManager {
    private static SmackConfigManager instance;

    public static SmackConfigManager getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both passed it from each creating one.
        if (instance ==null){
            synchronized (SmackConfigManager.class){
                if (instance == null){
                    instance = new SmackConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empty; calling it has no effect.
     */
    public void onInit() {

    }

    /**
     * The sign observable is handed on as is; this class never subscribes to it.
     */
    public void initIm(boolean debug,int appId,String userId, Observable<String> sign) {
        // 注册登陆
         IMSdk.getInstance().configure(debug,appId,userId,sign);
    }

    /**
     * Joins the group groupId; password is ignored.
     */
    public void joinGroup(String groupId, String password) {
        // 连接聊天
        IMSdk.getInstance().joinGroup(groupId);
    }

    /**
     * Quits the group groupId.
     */
    public void quitGroup(String groupId) {
        // 退出聊天
        IMSdk.getInstance().quitGroup(groupId);
    }

    public void startService(Context context) {
        // 手动重连
        IMSdk.getInstance().reLogin(context);
    }

    /**
     * Context is unused; logout takes none.
     */
    public void release(Context context) {
        // 退出登录
        IMSdk.getInstance().logout();
    }

    /**
     * Always true, regardless of configuration or login state.
     */
    public boolean isEnabled() {
        return true;
    }
}

/*
 * Acts as a single process-wide entry point for push setup. setup stores the context, which also
 * creates the SpStore token store. It then installs DefaultPushDispatcherImpl unless a dispatcher
 * was already set, and obtains a platform Initializer from the given PushSupport. connect and
 * saveToken delegate to that initializer and store, so setup must run before either.
 * notifyPushToken forwards a token to the dispatcher with the RECEIVE_PUSH_TOKEN action that
 * AbstractPushReceiver listens for.
 */
package com.smart.android.fpush;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.dispatcher.DefaultPushDispatcherImpl;
import com.smart.android.fpush.dispatcher.IPushDispatcher;
import com.smart.android.fpush.platform.PushSupport;
import com.smart.android.fpush.store.Initializer;
import com.smart.android.fpush.store.SpStore;
import com.smart.android.fpush.store.Store;

/**
 * FlashPush的入口
 */
public final class _FlashPush extends Initializer implements Store {

    private _FlashPush() {
    }

    private static _FlashPush instance;

    private Initializer initializer;

    private IPushDispatcher dispatcher;

    private Store store;

    /**
     * Double-checked locking, so the lock is taken only while the instance is still null.
     */
    public static _FlashPush getInstance() {
        if (instance == null) {
            synchronized (_FlashPush.class) {
                if (instance == null) {
                    instance = new _FlashPush();
                }
            }
        }
        return instance;
    }

    private void dispatchPushToken(Context context, String action, PushToken token) {
        if (dispatcher != null) {
            dispatcher.dispatch(context, action, token);
        }
    }

    @Override
    public void saveToken(Context context, String token) {
        store.saveToken(context, token);
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        // Each call replaces the store with a new SpStore.
        store = new SpStore();
    }

    @Override
    public void connect() {
        // initializer is null until setup has run, so connect needs setup first.
        initializer.connect();
    }

    /**
     * 初始化逻辑,选择一个特定的已存在的PushSupport的实现类
     */
    public void setup(Context context, PushSupport support) {
        setContext(context);
        // A dispatcher installed through setDispatcher before setup is kept. The default is used
        // only when none was set.
        if (dispatcher == null) {
            dispatcher = new DefaultPushDispatcherImpl();
        }
        this.initializer = support.createInitializer(context);
        this.initializer.setContext(context);
    }

    public void setDispatcher(IPushDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void notifyPushToken(Context context, PushToken pushToken) {
        // Dropped silently if the dispatcher has been set to null.
        dispatchPushToken(context, "com.smart.android.fpush.action.RECEIVE_PUSH_TOKEN", pushToken);
    }
}

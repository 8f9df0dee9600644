/*
 * Abstraction for where the received push token is saved.
 */
package com.smart.android.fpush.store;

import android.content.Context;

/**
 * 存储的实现方式
 */
public interface Store {

    void saveToken(Context context, String token);
}

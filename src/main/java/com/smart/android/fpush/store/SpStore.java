/*
 * Saves the push token in a private SharedPreferences file under one fixed key. apply() updates
 * memory at once and writes to disk in the background.
 */
package com.smart.android.fpush.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存推送token
 */
public final class SpStore implements Store {

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("sp_push_token_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void saveToken(Context context, String token) {
        getPrefs(context).edit().putString("key_push_token", token).apply();
    }

}

/*
 * Interface for the cache duration the server provides; DEFAULT answers with
 * ServerData.DEFAULT.getServerTime() and never reads the context.
 */
package com.xz.android.net.storage;

import android.content.Context;

import com.talverio.android.user.storage.ServerData;

/**
 * @Description: 服务端数据操作
 */
public interface HttpStorage {
    HttpStorage DEFAULT = new HttpStorage() {

        @Override
        public long getServerStorageSize(Context context) {
            return ServerData.DEFAULT.getServerTime();
        }
    };

    //获取服务器提供的缓存时长
    long getServerStorageSize(Context context);

}

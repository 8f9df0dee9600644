package com.android.smart.qndroid.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 保持加入顺序的 map：直播间里的用户按进入房间的先后排列，管理员排在最前
 */
public class MyHashMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * An admin's entry goes before everyone else's; any other entry joins at the end.
     */
    public V put(K key, V value, boolean first) {
        if (!first) {
            return put(key, value);
        }
        V old = remove(key);
        ArrayList<Map.Entry<K, V>> rest = new ArrayList<>(entrySet());
        clear();
        put(key, value);
        for (Map.Entry<K, V> entry : rest) {
            put(entry.getKey(), entry.getValue());
        }
        return old;
    }
}

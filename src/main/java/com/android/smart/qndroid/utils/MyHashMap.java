package com.android.smart.qndroid.utils;

import java.util.LinkedHashMap;

/**
 * 保持加入顺序的 map：直播间里的用户按进入房间的先后排列
 */
public class MyHashMap<K, V> extends LinkedHashMap<K, V> {
}

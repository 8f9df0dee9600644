package com.smart.android.uhf;

/**
 * Connection phases reported through onStatusChange.
 */
public enum StatusType {
    //正在检测模块
    DETECTING,
    //识别到模块
    CONNECTED,
    //未识别到模块
    UNRECOGNIZED,
    //读头拔出
    DISCONNECTED

}

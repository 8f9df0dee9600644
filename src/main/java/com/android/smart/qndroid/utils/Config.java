package com.android.smart.qndroid.utils;

/**
 * 直播参数
 */
public class Config {
    /** 可选分辨率 {宽, 高} */
    public static final int[][] RESOLUTIONS = {{352, 288}, {640, 480}, {960, 544}, {1280, 720}, {1920, 1080}};
}

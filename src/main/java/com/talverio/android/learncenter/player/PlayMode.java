/*
 * Single-value enum, so SINGLE is the only value setPlayMode can take.
 */
package com.talverio.android.learncenter.player;

/**
 * 播放模式：SINGLE 只播当前这一首
 */
public enum PlayMode {
    SINGLE
}

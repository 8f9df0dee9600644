package com.smart.android.audiorec.utils;

/**
 * Every callback receives the path that is currently playing.
 */
public interface IAudioPlayListener {

    void onPrepared(String path);

    void onCompletion(String path);

    void onPause(String path);

    void onResume(String path);
}

/*
 * Serializable audio file name and URL; with no setters, only deserialization or reflection fills
 * them.
 */
package com.talverio.android.learncenter.bean;

import java.io.Serializable;

/**
 * 语音课时的音频文件
 */
public class AudioSource implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

package com.talverio.android.learncenter.bean;

import java.io.Serializable;

/**
 * A class hour's video state kept on the device until the server has taken it: the played
 * position (progress) or just the id of a class hour whose learned mark is still to be sent.
 */
public class VideoLocalBean implements Serializable {
    private long id;
    private long time;

    public VideoLocalBean(long id) {
        this.id = id;
    }

    public VideoLocalBean(long id, long time) {
        this.id = id;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }
}

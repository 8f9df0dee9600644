package com.talverio.android.learncenter.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.learncenter.bean.VideoLocalBean;
import com.talverio.android.user.Frame;

/**
 * Learning-centre state kept in the user storage: the last video progress and the last learned
 * record that were not yet reported to the server (sent again when a course detail opens).
 */
public enum LearnCenterData {
    INSTANCE;

    private static final String KEY_PROGRESS = "_learn.videoProgress";
    private static final String KEY_RECORD = "_learn.videoRecord";

    public VideoLocalBean getVideoProgress() {
        return read(KEY_PROGRESS);
    }

    public void setVideoProgress(VideoLocalBean bean) {
        write(KEY_PROGRESS, bean);
    }

    public VideoLocalBean getVideoRecord() {
        return read(KEY_RECORD);
    }

    public void setVideoRecord(VideoLocalBean bean) {
        write(KEY_RECORD, bean);
    }

    private VideoLocalBean read(String key) {
        String json = DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).getString(key);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, VideoLocalBean.class);
    }

    private void write(String key, VideoLocalBean bean) {
        DataStorageSystem.getUserStorage(Frame.getInstance().getContext()).put(key, bean == null ? null : new Gson().toJson(bean));
    }
}

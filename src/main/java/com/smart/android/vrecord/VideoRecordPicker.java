package com.smart.android.vrecord;

import android.app.Activity;
import android.content.Intent;

/**
 * Shared settings and result listener of the video recorder screen (vrecord.ui.RecordVideoActivity):
 * a caller sets a RecordBuilder and a listener, then starts the screen, which reads them and hands
 * back the recorded file's path.
 */
public class VideoRecordPicker {
    private static final VideoRecordPicker INSTANCE = new VideoRecordPicker();
    private RecordBuilder recordBuilder;
    private OnRecordListener recordListener;

    public interface OnRecordListener {
        void onRecordFinished(String path);
    }

    /** The recording's limits: the longest duration in ms (1000 or less: none) and the size option. */
    public static class RecordBuilder {
        private long maxDuration;
        private int optionSize;

        public void setMaxDuration(long maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setOptionSize(int optionSize) {
            this.optionSize = optionSize;
        }

        public int getOptionSize() {
            return optionSize;
        }
    }

    public static VideoRecordPicker getInstance() {
        return INSTANCE;
    }

    /** Opens the recorder screen. */
    public static void start(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.smart.android.vrecord.ui.RecordVideoActivity"));
    }

    public void setRecordBuilder(RecordBuilder recordBuilder) {
        this.recordBuilder = recordBuilder;
    }

    public RecordBuilder getRecordBuilder() {
        return recordBuilder;
    }

    public long getMaxDuration() {
        return recordBuilder == null ? 0 : recordBuilder.maxDuration;
    }

    public void setOnRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public OnRecordListener getRecordListener() {
        return recordListener;
    }

    /** Forgets the builder and listener, so no finished screen is called back. */
    public void release() {
        recordBuilder = null;
        recordListener = null;
    }
}

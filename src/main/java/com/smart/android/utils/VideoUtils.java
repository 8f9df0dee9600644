package com.smart.android.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * Reads a video's length from its tracks.
 */
public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * Duration in microseconds of the longest track of a local file or URL; 0 when it cannot be
     * read.
     */
    public static long getVideoDuration(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            long duration = 0;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                }
            }
            return duration;
        } catch (Exception e) {
            return 0;
        } finally {
            extractor.release();
        }
    }

    public static long getDuration(String path) {
        return getVideoDuration(path);
    }
}

// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib): recording settings (16 kHz, mono, 16-bit PCM; format; directory).
package com.zlw.main.recorderlib.recorder;

/**
 * Mutable settings read by RecordHelper.start: the format (WAV by default), the directory (null
 * until set) and a fixed 16000 Hz rate.
 */
public class RecordConfig {
    public enum RecordFormat {
        MP3(".mp3"), WAV(".wav"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.WAV;
    private String recordDir;
    private final int sampleRate = 16000;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}

// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib): told the spectrum (magnitude per frequency band, 0..127) while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}

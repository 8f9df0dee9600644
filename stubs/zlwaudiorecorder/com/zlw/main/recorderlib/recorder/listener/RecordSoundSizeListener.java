// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib): told the loudness of the input (dB) while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}

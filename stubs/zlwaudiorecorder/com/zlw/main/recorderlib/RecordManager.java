// Stand-in for ZlwAudioRecorder (com.zlw.main.recorderlib): the entry point the app uses; RecordHelper does the recording.
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;

/**
 * One shared RecordConfig is edited by init, changeFormat and changeRecordDir, and is passed to
 * the single RecordHelper on start. The state, pause, resume, stop and listener calls forward to
 * that helper. init sets the directory only if none is set, so an earlier changeRecordDir stays.
 */
public class RecordManager {
    private static final RecordManager instance = new RecordManager();
    private final RecordConfig config = new RecordConfig();

    public static RecordManager getInstance() {
        return instance;
    }

    /** Keeps the application (for the default directory) and turns the library log on or off. */
    public void init(Application application, boolean showLog) {
        Logger.IsDebug = showLog;
        if (config.getRecordDir() == null) {
            config.setRecordDir(new File(application.getFilesDir(), "Record").getPath());
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void start() {
        RecordHelper.getInstance().start(config);
    }

    public void pause() {
        RecordHelper.getInstance().pause();
    }

    public void resume() {
        RecordHelper.getInstance().resume();
    }

    public void stop() {
        RecordHelper.getInstance().stop();
    }

    public RecordHelper.RecordState getState() {
        return RecordHelper.getInstance().getState();
    }

    public void setRecordStateListener(RecordStateListener listener) {
        RecordHelper.getInstance().setRecordStateListener(listener);
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        RecordHelper.getInstance().setRecordSoundSizeListener(listener);
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        RecordHelper.getInstance().setRecordFftDataListener(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        RecordHelper.getInstance().setRecordResultListener(listener);
    }
}

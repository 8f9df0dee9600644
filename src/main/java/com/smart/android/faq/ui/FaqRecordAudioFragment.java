/*
 * Records into the "audio" folder under FileUtils.getFilesPath and ties the recorder's enabled
 * state to the RECORD_AUDIO permission. onResume checks the permission again each time the
 * fragment returns. A grant given in the system dialog or in settings therefore enables the
 * recorder on return, and a tap while the recorder is disabled asks for the permission.
 */
package com.smart.android.faq.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.smart.android.audiorec.ui.RecordAudioFragment2;
import com.smart.android.utils.FileUtils;

/**
 * Recorder panel of the answer screen: records into the audio files folder, once the microphone
 * may be used.
 */
public class FaqRecordAudioFragment extends RecordAudioFragment2 {

    public static FaqRecordAudioFragment newInstance() {
        FaqRecordAudioFragment fragment = new FaqRecordAudioFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String getRecordDir() {
        return FileUtils.getFilesPath("audio");
    }

    @Override
    public void onResume() {
        super.onResume();
        setEnabled(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onDisabledClick() {
        // The request code is 1. The grant takes effect through the onResume check rather than
        // through a result callback in this class.
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }
}

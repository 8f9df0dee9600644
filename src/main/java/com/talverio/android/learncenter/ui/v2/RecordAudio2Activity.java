/*
 * Hosts the shared recording fragment in this activity with a colored status bar and stores
 * recordings under the "audio" files directory. When a recording finishes, it returns the file
 * path to the caller in the "str" extra with RESULT_OK and closes.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.ui.RecordAudioFragment;
import com.smart.android.audiorec.utils.RecordMResultListener;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.R;

import java.io.File;

public class RecordAudio2Activity extends BaseActivity {

    private RecordAudioFragment recordFragment;
    private ImmersionBar immersionBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_audio2;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.color_status_bar);
        immersionBar.init();

        // Sets the record directory before the fragment is created and starts recording.
        AudioRecordManager.setRecordDir(FileUtils.getFilesPath("audio"));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        recordFragment = RecordAudioFragment.newInstance();
        transaction.replace(R.id.fl_container, recordFragment, "");
        transaction.commit();

        // The listener is set after commit; commit only schedules the transaction, so this runs
        // before the fragment is attached.
        recordFragment.setResultListener(new RecordMResultListener() {
            @Override
            public void onResult(File f) {
                Intent i = new Intent();
                i.putExtra("str", f.getPath());
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }
}

/*
 * Lets the user pick an audio file from the app's audio-list directory and returns it to the
 * caller as a FuJianModel. initViews points the shared AudioRecordManager at that directory, shows
 * a LocalAudioFileListFragment for it, keeps the fragment's latest selection in selectedPath and
 * selectedTitle, and finally runs the record-audio permission check through the dispatcher. The
 * toolbar's right button turns the current selection into the activity result and finishes.
 */
package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.ui.LocalAudioFileListFragment;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.smart.android.workbench.R;

import java.io.File;

import map.android.com.lib.GetFilesUtils;

import permissions.dispatcher.PermissionRequest;

public class ChooseLocalAudioFileActivity extends BaseActivity {

    /**
     * Kept so the permission callbacks can enable recording on it; cleared in onDestroy.
     */
    private LocalAudioFileListFragment fileListFragment;

    private String selectedPath;
    private String selectedTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_local_audio_file;
    }

    /**
     * Called by the dispatcher once the record-audio permission is held; the null check covers a
     * callback arriving after onDestroy cleared the fragment.
     */
    void recordAudio() {
        if (null != fileListFragment) {
            fileListFragment.setRecordEnabled(true);
        }
    }

    /**
     * Goes straight on to the system permission request without showing any explanation.
     */
    void showRecordAudioRationale(PermissionRequest request) {
        request.proceed();
    }

    void onAudioPermissionDenied() {

    }

    void onAudioPermissionNeverAskAgain() {

    }


    @Override
    public void initViews() {
        super.initViews();

        initToolbar();

        setTitleText("录音库");

        setRightVisible(true);

        setRightText("完成");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With nothing selected the button does nothing and the screen stays open.
                if (TextUtils.isEmpty(selectedPath)) {
                    return;
                }

                FuJianModel model = new FuJianModel();
                model.setTitle(selectedTitle);
                model.setUrl(selectedPath);

                // Size fields are filled only when the path still points at an existing file;
                // otherwise the model carries just the title and path.
                File file = new File(selectedPath);
                if (file.exists()) {
                    model.setSize(GetFilesUtils.formatFileSize(file.length()));
                    model.setFileSize(file.length());
                }

                Intent intent = new Intent();
                // The caller reads the chosen file from the "obj" extra of the result intent.
                intent.putExtra("obj", model);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        String recordFileRoot = FileUtils.getFilesPath("audiolist");
        AudioRecordManager.setRecordDir(recordFileRoot);
        AudioRecordManager.setIcons(new int[]{R.drawable.ic_audio_1, R.drawable.ic_audio_2, R.drawable.ic_audio_3, R.drawable.ic_audio_4});
        fileListFragment = LocalAudioFileListFragment.newInstance(recordFileRoot);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fl_container, fileListFragment, "");
        t.commit();

        fileListFragment.setOnSelectListener(new LocalAudioFileListFragment.OnSelectListener() {
            @Override
            public void onSelect(String path, String title) {

                selectedPath = path;
                selectedTitle = title;
            }
        });

        // Runs last, after the fragment exists, because an already granted permission calls
        // recordAudio on it at once.
        ChooseLocalAudioFileActivityPermissionsDispatcher.recordAudioWithPermissionCheck(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != fileListFragment) {
            // Dropping the selection listener stops the fragment holding a reference back to this
            // activity.
            fileListFragment.setOnSelectListener(null);
            fileListFragment = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChooseLocalAudioFileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}

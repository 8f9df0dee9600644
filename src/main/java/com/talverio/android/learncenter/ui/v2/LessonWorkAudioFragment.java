/*
 * Shows the audio part of a homework item. When the homework's status is 101 or 102 it plays the
 * stored material; otherwise it shows the upload area, and after a recording it plays the new file
 * and passes its path to the listener. Record permission is requested once, when views are bound,
 * through the dispatcher, whose grant callback sets recordPermitted. Taps on the upload label or
 * the redo button do nothing until that flag is true. Playback is paused in onPause and the player
 * released in onDestroy.
 */
package com.talverio.android.learncenter.ui.v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.widget.AudioPlayView;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.HomeWork;
import com.xz.android.net.internal.DownLoadTask;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

public class LessonWorkAudioFragment extends BaseFragment {

    /**
     * Set by the host through setOnUpLoadListener; it may stay null, so it is checked before each
     * use.
     */
    OnUpLoadListener uploadListener;
    @BindView(R2.id.j2)
    TextView tvupname;
    @BindView(R2.id.y0)
    Button reBtn;
    @BindView(R2.id.d)
    AudioPlayView audioView;

    @BindView(R2.id.h0)
    RelativeLayout ll_upload;//未上传
    @BindView(R2.id.k0)
    RelativeLayout llaudio;//已上传
    private HomeWork homeWork;

    /**
     * False until the dispatcher reports a grant; it stays false after a denial because the denial
     * callbacks are empty.
     */
    private boolean recordPermitted = false;


    private void startRecordActivity() {
        Intent intent = new Intent(getActivity(), RecordAudio2Activity.class);
        // Request code 4106 must match the check in onActivityResult, or the recorded path is
        // ignored.
        startActivityForResult(intent, 4106);
    }


    /**
     * Remote urls are cached in the app's audio files folder under name: an existing file plays at
     * once, otherwise it is downloaded and played from the finished file. A url without http is
     * played directly as a local path; an empty url does nothing.
     */
    private void loadAudio(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("http") || url.contains("https")) {
            //尝试从本地加载
            String filePath = FileUtils.getFilesPath("audio") + "/" + name;
            File file = new File(filePath);
            if (!file.exists()) {
                DownLoadTask.FileInfo fileInfo = new DownLoadTask.FileInfo(FileUtils.getFilesPath("audio"), name, url);
                DownLoadTask task = new DownLoadTask(getActivity());
                // The download finishes later, so audioView is checked again because the views may
                // have been unbound by then.
                task.start(fileInfo, new DownLoadTask.DownloadFileTaskFinishListener() {
                    @Override
                    public void onFinished(File file) {
                        if (audioView != null) {
                            audioView.setDataPath(file.getPath());
                        }
                    }
                });
            } else {
                audioView.setDataPath(filePath);
            }

        } else {
            audioView.setDataPath(url);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The fragment expects a HomeWork under the "obj" argument key; the status check below
        // reads it straight away.
        homeWork = (HomeWork) getArguments().getSerializable("obj");
        // Redo stays hidden until a recording comes back or the host calls showReButton.
        reBtn.setVisibility(View.GONE);
        if (homeWork.getStatus() == 101 || homeWork.getStatus() == 102) {

            ll_upload.setVisibility(View.GONE);
            llaudio.setVisibility(View.VISIBLE);
            if (homeWork != null && homeWork.getMaterial() != null) {
                // The hashed url is used as the cache file name, so the same url always maps to
                // the same local file.
                loadAudio(homeWork.getMaterial().getUrl(), AudioFileUtil.getHashedFileName(homeWork.getMaterial().getUrl()));
            }
        } else {
            ll_upload.setVisibility(View.VISIBLE);
            llaudio.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        // The answer to this request arrives later through onRequestPermissionsResult and the
        // dispatcher.
        LessonWorkAudioFragmentPermissionsDispatcher.requestRecordAudioPermission(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.U;
    }

    @OnClick({R2.id.j2, R2.id.y0})
    public void onmclick(View view) {
        // While permission is missing, taps are dropped silently and no new request is made.
        if (!recordPermitted) {
            return;
        }
        if (view.getId() == R.id.j2 || view.getId() == R.id.y0) {
            startRecordActivity();
        }
    }

    public void setOnUpLoadListener(OnUpLoadListener listener) {
        this.uploadListener = listener;
    }

    void onRecordPermissionGranted() {
        recordPermitted = true;
    }

    void onShowRecordRationale(PermissionRequest request) {
        // No rationale is shown; the system request goes ahead at once.
        request.proceed();
    }

    void onRecordPermissionDenied() {
    }

    void onRecordPermissionNeverAskAgain() {
    }

    public void showReButton() {
        if (reBtn != null) {
            reBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful 4106 result with data is handled; the "str" extra carries the recorded
        // file path.
        if (resultCode == Activity.RESULT_OK) {
            if (4106 == requestCode) {
                if (data == null) {
                    return;
                }
                final String path = data.getStringExtra("str");

                // Stopping first keeps the old clip from playing while the new path loads.
                audioView.stopPlayback();

                reBtn.setVisibility(View.VISIBLE);
                ll_upload.setVisibility(View.GONE);
                llaudio.setVisibility(View.VISIBLE);
                // A local path skips the http branch, so the empty name is never used.
                loadAudio(path, "");


                //上传音频
                if (uploadListener != null) {
                    uploadListener.onUploaded(path);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioView != null) {
            audioView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioView != null) {
            audioView.pausePlayback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required: without it the dispatcher never sees a grant and recordPermitted
        // stays false.
        LessonWorkAudioFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Receives the local path of each new recording.
     */
    public interface OnUpLoadListener {
        void onUploaded(String fileUrl);
    }

}

/*
 * Lets the user attach a video to a homework item, either picked from the gallery or recorded with
 * the camera, and plays it in an embedded player. A tap on the upload label or the redo button
 * requests the camera permission through the dispatcher. On a grant, a dialog offers pick or
 * record, which start activities with request codes 4098 and 4099. onActivityResult turns either
 * result into a VideoItem, and onVideoSelected enforces the 10 second to 30 minute range before
 * reporting the path and title to the listener and playing the clip. videoPath is shared between
 * recordVideo and the 4099 result and survives recreation through the saved state.
 */
package com.talverio.android.learncenter.ui.v2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.VideoUtils;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.HomeWork;
import com.talverio.android.learncenter.bean.VideoItem;

import java.io.File;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

public class LessonWorkVideoFragment extends BaseFragment {

    OnUpLoadListener uploadListener;
    @BindView(R2.id.j2)
    TextView tvupname;
    @BindView(R2.id.y0)
    Button reBtn;
    @BindView(R2.id.t)
    StandardGSYVideoPlayer mVideoPlayer;
    @BindView(R2.id.h0)
    RelativeLayout ll_upload;//未上传

    /**
     * Folder for camera recordings, rebuilt on every recordVideo call.
     */
    private String recordDir;
    /**
     * Target file of the pending recording, or the path of the last accepted video; saved in
     * instance state so it survives recreation.
     */
    private String videoPath;

    private HomeWork homeWork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored here so that a recording result delivered after recreation still finds its
            // file.
            videoPath = savedInstanceState.getString("video_path");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_path", videoPath);
    }

    private void onVideoSelected(VideoItem videoItem) {
        if (videoItem == null) {
            showToast("获取视频失败，请重新尝试");
            return;
        }
        //时长有效性
        if (videoItem.getDuration() < 10 || videoItem.getDuration() > 30 * 60) {
            showToast(String.format(Locale.getDefault(), "请选择10秒-%d分钟的视频", 30));
            return;
        }
        videoPath = videoItem.getPath();
        // The listener hears about the video before it plays; with no listener, the report is
        // skipped.
        if (uploadListener != null) {
            uploadListener.onUploaded(videoPath, videoItem.getTitle());
        }
        mVideoPlayer.setVisibility(View.VISIBLE);
        reBtn.setVisibility(View.VISIBLE);

        playVideo("file://" + videoPath, videoPath);
    }

    /**
     * 调用相机录制视频
     */
    private void recordVideo() {
        //文件地址
        recordDir = String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsoluteFile(), "zhihan/teacher/video");

        Intent recorder = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // When no app can handle video capture nothing happens, and videoPath keeps its old value.
        if (recorder.resolveActivity(getActivity().getPackageManager()) != null) {
            //保存文件对象
            String name = String.format(Locale.getDefault(), "%d-%d.mp4",
                    homeWork.getHomeworkId(),
                    System.currentTimeMillis());
            // The name joins the homework id and the current time in milliseconds, e.g. id 57 at
            // time 123456 gives 57-123456.mp4, so repeat recordings do not collide.
            File videoFile = FileUtils.createFile(recordDir, name);
            // Stored before launch because the capture result carries no path; the 4099 branch
            // reads it back.
            videoPath = videoFile.getAbsolutePath();
            recorder.putExtra(MediaStore.EXTRA_OUTPUT, getVideoUri(videoFile));
            // The limit is in seconds and matches the 30 minute upper bound in onVideoSelected.
            recorder.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30 * 60);//最大时长30分钟
            // A quality value of 1 asks the camera app for high quality.
            recorder.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(recorder, 4099);
        }
    }


    private Uri getVideoUri(File file) {
        Uri uri;
        String authority = getActivity().getPackageName() + ".fileprovider";
        // Above API 23 a FileProvider content uri is used, because file uris passed to other apps
        // are refused from API 24; the authority must match a declared FileProvider.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(getActivity(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @OnClick({R2.id.j2})
    public void onmclick(View view) {
        // Only the upload label is bound to this method; the redo button gets its own listener in
        // initViews that does the same.
        LessonWorkVideoFragmentPermissionsDispatcher.requestCameraPermission(this);
    }


    /**
     * An empty file argument skips the thumbnail, as for remote material in initViews.
     */
    private void playVideo(String url, String file) {
        mVideoPlayer.setUp(url, false, "");

        if (!TextUtils.isEmpty(file)) {
            //增加封面
            ImageView imageView = new ImageView(getActivity());
            // The thumbnail is read from the local file; MINI_KIND gives a reduced frame.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file, MediaStore.Video.Thumbnails.MINI_KIND);
            imageView.setImageBitmap(bitmap);
            mVideoPlayer.setThumbImageView(imageView);
        }

        mVideoPlayer.setShowFullAnimation(false);
        mVideoPlayer.setAutoFullWithSize(true);
        // Replaces the player's own fullscreen handling with a direct call to
        // startWindowFullscreen.
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                mVideoPlayer.startWindowFullscreen(getActivity(), true, true);
            }
        });
        // The back button and title are hidden in the embedded player.
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        homeWork = (HomeWork) getArguments().getSerializable("obj");
        reBtn.setVisibility(View.GONE);
        // Status 101 or 102 shows the stored material; any other status shows the upload area and
        // hides the player.
        if (homeWork.getStatus() == 101 || homeWork.getStatus() == 102) {
            ll_upload.setVisibility(View.GONE);
            mVideoPlayer.setVisibility(View.VISIBLE);
            if (homeWork.getMaterial() != null) {
                playVideo(homeWork.getMaterial().getUrl(), "");
            }
        } else {
            ll_upload.setVisibility(View.VISIBLE);
            mVideoPlayer.setVisibility(View.GONE);
        }

        // The redo button repeats the whole flow: permission, then the source dialog.
        reBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LessonWorkVideoFragmentPermissionsDispatcher.requestCameraPermission(LessonWorkVideoFragment.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.V;
    }

    /**
     * Each grant, whether immediate or after the system prompt, opens the source dialog, so every
     * tap leads to it once the permission is held.
     */
    void onCameraPermissionGranted() {
        //显示选择源的对话框
        showSourceDialog();
    }

    void onShowCameraRationale(PermissionRequest request) {
        // No rationale is shown; the request goes ahead at once.
        request.proceed();
    }

    void onCameraPermissionDenied() {
    }

    void onCameraPermissionNeverAskAgain() {
    }


    /**
     * 显示对话框
     */
    void showSourceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("上传视频长不可超过30分钟");
        String[] types = new String[]{
                "选取视频",
                "拍摄视频"
        };
        // Index 0 picks from the gallery and index 1 records, matching the order of types.
        dialog.setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        //打开图库
                        pickVideo();
                        break;
                    case 1:
                        //打开相机
                        recordVideo();
                        break;
                }
            }
        });
        dialog.create().show();
    }

    /**
     * 选择视频
     */
    private void pickVideo() {

        Intent pickIntent = new Intent();

        //适配魅族和一加
        String manufacturer = Build.BRAND;
        // Brand-specific intents: Meizu gets GET_CONTENT and OnePlus gets PICK, both typed
        // video/mp4; every other brand gets a plain PICK on the external video collection.
        if ("meizu".equalsIgnoreCase(manufacturer)) {
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            pickIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else if ("OnePlus".equalsIgnoreCase(manufacturer)) {
            pickIntent.setAction(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else {
            pickIntent.setAction(Intent.ACTION_PICK);
            pickIntent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        }


        startActivityForResult(pickIntent, 4098);
    }


    /**
     * Checks only the extension, and endsWith is case sensitive, so clip.MP4 fails; a null path
     * counts as not a video.
     */
    final boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }
        return path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith("3gp");
    }


    public void setOnUpLoadListener(OnUpLoadListener listener) {
        this.uploadListener = listener;
    }

    public void showReButton() {
        if (reBtn != null) {
            reBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees the result before this fragment handles 4098 or 4099.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (4098 == requestCode) {

                if (data == null) {
                    showToast("获取失败，请重新尝试");
                    return;
                }
                //获取到数据，封装数据
                Uri uri = data.getData();
                if (uri == null) {
                    showToast("获取失败，请重新尝试");
                    return;
                }

                // The picked uri is resolved through a content query; the cursor is closed right
                // after fromCursor, so fromCursor must read everything it needs at once.
                Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                VideoItem videoItem = VideoItem.fromCursor(cursor);
                if (cursor != null) {
                    cursor.close();
                }
                // A pick is rejected when no item was read, when it has no image path, or when its
                // path lacks a video extension.
                if (videoItem == null || TextUtils.isEmpty(videoItem.getImagePath()) || !isVideoFile(videoItem.getPath())) {
                    showToast("选取无效，请选择mp4视频");
                    return;
                }
                //修复部分视频时长为零
                if (videoItem.getDuration() == 0) {
                    // A zero duration is measured from the file instead; the raw value divided by
                    // 1,000,000 gives the unit checked next, e.g. 45,000,000 becomes 45.
                    videoItem.setDuration((int) (VideoUtils.getDuration(videoItem.getPath()) / 1000 / 1000));
                }
                //选择成功
                onVideoSelected(videoItem);
            } else if (4099 == requestCode) {
                /**
                 * 录制成功
                 */
                File saveFile = new File(videoPath);
                // If the file does not exist, for example because the camera app wrote nothing,
                // the result is dropped silently.
                if (saveFile.exists()) {
                    // Recordings carry no image path; their duration is measured from the file, as
                    // in the pick branch.
                    VideoItem videoItem = new VideoItem(saveFile.getName(),
                            saveFile.getAbsolutePath(),
                            null,
                            (int) (VideoUtils.getDuration(videoPath) / 1000 / 1000),
                            saveFile.length()
                    );
                    //通知相册更新
                    try {
                        // The scan broadcast makes the new file appear in the gallery; any failure
                        // is ignored and processing continues.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(videoPath)));
                        getActivity().sendBroadcast(intent);
                    } catch (Exception e) {
                    }

                    // Recorded clips pass the same 10 second to 30 minute check as picked ones.
                    onVideoSelected(videoItem);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher turn the system's answer into the camera callbacks.
        LessonWorkVideoFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Receives the local path and title of each accepted video.
     */
    public interface OnUpLoadListener {
        void onUploaded(String url, String name);
    }

}

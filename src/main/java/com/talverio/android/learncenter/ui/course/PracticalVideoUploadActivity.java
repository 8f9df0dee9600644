/*
 * Lets a user attach a practical video to a Practical. After network, storage and
 * camera-permission checks it offers to pick or record a clip, previews it in the embedded player,
 * uploads it to Qiniu and submits the resulting URL. upload starts the chain, which passes through
 * the permissions dispatcher to showVideoSourceDialog and then pickVideo or recordVideo.
 * onActivityResult turns the returned file into a VideoItem for showVideo, which enables the
 * submit button. next fetches an upload token, uploadVideo sends the file, onUploadComplete stores
 * videoUrl, and submitVideoMaterial posts it and moves to the detail screen, with videoPath,
 * videoItem and videoUrl shared across these steps.
 */
package com.talverio.android.learncenter.ui.course;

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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.MD5;
import com.smart.android.utils.VideoUtils;
import com.smart.android.utils.net.NetworkUtils;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.VideoItem;
import com.talverio.android.learncenter.bean.VideoMaterial;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class PracticalVideoUploadActivity extends BaseActivity {
    @BindView(R2.id.btn_submit)
    Button mButton;
    @BindView(R2.id.iv_video)
    ImageView imageVideo;
    @BindView(R2.id.tv_upload)
    TextView imageUpload;
    @BindView(R2.id.video_player)
    StandardGSYVideoPlayer mVideoPlayer;

    /**
     * The accepted clip, set only by showVideo once its duration passes the check; onBackPressed
     * uses it to decide whether to confirm before leaving.
     */
    private VideoItem videoItem;
    private Practical practical;
    /**
     * Texts chosen in loadIntentData from reupload; exitMessage is what the back-press
     * confirmation shows.
     */
    private String exitMessage = "";
    private String buttonText = "";
    /**
     * Directory built in upload; recordVideo creates its capture file inside it, so upload must
     * have run first.
     */
    private String saveDir;
    /**
     * Local file of the current clip. recordVideo sets it before launching the camera so the 4099
     * result can find the file, which is also why it is saved and restored across recreation.
     */
    private String videoPath;
    /**
     * Remote address of the uploaded clip. Null or empty means next must upload first; once set,
     * pressing next again only resubmits. Each new pick or recording clears it.
     */
    private String videoUrl;
    private boolean reupload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practical_video_upload;
    }

    /**
     * Validates and previews a clip, with duration in seconds: 5 or 700 is rejected with a toast
     * and nothing changes, while 10 through 600 inclusive is stored and enables the submit button.
     */
    private void showVideo(VideoItem videoItem) {
        if (videoItem == null) {
            showToast("获取视频失败，请重新尝试");
            return;
        }

        if (videoItem.getDuration() < 10 || videoItem.getDuration() > 600) {
            // 小于10秒或大于10分钟的
            showToast(String.format(Locale.getDefault(), "请选择10秒-%d分钟的视频", 10));
            return;
        }
        imageVideo.setVisibility(View.GONE);
        imageUpload.setText("重新上传");

        this.videoItem = videoItem;
        videoPath = videoItem.getPath();
        mButton.setEnabled(true);
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.setUp("file://" + videoPath, false, "");
        //设置缩略图
        ImageView imageView = new ImageView(this);
        // Cover image for the player, taken from the local video file.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        imageView.setImageBitmap(bitmap);
        mVideoPlayer.setThumbImageView(imageView);

        //设置全屏动画关闭
        mVideoPlayer.setShowFullAnimation(false);
        mVideoPlayer.setAutoFullWithSize(true);

        //直接横屏
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoPlayer.startWindowFullscreen(PracticalVideoUploadActivity.this, true, true);
            }
        });

        //隐藏返回键
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        //隐藏标题
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    }

    /**
     * Runs when the token request returns. If the request failed or no token came back it does
     * nothing, so the button can simply be pressed again. Cancelling the dialog stops the shared
     * default uploader.
     */
    private void uploadVideo(ResponseData responseData, QiniuToken qiniuToken) {
        if (responseData.isSuccess() && qiniuToken != null) {
            final VideoUploadDialog dialog = new VideoUploadDialog(this);
            dialog.show();
            dialog.setDescription("视频上传需要一点时间，请耐心等待");
            dialog.setCancelListener(() -> QiniuUploader.defaultUploader.cancel());
            File file = new File(videoItem.getPath());
            // The object key is the lowercase MD5 of the file name plus the current time in ms,
            // with .mp4 appended, so uploading the same file twice yields different keys.
            String key = MD5.md5(file.getName() + System.currentTimeMillis());
            key = key.toLowerCase();
            QiniuUploader.defaultUploader.uploadInternal(file, String.format("%s.mp4", key), qiniuToken.getUptoken(),
                    url -> onUploadComplete(dialog, url), totalPercent -> {
                        // totalPercent is a fraction: 0.4567 shows as 45.67% and sets the bar to
                        // 45.
                        dialog.setStatusText(String.format(Locale.getDefault(), "视频上传中...%.2f%%", totalPercent * 100));
                        dialog.setProgress((int) (totalPercent * 100));
                    });
        }


    }

    /**
     * Receives the uploaded key, which is empty on failure; videoUrl then stays unset, so the next
     * press of next uploads again.
     */
    private void onUploadComplete(VideoUploadDialog dialog, String key) {
        dialog.dismiss();
        if (TextUtils.isEmpty(key)) {
            showToast("上传失败");
            return;
        }
        // The public address is a fixed base joined with the key. Storing it before submitting
        // lets next resubmit without re-uploading if the server call fails.
        videoUrl = String.format("%s/%s", "https://oss.example", key);
        submitVideoMaterial();
    }

    /**
     * Launches video capture with request code 4099, but only if some app handles it; otherwise
     * nothing happens. The output file is lessonId-millis.mp4 under saveDir, e.g. 12-<ms>.mp4 for
     * lesson 12.
     */
    private void recordVideo() {
        Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (record.resolveActivity(getPackageManager()) != null) {

            File video = FileUtils.createFile(saveDir, String.format(Locale.getDefault(), "%d-%d.mp4", practical.getLessonId(), System.currentTimeMillis()));
            videoPath = video.getAbsolutePath();
            Uri uri = getVideoUri(video);
            record.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The limit in seconds matches showVideo's upper bound; quality 1 asks for high
            // quality.
            record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600); // 最长限制10分钟
            record.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(record, 4099);
        }
    }

    /**
     * From Android N on, handing a file URI to another app throws, so newer versions get a content
     * URI from the app's FileProvider and older ones the plain file URI.
     */
    private Uri getVideoUri(File file) {
        String authority = getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(this, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Opens the gallery with request code 4098. Two brands get an explicit mp4 type (one through
     * GET_CONTENT), and every other device gets a plain PICK on the video collection.
     */
    private void pickVideo() {
        Intent intent = new Intent();
        String brand = Build.BRAND;
        if ("meizu".equalsIgnoreCase(brand)) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else if ("OnePlus".equalsIgnoreCase(brand)) {
            intent.setAction(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 4098);
    }

    /**
     * Sends one material (videoUrl plus the local file name) for the practical's video id. Only on
     * success does it close any open detail screen, mark the practical with status 101, broadcast
     * it over EventBus, reopen the detail screen with the id and finish. A failure is silent and
     * keeps videoUrl for a retry.
     */
    private void submitVideoMaterial() {
        List<VideoMaterial> list = new ArrayList<>(1);
        VideoMaterial material = new VideoMaterial();
        material.setUrl(videoUrl);
        material.setFileName(new File(videoPath).getName());
        list.add(material);
        LCRemote.editRealiaVideo(this, practical.getRealiaVideoId(), list, new INetCallBack() {
            @Override
            public void onResult(ResponseData responseData, Object o) {
                if (responseData.isSuccess()) {
                    ActivityStackManager.getInstance().finishActivity(CoursePracticalDetailActivity.class);
                    practical.setTeacherRealiaStatus(101);
                    EventBus.getDefault().post(practical);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", practical.getRealiaVideoId());
                    openActivity(CoursePracticalDetailActivity.class, bundle);
                    finish();
                }
            }
        });
    }

    /**
     * Reached after camera permission is granted. Item 0 picks an existing video and item 1
     * records one.
     */
    void showVideoSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"选取视频", "拍摄视频"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        pickVideo();
                        break;
                    case 1:
                        recordVideo();
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Matches by suffix only and is case-sensitive, so a name ending in .MP4 is rejected; null
     * returns false.
     */
    final boolean isVideoFile(String videoFile) {
        if (videoFile == null) {
            return false;
        }
        if (videoFile.endsWith(".mp4") || videoFile.endsWith(".mov") || videoFile.endsWith("3gp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Explains the request before asking again. Allowing re-requests the permission, and denying
     * cancels it, which ends in the denied dialog. The dialog is not cancelable, so one of these
     * paths always runs.
     */
    void showCameraRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_title);
        builder.setMessage("请在应用管理中，允许使用相机权限，否则无法使用相机录制视频");
        builder.setNegativeButton(R.string.permission_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                request.cancel();
            }
        });
        builder.setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Permanent and one-time denials end in the same dialog.
     */
    void onCameraPermissionNeverAsk() {
        showCameraDeniedDialog();
    }

    void onCameraPermissionDenied() {
        showCameraDeniedDialog();
    }

    /**
     * Both choices finish this screen, since recording cannot work without the camera; the
     * settings choice first opens this app's system settings page.
     */
    void showCameraDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_title);
        builder.setMessage("请在应用管理中，允许使用相机权限，否则无法使用相机录制视频");
        builder.setNegativeButton(R.string.permission_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 进入本应用的系统设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Entry point once permission is confirmed, either directly from the dispatcher or after the
     * system grant.
     */
    void onCameraPermitted() {
        showVideoSourceDialog();
    }

    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        practical = (Practical) getIntent().getSerializableExtra("obj");
        if (practical == null) {
            finish();
            return;
        }
        if (getIntent().getExtras().containsKey("bool")) {
            reupload = getIntent().getBooleanExtra("bool", false);
        }
        exitMessage = reupload ? "您尚未重新上传视频， 确认退出么？" : "您尚未提交实操视频， 确认退出么？";
        buttonText = reupload ? "确认重新上传" : "提交实操视频";
        mButton.setText(buttonText);
        setTitleText(practical.getRealiaMatterName());
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @OnClick(R2.id.btn_submit)
    void next() {
        if (TextUtils.isEmpty(videoUrl)) {
            GSYVideoManager.onPause(); // 暂停视频
            XZNetClient netClient = XZNetClient.getInstance();
            netClient.getQiniuToken(this, (responseData, qiniuToken) -> uploadVideo(responseData, qiniuToken));
        } else {
            submitVideoMaterial();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            videoUrl = null;
            mButton.setEnabled(false);
            if (requestCode == 4099) {
                // Recorded clip: videoPath was set in recordVideo, and if the camera wrote nothing
                // there the screen stays as it was.
                File f = new File(videoPath);
                if (f.exists()) {
                    // Dividing the duration by a million gives the seconds showVideo checks, e.g.
                    // 95,000,000 becomes 95.
                    VideoItem item = new VideoItem(f.getName(), f.getAbsolutePath(), null, (int) (VideoUtils.getDuration(videoPath) / 1000 / 1000), f.length());
                    try {
                        Uri uri = Uri.fromFile(new File(videoPath));
                        // Asks the media scanner to index the new file so it appears in the
                        // gallery. Any failure is ignored because the preview does not depend on
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (Exception e) {

                    }
                    showVideo(item);
                }
            } else if (requestCode == 4098) {
                if (data == null) {
                    showToast("获取失败，请重新尝试");
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    showToast("获取失败，请重新尝试");
                    return;
                }
                // Picked clip: its metadata is read from the content provider, and the cursor is
                // closed as soon as the VideoItem is built.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                VideoItem videoItem = VideoItem.fromCursor(cursor);
                if (cursor != null) {
                    cursor.close();
                }
                // The clip is rejected unless it has an image path and its file path ends in an
                // accepted suffix. A zero duration from the provider is recomputed from the file.
                if (videoItem != null && !TextUtils.isEmpty(videoItem.getImagePath()) && isVideoFile(videoItem.getPath())) {
                    if (videoItem.getDuration() == 0) {
                        videoItem.setDuration((int) (VideoUtils.getDuration(videoItem.getPath()) / 1000 / 1000));
                    }
                    showVideo(videoItem);
                } else {
                    showToast("选取无效，请选择mp4视频");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        if (videoItem == null || TextUtils.isEmpty(videoItem.getPath())) {
            super.onBackPressed();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(exitMessage);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PracticalVideoUploadActivity.this.finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources along with the screen.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes playback along with the screen.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the capture target so that if the screen is recreated while the camera app is
        // open, onActivityResult still finds the file.
        outState.putString("videoPath", videoPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the current value if nothing was saved.
        videoPath = savedInstanceState.getString("videoPath", videoPath);
    }

    @OnClick(R2.id.tv_upload)
    void upload(View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("无网络连接，请确认");
            return;
        }
        if (!FileUtils.isExternalStorageMounted()) {
            showToast("存储设备不可用");
            return;
        }
        saveDir = String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsoluteFile(), "learnapp/teacher/video");
        boolean mkdirs = FileUtils.ensureDirectory(saveDir);
        if (mkdirs && !TextUtils.isEmpty(saveDir)) {
            if (NetworkUtils.getNetworkType(this) == 0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("当前使用手机网络，可能会消耗大量网络流量，是否继续？");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 打开相机，安卓M以上运行时权限
                        PracticalVideoUploadActivityPermissionsDispatcher.openCameraWithCheck(PracticalVideoUploadActivity.this);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            } else {
                // 打开相机，安卓M以上运行时权限
                PracticalVideoUploadActivityPermissionsDispatcher.openCameraWithCheck(PracticalVideoUploadActivity.this);
            }
        } else {
            showToast("文件创建失败");
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the dispatcher can pick out its own request code.
        PracticalVideoUploadActivityPermissionsDispatcher.onRequestPermissionResult(this, requestCode, grantResults);
    }
}

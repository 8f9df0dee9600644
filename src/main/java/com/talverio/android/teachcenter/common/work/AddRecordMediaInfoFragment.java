/*
 * Lets the user attach either a set of uploaded photos or one uploaded video to a record, and
 * hands the result to the screen that saves it. Adding starts from a choice dialog. Camera shots
 * and album picks go through the image picker into uploadPhotos. A recorded video is checked for
 * length, compressed and uploaded, and then the view switches to video mode. Photos and video
 * exclude each other, because entering video mode empties the photo list. The camera path is gated
 * by the companion permissions dispatcher, which calls back openCamera, showCameraRationale and
 * the denial handlers, so those members stay package-visible.
 */
package com.talverio.android.teachcenter.common.work;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.loader.OnPickerListener;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.net.NetUtils;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Logger;
import com.smart.android.utils.VideoUtils;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.smart.android.vcompressor.common.CompressAdapterListener;
import com.smart.android.vcompressor.common.CompressorManager;
import com.smart.android.videoplayer.ui.DefVideoActivity;
import com.smart.android.videoplayer.ui.SuperBuilder;
import com.smart.android.vrecord.VideoRecordPicker;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;
import com.talverio.android.teachcenter.common.work.adapter.MediaAdapter;
import com.talverio.android.teachcenter.ui.photo.QiniuMultiFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

public class AddRecordMediaInfoFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public RelativeLayout videoLayout;

    /**
     * Upper bound on photos, used by the adapter and to work out how many more the album picker
     * may select. Defaults to 9 when no limit arguments were supplied.
     */
    private int maxCount;
    /**
     * When true the add dialog offers only the two photo items, so the video branch (index 2) can
     * never be chosen.
     */
    private boolean photoOnly;

    private boolean checkBigPhoto;

    /**
     * Backing list shared by reference with mediaAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    public List<AlbumPhoto> photos;

    /**
     * Set just before the camera permission check so that openCamera, which may run later after an
     * asynchronous grant, knows whether to record video or take a photo.
     */
    private boolean recordVideo;
    /**
     * Local path of the latest accepted recording, which is the file passed to compression.
     */
    private String videoPath;
    /**
     * Remote URL of the uploaded video, read by playVideo and getVideoUrl; clearVideo resets it to
     * an empty string.
     */
    private String videoUrl;
    public MediaAdapter mediaAdapter;


    public static AddRecordMediaInfoFragment newInstance() {
        Bundle args = new Bundle();
        AddRecordMediaInfoFragment fragment = new AddRecordMediaInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores its arguments under the keys initViewsAndBind checks; the presence of "intData" is
     * what turns off the defaults.
     */
    public static AddRecordMediaInfoFragment newInstanceWithLimit(int maxCount, boolean photoOnly) {
        AddRecordMediaInfoFragment f = new AddRecordMediaInfoFragment();
        Bundle args = new Bundle();
        args.putInt("intData", maxCount);
        args.putBoolean("bool", photoOnly);
        f.setArguments(args);
        return f;
    }

    /**
     * Same as newInstanceWithLimit plus the flag that initViewsAndBind passes to the adapter's
     * setEditable.
     */
    public static AddRecordMediaInfoFragment newInstanceWithBigPhotoCheck(int maxCount, boolean photoOnly, boolean checkBigPhoto) {
        AddRecordMediaInfoFragment f = new AddRecordMediaInfoFragment();
        Bundle args = new Bundle();
        args.putInt("intData", maxCount);
        args.putBoolean("bool", photoOnly);
        args.putBoolean("checkBigPhoto", checkBigPhoto);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_record_media_info;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        videoLayout = view.findViewById(R.id.video_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // newInstance supplies an empty bundle, so this branch is skipped and the 9/false defaults
        // apply; checkBigPhoto then keeps its field default of false.
        if (getArguments().containsKey("intData")) {
            maxCount = getArguments().getInt("intData", 9);
            photoOnly = getArguments().getBoolean("bool", false);
            checkBigPhoto = getArguments().getBoolean("checkBigPhoto", false);
        } else {
            maxCount = 9;
            photoOnly = false;
        }
        // photos and mediaAdapter are created only here, so loadRecord must not run before the
        // view has been bound.
        photos = new ArrayList<>();
        mediaAdapter = new MediaAdapter(photos, maxCount);
        mediaAdapter.setEditable(checkBigPhoto);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mediaAdapter);
        // Adds a 15 dp top gap above every grid cell, converted to pixels for the current display.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                outRect.top = DisplayUtil.dpToPx(parent.getContext(), 15);
            }
        });

        videoLayout.setOnClickListener(this::playVideo);
        view.findViewById(R.id.delete_video).setOnClickListener(this::clearVideo);

        mediaAdapter.setListener(new MediaAdapter.OnAddListener() {
            @Override
            public void onAdd() {
                // Dialog indices follow the item arrays below: 0 takes a photo with the camera, 1
                // opens the album, 2 records a video, and index 2 exists only when photoOnly is
                // false.
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 0) {
                        recordVideo = false;
                        AddRecordMediaInfoFragmentPermissionsDispatcher.requestCameraWithPermissionCheck(AddRecordMediaInfoFragment.this);
                    } else if (which == 1) {
                        openPicker(true);
                    } else if (which == 2) {
                        recordVideo = true;
                        AddRecordMediaInfoFragmentPermissionsDispatcher.requestCameraWithPermissionCheck(AddRecordMediaInfoFragment.this);
                    }
                };
                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getActivity());
                String[] mListItem = null;
                if (photoOnly) {
                    mListItem = new String[]{"拍照", "相册"};
                } else {
                    mListItem = new String[]{"拍照", "相册", "拍摄视频"};
                }
                mAlertDialog.setItems(mListItem, listener);
                mAlertDialog.create().show();
            }

            @Override
            public void onPhotoClick(Context context, AlbumPhoto albumPhoto) {

            }
        });
        // Sizes the video tile to the adapter's computed cell size so it lines up with a photo
        // cell. The cast requires the tile's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.width = layoutParams.height = mediaAdapter.computeItemSize(getActivity());
        videoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Entry point the permissions dispatcher calls once camera access is held or granted; the
     * recordVideo flag chosen in the dialog decides the branch.
     */
    void openCamera() {
        if (recordVideo) {
            openVideoRecorder();
        } else {
            openPicker(false);
        }
    }

    /**
     * When album is true, the gallery grid is capped at the remaining slots: with maxCount 9 and 4
     * photos already added, 5 can be picked. When false, the camera capture starts. Both cases
     * collect result paths through the same listener and upload them.
     */
    private void openPicker(boolean album) {
        if (album) {
            int remainCount = maxCount - photos.size();
            ImagePicker.getInstance().setSelectLimit(remainCount);
            ImageGridActivity.start(getActivity());
        } else {
            ImagePicker.getInstance().takePicture(getActivity());
        }
        // The picker is a shared instance, so each call replaces its listener; onDestroy clears it
        // again.
        ImagePicker.getInstance().setOnPickerListener(new OnPickerListener() {
            @Override
            public void onPicked(List<ImageItem> list, boolean isOriginal) {
                List<String> paths = new ArrayList<>();
                for (ImageItem item : list) {
                    paths.add(item.path);
                }
                uploadPhotos(paths);
            }
        });
    }

    /**
     * Entering video mode empties the photo list, since a record holds either photos or a video.
     * Leaving it only swaps visibility and leaves videoUrl as it is; clearVideo resets that
     * itself.
     */
    private void setVideoMode(boolean enable) {
        if (enable) {
            videoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            photos.clear();
            mediaAdapter.notifyDataSetChanged();
        } else {
            videoLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serializable holder for a recording's metadata. Only duration and path are read, by
     * handlePickedVideo, and duration is in whole seconds as computed in onVideoRecorded.
     */
    class VideoBean implements Serializable {
        private String title;
        private String path;
        private String imagePath;
        private int duration;
        private long size;

        public VideoBean(String title, String path, String imagePath, int duration, long size) {
            this.title = title;
            this.path = path;
            this.imagePath = imagePath;
            this.duration = duration;
            this.size = size;
        }

        public int getDuration() {
            return duration;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Compresses the recording, then uploads the compressed output on success or the source path
     * on failure. Either upload ends by storing the returned URL and switching to video mode.
     * Empty paths are ignored.
     */
    private void compressVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        CompressorManager.getInstance().compressVideo(getActivity(), path,
                new CompressAdapterListener() {
                    @Override
                    public void onStart() {
                        showHostLoading("视频处理中...");
                    }

                    @Override
                    public void onFinish() {
                        showHostLoading();
                    }

                    @Override
                    public void onSuccess(String sourcePath, String compressedPath) {
                        QiniuMultiFile.uploadVideo(getActivity(), compressedPath, (key, info) -> onCompressedVideoUploaded(key, info));
                    }

                    // Uploads the original file when no compressed output is delivered
                    @Override
                    public void onFailure(String message) {
                        QiniuMultiFile.uploadVideo(getActivity(), path, (key, info) -> onVideoUploaded(key, info));
                    }
                }, progress -> onCompressProgress(progress));
    }

    /**
     * Both upload callbacks keep only the returned URL; the key argument is not used.
     */
    private void onCompressedVideoUploaded(String key, QiniuMultiFile.Info info) {
        videoUrl = info.url;
        setVideoMode(true);
    }

    private void onVideoUploaded(String key, QiniuMultiFile.Info info) {
        videoUrl = info.url;
        setVideoMode(true);
    }

    private void uploadPhotos(List<String> imagePaths) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        QiniuMultiFile.uploadAlbumPhotos(getActivity(), "pic", imagePaths, list -> onPhotosUploaded(list));
    }

    /**
     * Appends rather than replaces, so repeated picks accumulate; the album path caps each pick at
     * the remaining count. It then makes the grid the visible view.
     */
    private void onPhotosUploaded(List<AlbumPhoto> list) {
        photos.addAll(list);
        mediaAdapter.notifyDataSetChanged();
        setVideoMode(false);
    }

    /**
     * Accepts only recordings of 10 to 30 seconds inclusive. A 9 s clip shows the length hint,
     * while 10 s and 30 s clips go on to compression. The upper bound matches the 30 000 ms cap
     * given to the recorder.
     */
    private void handlePickedVideo(VideoBean videoBean) {
        if (videoBean == null) {
            showToast("获取视频失败，请重新尝试");
            return;
        }
        if (videoBean.getDuration() >= 10 && videoBean.getDuration() <= 30) {
            videoPath = videoBean.getPath();
            compressVideo(videoPath);
        } else {
            showToast(String.format(Locale.getDefault(), "请拍摄10秒-%d秒的视频", 30));
        }
    }

    /**
     * Plays the uploaded remote URL rather than the local file, starting playback automatically in
     * the player activity.
     */
    private void playVideo(View view) {
        SuperBuilder mSuperBuilder = new SuperBuilder();
        mSuperBuilder.setUrl(videoUrl);
        mSuperBuilder.setAutoPlay(true);
        DefVideoActivity.start(getActivity(), mSuperBuilder);
    }

    /**
     * The blank URL is what getVideoUrl then reports to the save path. The grid returns empty
     * because entering video mode cleared the photos.
     */
    private void clearVideo(View view) {
        videoUrl = "";
        setVideoMode(false);
    }

    /**
     * Configures the shared recorder with a 30 000 ms maximum and routes the recorded path to
     * onVideoRecorded before starting it; onDestroyView releases the recorder.
     */
    void openVideoRecorder() {
        VideoRecordPicker picker = VideoRecordPicker.getInstance();
        VideoRecordPicker.RecordBuilder builder = new VideoRecordPicker.RecordBuilder();
        builder.setMaxDuration(30 * 1000L);
        builder.setOptionSize(101);
        picker.setRecordBuilder(builder);
        VideoRecordPicker.getInstance().setOnRecordListener(path -> {
            AddRecordMediaInfoFragment.this.onVideoRecorded(path);
        });
        VideoRecordPicker.start(getActivity());
    }

    /**
     * A path whose file does not exist is ignored without any message. For example, a duration of
     * 15 000 000 becomes 15 after the two divisions, which passes the length check.
     */
    private void onVideoRecorded(String path) {
        videoPath = path;
        File file = new File(videoPath);
        if (file.exists()) {
            // duration is converted from microseconds to seconds
            long durationByPath = VideoUtils.getDuration(videoPath);
            VideoBean videoBean = new VideoBean(file.getName(), file.getAbsolutePath(), null, (int) (durationByPath / 1000L / 1000L), file.length());
            // Asks the media scanner to index the new file. Any exception here is swallowed so the
            // length check and upload still run.
            try {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                getActivity().sendBroadcast(intent);
            } catch (Exception e) {
            }
            handlePickedVideo(videoBean);
        }
    }

    /**
     * Shown by the dispatcher when the system advises a rationale. Deny cancels the request, which
     * leads to the settings dialog, and Allow proceeds to the real permission prompt. The dialog
     * is not cancelable, so one of the two buttons must be chosen.
     */
    void showCameraRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.permission_dialog_title);
        builder.setMessage(R.string.permission_dialog_message);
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
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Both denial outcomes lead to the same settings dialog.
     */
    void onCameraPermissionDenied() {
        showPermissionSettingsDialog();
    }

    void onCameraPermissionNeverAskAgain() {
        showPermissionSettingsDialog();
    }


    /**
     * Shows a saved record. A non-empty video URL wins and puts the view into video mode;
     * otherwise the saved photos are loaded. A record with neither leaves an empty grid.
     */
    public void loadRecord(RecordBean bean) {
        photos.clear();
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            videoUrl = bean.getVideoUrl();
            setVideoMode(true);
        } else if (bean.getPhotos() != null) {
            photos.addAll(bean.getPhotos());
        }
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * The positive button opens this app's system details page, where the permission can be
     * granted by hand.
     */
    void showPermissionSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.permission_dialog_title);
        builder.setMessage(R.string.permission_dialog_message);
        builder.setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.permission_go_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Null or empty photos yield the literal "[]"; otherwise Gson serialises the AlbumPhoto
     * objects in grid order.
     */
    public String getPhotosJson() {
        if (photos == null || photos.isEmpty()) {
            return "[]";
        }
        return NetUtils.getGson().toJson(photos);
    }

    /**
     * Builds a new list holding each photo's URL in grid order; it is empty when there are no
     * photos.
     */
    public ArrayList<String> getPhotoUrls(){
        ArrayList<String> photoUrls = new ArrayList<>();
        if (photos == null || photos.isEmpty()) {
            return photoUrls;
        }
        for (AlbumPhoto photo : photos) {
            photoUrls.add(photo.getUrl());
        }
        return photoUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Called on every progress tick. It shows the loading text again each time and logs the raw
     * value.
     */
    private void onCompressProgress(int progress) {
        showHostLoading("视频压缩中...");
        Logger.log("进度：" + progress);
    }

    /**
     * Stops any running compression, detaches the shared picker listener and cancels the default
     * uploader, so work started here does not call back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CompressorManager.getInstance().killRunningProcesses();
        ImagePicker.getInstance().setOnPickerListener(null);
        QiniuUploader.defaultUploader.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoRecordPicker.getInstance().release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddRecordMediaInfoFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}

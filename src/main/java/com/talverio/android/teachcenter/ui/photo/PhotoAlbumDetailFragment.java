/*
 * Shows an album's photos as a vertical list of groups, one group per run of photos sharing a
 * subject and calendar day, topped by a placeholder group whose single tile opens the camera or
 * the gallery picker. loadData fetches pages from TCRemote and adds each photo to two places: the
 * flat albumDetails list, which the full-screen viewer pages through, and the last or a new
 * AlbumDetailWapper in wrappers, which the adapter renders. Edit mode shows the AlbumToolsView,
 * and its share, download, move, add-to and delete operations each collect the checked photos
 * across all groups. Picked or captured images are uploaded, registered with the album and
 * followed by a refresh. onResume reloads the list unless skipRefresh was cleared before opening
 * the viewer.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.download.DownLoader;
import com.smart.android.download.FileModel;
import com.smart.android.download.listener.OnMulitCompleteListener;
import com.smart.android.download.widget.DownLoaderProgressDialogFragment;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.open.OpenHelper;
import com.smart.android.open.SinglePlatformShare;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DeviceUtils;
import com.smart.android.utils.FileUtils;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.album.PhotoShareBean;
import com.talverio.android.teachcenter.bean.old.AlbumDetail;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;
import com.talverio.android.teachcenter.bean.old.Photo;
import com.talverio.android.teachcenter.bean.old.PhotoUniqueTag;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.student.PhotoViewActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as the tools bar's click listener, so every operation it handles arrives in onOperateClick.
 */
public class PhotoAlbumDetailFragment extends BaseRecyclerListFragment implements AlbumToolsView.OnOperateClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * camera capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 4099;
    private static final int REQUEST_SELECT_PICTURE = 4098;
    /**
     * Tracks whether the tools bar is visible and the adapter is in select mode. setEditMode,
     * cancelEditMode and a successful refresh keep these three in step.
     */
    private boolean editMode;
    private boolean allSelected;
    private AlbumToolsView toolsView;
    /**
     * The adapter receives this same list instance in initViewsAndBind, so changes here only need
     * a notify call. After setup and after each refresh, index 0 holds the placeholder group from
     * createTodayWrapper.
     */
    private List<AlbumDetailWapper> wrappers;
    private PhotoAlbumDetailAdapter adapter;
    /**
     * Holds every loaded photo in arrival order across pages. Each detail's index is its position
     * here, and the viewer uses that index as its start page.
     */
    private List<AlbumDetail> albumDetails = new ArrayList<>();
    private DownLoader downLoader;
    /**
     * Day of month of the last group given a header. loadData compares against it so that
     * consecutive groups of the same day share one header.
     */
    private int currentDay;
    /**
     * When true, the next onResume reloads the list. It is cleared just before opening the photo
     * viewer, so returning from the viewer does not reload.
     */
    private boolean skipRefresh = true;
    private OnEditModeExitListener editModeExitListener;
    OnRefreshListener refreshListener;
    private File cameraFile;
    /**
     * Built by loadPhotoTags and handed to the image picker. Its caches map holds album photo URIs
     * that carry this device's file name prefix, and it gains each newly added URI after a
     * successful add.
     */
    private ImagePickerActivity.Filter filter;
    private DownLoaderProgressDialogFragment progressDialog;
    private String fileNamePrefix;

    /**
     * Lets the host leave edit mode. The fragment calls it before opening the move or add-to
     * screens and after a successful delete.
     */
    public void notifyEditModeExit() {
        if (editModeExitListener != null) {
            editModeExitListener.onEditModeExit();
        }
    }

    /**
     * Builds the leading placeholder group: header shown, subject id 0, and a single new
     * AlbumDetail serving as the add tile, since the click handler opens the add dialog for a
     * detail whose id is 0. It also sets currentDay to today's day of month, so in loadData a
     * first loaded group with that same day of month gets no header of its own.
     */
    private AlbumDetailWapper createTodayWrapper() {
        AlbumDetailWapper wapper = new AlbumDetailWapper();
        DateTime dateTime = new DateTime(System.currentTimeMillis());
        currentDay = dateTime.getDay();
        // count carries the day of month, the same field that loaded groups use for it.
        wapper.setCount(currentDay);
        wapper.setTime(System.currentTimeMillis());
        wapper.setTitle("今天");
        wapper.setSubjectName("");
        wapper.setSubjectId(0L);
        wapper.setShowHeader(true);
        List<AlbumDetail> albumDetails = new ArrayList<>(1);
        AlbumDetail detail = new AlbumDetail();
        albumDetails.add(detail);
        wapper.setAlbumDetails(albumDetails);
        return wapper;
    }

    public boolean hasPhotos() {
        return wrappers.size() > 0;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Taps are ignored in select mode. A detail with id 0 offers camera or gallery, and any
        // other detail opens the viewer over all loaded photos.
        adapter.setOnPhotoClickListener(new AlbumPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View parent, int index, boolean selectMode, AlbumDetailWapper wapper, AlbumDetail detail) {
                if (selectMode) {
                    return;
                }
                if (detail.getId() == 0) {
                    DialogInterface.OnClickListener onClickListener =
                            (dialog, which) -> {
                                switch (which) {
                                    case 0:
                                        // Goes through the permissions dispatcher rather than
                                        // calling openCamera directly, so the permission check
                                        // runs first.
                                        PhotoAlbumDetailFragmentPermissionsDispatcher.openCameraWithCheck(PhotoAlbumDetailFragment.this);
                                        break;
                                    case 1:
                                        // The filter only exists after a tag load that returned
                                        // tags. Until then, each gallery choice fetches the
                                        // album's tags before opening the picker.
                                        if (filter != null) {
                                            startImagePicker();
                                        } else {
                                            loadPhotoTags();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            };

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(new String[]{"拍照", "从手机相册选取"}, onClickListener);
                    builder.create().show();
                } else {
                    // Suppresses the reload in the onResume that runs when the viewer closes.
                    skipRefresh = false;
                    PhotoViewActivity.Photo photos = new PhotoViewActivity.Photo();
                    List<Photo> photoList = new ArrayList<>();
                    // Builds the viewer list from the flat albumDetails rather than from the
                    // groups, so the viewer can swipe across every loaded photo. The tapped
                    // detail's index, assigned in loadData as its position in albumDetails, then
                    // lands on the same photo. Example: the third photo loaded has index 2 and
                    // opens at page 2.
                    for (AlbumDetail albumDetail : albumDetails) {
                        Photo photo = new Photo();
                        photo.setCreateTime(albumDetail.getSubject().getDay());
                        photo.setRealiaMatterName(albumDetail.getRealiaMatterName());
                        photo.setDesc(albumDetail.getSubject().getUINameWithTime());
                        photo.setUrl(albumDetail.getUrl());
                        photoList.add(photo);
                    }
                    photos.photos = photoList;
                    photos.position = detail.getIndex();
                    PhotoViewActivity.launchWithFlag(getActivity(), photos, true);
                }
            }
        });
    }

    @Override
    protected void initViewsAndBind(View root) {
        super.initViewsAndBind(root);
        toolsView = root.findViewById(R.id.tools_view);
        toolsView.setOnOperateClickListener(this);
        wrappers = new ArrayList<>();

        // Adds a 15-pixel gap above every item.
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final int itemPosition, final RecyclerView parent) {
                outRect.set(0, 15, 0, 0);
            }
        });
        // The placeholder group goes in first so it stays at position 0 as loaded groups are
        // appended after it.
        AlbumDetailWapper wapper = createTodayWrapper();
        wrappers.add(wapper);

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PhotoAlbumDetailAdapter(wrappers);
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_album_detail;
    }

    @Override
    protected void lazyLoad(final boolean isVisibleToUser) {

    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // Stops when the base class's updatePage returns false. Otherwise it fetches the page
        // described by getPageInfo for the album in the id argument.
        if (!updatePage(refresh)) {
            return;
        }
        TCRemote.getAlbumDetails(getActivity(), getPageInfo(), getArguments().getLong("id"),
                new INetCallBack<List<AlbumDetail>>() {
                    @Override
                    public void onResult(ResponseData data, List<AlbumDetail> list) {
                        // finishLoading runs before the success check, so a failed request also
                        // ends the loading state but leaves the current list untouched.
                        finishLoading();
                        if (data.isSuccess()) {
                            // A refresh resets edit mode and selection, tells the refresh
                            // listener, and rebuilds the groups starting from the placeholder.
                            // Later pages append instead, so a photo at the start of page two can
                            // still join the last group of page one.
                            if (refresh) {
                                allSelected = false;
                                editMode = false;
                                toolsView.setVisibility(View.GONE);
                                adapter.setSelectMode(editMode);
                                OnRefreshListener listener = refreshListener;
                                if (listener != null) {
                                    listener.onRefresh();
                                }
                                albumDetails.clear();
                                currentDay = 0;
                                wrappers.clear();
                                wrappers.add(createTodayWrapper());
                            }
                            // A null list still leaves the refreshed state in place and only
                            // notifies the adapter.
                            if (list == null) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // Only consecutive details are merged, and the test reads day of month
                            // from count, year from type and month from checkedCount. Example
                            // within one month, assuming today is not day 12: details A and B of
                            // subject 5 on day 12, C of subject 8 on day 12 and D of subject 8 on
                            // day 13 give groups [A,B] with a header, [C] without one because
                            // currentDay is already 12, and [D] with a header.
                            for (int i = 0; i < list.size(); i++) {
                                AlbumDetail detail = list.get(i);
                                // The index equals the list size before adding, which is this
                                // detail's position in albumDetails.
                                detail.setIndex(albumDetails.size());
                                albumDetails.add(detail);
                                long day = detail.getSubject().getDay();
                                DateTime time = new DateTime(day);
                                int dayOfMonth = time.getDay();
                                AlbumDetailWapper last;
                                // Photos of the same subject on the same date join the last group
                                if (wrappers != null && wrappers.size() > 0
                                        && (last = wrappers.get(wrappers.size() - 1)).getSubjectId() == detail.getSubject().getId()
                                        && dayOfMonth == last.getCount() && last.getType() == time.getYear()
                                        && last.getCheckedCount() == time.getMonth()) {
                                    if (last.getAlbumDetails() == null) {
                                        last.setAlbumDetails(new ArrayList<>());
                                    }
                                    last.getAlbumDetails().add(detail);
                                } else {
                                    long subjectId = detail.getSubject().getId();
                                    AlbumDetailWapper wrapper = new AlbumDetailWapper();
                                    wrapper.setTime(day);
                                    // type stores the year and checkedCount stores the month, the
                                    // values the merge test above compares.
                                    wrapper.setType(time.getYear());
                                    wrapper.setCheckedCount(time.getMonth());
                                    wrapper.setTitle(DateTime.formatDayLabel(wrapper.getTime()));
                                    wrapper.setCount(dayOfMonth);
                                    wrapper.setSubjectId(subjectId);
                                    // Only the first group of each day of month shows the header,
                                    // and later subject groups on that day sit under it.
                                    if (currentDay != dayOfMonth) {
                                        currentDay = dayOfMonth;
                                        wrapper.setShowHeader(true);
                                    } else {
                                        wrapper.setShowHeader(false);
                                    }
                                    wrapper.setSubjectName(detail.getSubject().getUINameWithTime());
                                    List<AlbumDetail> details = new ArrayList<>();
                                    details.add(detail);
                                    wrapper.setAlbumDetails(details);
                                    wrappers.add(wrapper);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Both arguments are read back later: id for every album request, and classRoomId only for the
     * move and add-to screens.
     */
    public static PhotoAlbumDetailFragment newInstance(long classRoomId, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("classRoomId", classRoomId);
        bundle.putLong("id", id);
        PhotoAlbumDetailFragment fragment = new PhotoAlbumDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both denial handlers show the same settings dialog.
     */
    void onStorageDenied() {
        showOpenSettingsDialog();
    }

    void onCameraDenied() {
        showOpenSettingsDialog();
    }

    /**
     * Shows a non-cancelable dialog whose positive button opens this app's system details page,
     * where permissions can be granted by hand.
     */
    void showOpenSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_message);
        builder.setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Explains the request before asking. Allow calls proceed() to continue the pending permission
     * request, and deny calls cancel() to drop it.
     */
    void showPermissionRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.permission_title);
        builder.setMessage(R.string.permission_message);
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

    void openCamera() {
        launchCamera();
    }

    /**
     * Returns quietly when detached or when external cache storage is unavailable, and any
     * exception while creating the file or starting the camera also ends the attempt with no
     * message. The photo is written to a timestamp-named file in the album folder of the external
     * cache. The path is kept in cameraFile because onActivityResult uploads that file instead of
     * reading it from the result intent.
     */
    public void launchCamera() {
        try {
            if (getActivity() == null || getActivity().getExternalCacheDir() == null) {
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = FileUtils.createFile(
                    getActivity().getExternalCacheDir().getAbsolutePath() + "/album",
                    String.format(Locale.getDefault(), "photo_album_%d.jpg", System.currentTimeMillis()));
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Context context = getActivity().getApplicationContext();
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
            } else {
                uri = Uri.fromFile(cameraFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike setEditMode(false), this also clears every check through setAllSelected, which
     * notifies the adapter.
     */
    public void cancelEditMode() {
        this.editMode = false;
        toolsView.setVisibility(View.GONE);
        adapter.setSelectMode(this.editMode);
        setAllSelected(false);
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Marks every group and every detail, the placeholder included, then redraws. Each wrapper
     * built in this class holds a non-null detail list, which this loop relies on.
     */
    public void setAllSelected(final boolean allSelected) {
        this.allSelected = allSelected;
        for (AlbumDetailWapper wapper : wrappers) {
            wapper.setSelected(this.allSelected);
            for (AlbumDetail detail : wapper.getAlbumDetails()) {
                detail.setChecked(allSelected);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOperateClick(View view, AlbumToolsView.Op operation) {
        // Each branch below scans all groups for checked details, and an empty group list ends
        // here.
        if (wrappers.isEmpty()) {
            return;
        }
        if (AlbumToolsView.Op.Share == operation) {
            // Share keeps only checked details with a positive photo id.
            List<Long> ids = new ArrayList<>();
            for (AlbumDetailWapper wapper : wrappers) {
                List<AlbumDetail> albumDetails = wapper.getAlbumDetails();
                if (albumDetails == null || albumDetails.size() <= 0) {
                    continue;
                }
                for (AlbumDetail albumDetail : albumDetails) {
                    if (albumDetail.isChecked() && albumDetail.getPhotoId() > 0) {
                        ids.add(albumDetail.getPhotoId());
                    }
                }
            }
            if (ids.isEmpty()) {
                showToast("请选择照片");
                return;
            }
            showLoading();
            // Ids are sent as a JSON array, e.g. [12,15]. A successful reply with a non-empty
            // share URL is handed to the share helper, and any other reply ends silently once the
            // loading indicator closes.
            TCRemote.sharePhotos(getActivity(), NetUtils.getGson().toJson(ids), 0L,
                    getArguments().getLong("id"), new INetStdCallback<StdResponse<PhotoShareBean>>() {
                        @Override
                        public void onResponse(final StdResponse<PhotoShareBean> response) {
                            dismissLoading();
                            if (response.isSuccess() && response.getData() != null) {
                                PhotoShareBean bean = response.getData();
                                if (TextUtils.isEmpty(bean.getShareUrl())) {
                                    return;
                                }
                                FragmentActivity activity = getActivity();
                                SinglePlatformShare.Resource resource = new SinglePlatformShare.Resource();
                                resource.setType(2);
                                resource.setUrl(bean.getShareUrl());
                                resource.setTitle(bean.getTitle());
                                resource.setContent(bean.getMessage());
                                resource.setNeedThumb(true);
                                resource.setThumbUrl(bean.getIndexPhoto());
                                OpenHelper.share(activity, resource);
                            }
                        }
                    });
        } else if (AlbumToolsView.Op.DownLoad == operation) {
            ArrayList<FileModel> fileModels = new ArrayList<>();
            for (AlbumDetailWapper wapper : wrappers) {
                List<AlbumDetail> albumDetails = wapper.getAlbumDetails();
                if (albumDetails == null || albumDetails.size() <= 0) {
                    continue;
                }
                for (AlbumDetail albumDetail : albumDetails) {
                    if (albumDetail.isChecked() && !TextUtils.isEmpty(albumDetail.getUrl())) {
                        // Names combine the current time in milliseconds and the photo id, so
                        // photo 42 becomes <millis>_42.jpg.
                        String fileName = System.currentTimeMillis() + "_" + albumDetail.getPhotoId() + ".jpg";
                        fileModels.add(new FileModel(albumDetail.getUrl(), fileName));
                    }
                }
            }
            if (fileModels.isEmpty()) {
                showToast("请选择照片");
                return;
            }
            // The downloader and its listener are built once and reused for later downloads. The
            // listener captures localPath, so every run saves to the same DCIM subfolder and scans
            // it.
            if (downLoader == null) {
                String localPath = Environment.getExternalStorageDirectory().toString() + File.separator +
                        Environment.DIRECTORY_DCIM + File.separator + "zh_photos";
                DownLoader.Builder builder = new DownLoader.Builder();
                builder.setLocalPath(localPath);
                builder.setMulitCompleteListener(new OnMulitCompleteListener() {
                    @Override
                    public void onItemComplete(final int position) {
                        // Each call creates and shows a new progress dialog fragment seeded with
                        // the given position, replacing the reference in progressDialog.
                        progressDialog = DownLoaderProgressDialogFragment.Companion.newInstance(position);
                        progressDialog.setCancelListener(() -> showCancelDialog());
                        progressDialog.show(getChildFragmentManager(), "dialog");
                    }

                    @Override
                    public void onProgressUpdate(final int progress, final int total) {
                        if (progressDialog != null) {
                            progressDialog.updateProgress(progress);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The field is reset to null so that the progress callback and the cancel
                        // path no longer touch the closed dialog.
                        if (progressDialog != null) {
                            progressDialog.onDownloadFinished();
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Asks the media scanner to index each file in the save folder so the
                        // saved images show in the gallery.
                        File[] savedFiles = new File(localPath).listFiles();
                        if (savedFiles != null) {
                            for (File savedFile : savedFiles) {
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(savedFile));
                                getActivity().sendBroadcast(intent);
                            }
                        }
                        showToast("图片保存在:" + localPath);
                    }

                    private void showCancelDialog() {
                        TraditionDialog.Builder builder1 = new TraditionDialog.Builder(getActivity());
                        builder1.setTitle("提示");
                        builder1.setMessage("取消下载将关闭下载任务，确定取消下载？");
                        builder1.setPositiveButton("确定", (dialog, which) -> confirmCancel(dialog, which));
                        TraditionDialog.create(builder1).show();
                    }

                    // Cancels the running download and drops the progress dialog. The downloader
                    // itself stays for reuse until onDestroy releases it.
                    private void confirmCancel(final DialogInterface dialog,
                                              final int which) {
                        dialog.dismiss();
                        if (downLoader != null) {
                            downLoader.cancel();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
                downLoader = builder.create();
            }
            downLoader.download(fileModels);
        } else if (AlbumToolsView.Op.Move == operation) {
            // Move only accepts checked photos from groups of one calendar day. The first group
            // holding a checked photo sets the reference year, month and day, and any later group
            // holding one must match all three. Example: checks in groups 1 and 3 where group 3 is
            // another day show a toast and nothing moves. Groups of the same day but another
            // subject pass.
            List<Long> checks = new ArrayList<>();
            int pos = -1;
            int type = -1;
            int checked = -1;
            int allCount = -1;
            for (int i = 0; i < wrappers.size(); i++) {
                AlbumDetailWapper wapper = wrappers.get(i);
                List<AlbumDetail> albumDetails = wapper.getAlbumDetails();
                if (albumDetails == null || albumDetails.size() <= 0) {
                    continue;
                }
                for (AlbumDetail albumDetail : albumDetails) {
                    // The placeholder is never checked by the UI; setAllSelected checks it too,
                    // so it is skipped by its id of 0.
                    if (albumDetail.isChecked() && albumDetail.getId() != 0) {
                        if (pos == -1) {
                            AlbumDetailWapper wrapper = wrappers.get(i);
                            type = wrapper.getType();
                            checked = wrapper.getCheckedCount();
                            allCount = wrapper.getCount();
                            pos = i;
                        }
                        if (i > pos) {
                            if (wapper.getType() == type && wapper.getCheckedCount() == checked
                                    && wapper.getCount() == allCount) {

                            } else {
                                showToast("只能选择同一天的照片");
                                return;
                            }
                        }
                        checks.add(albumDetail.getPhotoId());
                    }
                }
            }
            if (checks.isEmpty()) {
                showToast("请选择照片");
                return;
            }
            // The host is told to leave edit mode before the move screen opens. The list reloads
            // through onResume when the fragment comes back.
            notifyEditModeExit();
            AlbumPhotoMove2CourseActivity.start(getActivity(), getArguments()
                            .getLong("classRoomId"),
                    getArguments().getLong("id"),
                    new AlbumPhotoMove2CourseActivity.P(checks));
        } else if (AlbumToolsView.Op.AddTo == operation) {
            // Add-to passes the whole checked details, not just their ids, together with both
            // fragment arguments.
            List<AlbumDetail> checks = new ArrayList<>();
            for (AlbumDetailWapper wapper : wrappers) {
                List<AlbumDetail> albumDetails = wapper.getAlbumDetails();
                if (albumDetails == null || albumDetails.size() <= 0) {
                    continue;
                }
                for (AlbumDetail albumDetail : albumDetails) {
                    if (albumDetail.isChecked() && albumDetail.getId() != 0) {
                        checks.add(albumDetail);
                    }
                }
            }
            if (checks.isEmpty()) {
                showToast("请选择照片");
                return;
            }
            AlbumPhotoAdd2StudentActivity.P params = new AlbumPhotoAdd2StudentActivity.P(getArguments()
                    .getLong("classRoomId"),
                    getArguments().getLong("id"),
                    checks);
            notifyEditModeExit();
            AlbumPhotoAdd2StudentActivity.start(getActivity(), params);
        } else if (AlbumToolsView.Op.Delete == operation) {
            // Deletion only happens after the confirm dialog, and confirmDelete sends the photo
            // ids of the checked details.
            List<Long> checks = new ArrayList<>();
            for (AlbumDetailWapper wapper : wrappers) {
                List<AlbumDetail> albumDetails = wapper.getAlbumDetails();
                if (albumDetails == null || albumDetails.size() <= 0) {
                    continue;
                }
                for (AlbumDetail albumDetail : albumDetails) {
                    if (albumDetail.isChecked() && albumDetail.getId() != 0) {
                        checks.add(albumDetail.getPhotoId());
                    }
                }
            }
            if (checks.isEmpty()) {
                showToast("请选择照片");
            } else {
                TraditionDialog.Builder builder = new TraditionDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定删除所选照片吗?");
                builder.setPositiveButton("确定", (dialog, which) -> confirmDelete(checks, dialog, which));
                TraditionDialog.create(builder).show();
            }
        }
    }

    /**
     * checks is the photo id list from the delete branch. A successful reply exits edit mode and
     * reloads, while a failed one leaves the list as it is.
     */
    private void confirmDelete(List checks, DialogInterface dialog, int which) {
        dialog.dismiss();
        TCRemote.deletePhotos(getActivity(), checks,
                getArguments().getLong("id"),
                (data, entity) -> onDeleteResult(data, entity));
    }

    private void onDeleteResult(final ResponseData data, final Object entity) {
        if (data.isSuccess()) {
            showToast("删除成功");
            notifyEditModeExit();
            startRefresh();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Shows or hides the tools bar and switches the adapter's select mode. Unlike cancelEditMode,
     * it keeps existing checks.
     */
    public void setEditMode(final boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            toolsView.setVisibility(View.VISIBLE);
        } else {
            toolsView.setVisibility(View.GONE);
        }
        adapter.setSelectMode(this.editMode);
        adapter.notifyDataSetChanged();
    }

    public void setOnEditModeExitListener(final OnEditModeExitListener editModeExitListener) {
        this.editModeExitListener = editModeExitListener;
    }

    public void setOnRefreshListener(final OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the downloader and empties the filter cache and both lists. albumDetails is set
        // to null, so it must not be used after this point.
        if (downLoader != null) {
            downLoader.release();
            downLoader = null;
        }
        if (filter != null) {
            if (filter.caches != null) {
                filter.caches.clear();
                filter.caches = null;
            }
            filter = null;
        }
        if (wrappers != null){
            wrappers.clear();
        }
        albumDetails.clear();
        albumDetails = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any running download is cancelled when the fragment pauses and the progress dialog is
        // dismissed, but the progressDialog reference is kept.
        if (downLoader != null) {
            downLoader.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the permissions dispatcher, which decides which of this
        // fragment's permission methods to call.
        PhotoAlbumDetailFragmentPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path saved in onSaveInstanceState, so a capture result still
        // finds its file if the fragment was recreated while the camera was open.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled capture or pick is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_SELECT_PICTURE == requestCode) {
                if (data.getExtras() == null) {
                    return;
                }
                // The picker returns its selection as a Serializable under obj, and only the local
                // paths of its items are uploaded.
                ImagePickerActivity.Choose choose = (ImagePickerActivity.Choose) data.getSerializableExtra("obj");
                if (choose == null) {
                    return;
                }
                if (choose.mImageItems == null || choose.mImageItems.isEmpty()) {
                    return;
                }
                List<String> images = new ArrayList<>();
                for (ImageItem item : choose.mImageItems) {
                    images.add(item.path);
                }
                uploadLocalFiles(images);
            } else if (REQUEST_CAMERA == requestCode) {
                List<String> images = new ArrayList<>();
                // Relies on cameraFile having been set by launchCamera or restored in onCreate.
                images.add(cameraFile.getAbsolutePath());
                uploadLocalFiles(images);
            }
        }
    }

    /**
     * Uploads the local files under this device's name prefix, then passes the list of uploaded
     * files to uploadPhotos.
     */
    private void uploadLocalFiles(final List<String> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        QiniuMultiFile.uploadAlbumPhotos(getActivity(), getFileNamePrefix(), files, uploadedFiles -> uploadPhotos(uploadedFiles));
    }

    /**
     * An empty result list is treated as an upload failure; otherwise the uploaded photos are
     * added to the album.
     */
    private void uploadPhotos(final List files) {
        if (!files.isEmpty()) {
            TCRemote.addPhotos(getActivity(), getArguments().getLong("id"), files, (data, entity) -> onAddPhotosResult(files, data, entity));
        } else {
            showToast("上传失败");
        }
    }

    /**
     * On success, each new photo URI goes into the same picker cache that loadPhotoTags filled,
     * and the list reloads. These entries map the URI to itself, while URIs from loadPhotoTags map
     * to null.
     */
    private void onAddPhotosResult(final List files, final ResponseData data, final Object entity) {
        if (data.isSuccess()) {
            if (filter != null && filter.caches != null) {
                for (AlbumPhoto photo : ((List<AlbumPhoto>) files)) {
                    filter.caches.put(photo.getPhotoURI(), photo.getPhotoURI());
                }
            }
            showToast("添加成功");
            startRefresh();
        }
    }

    /**
     * Computed once from the device id and then cached, as Android_<deviceId>_. The same value
     * names uploads and selects tags in loadPhotoTags, so both refer to this device's uploads.
     */
    private String getFileNamePrefix() {
        if (this.fileNamePrefix != null) {
            return this.fileNamePrefix;
        }
        this.fileNamePrefix = String.format("Android_%s_", DeviceUtils.getDeviceId());
        return this.fileNamePrefix;
    }

    /**
     * Fetches the album's photo tags and opens the picker after any successful reply. The filter
     * is only created when at least one tag comes back. An empty reply opens the picker with a
     * null filter, so the next gallery choice loads the tags again.
     */
    private void loadPhotoTags() {
        TCRemote.getPhotoUniqueTags(getActivity(),
                getArguments().getLong("id"),
                new INetCallBack<List<PhotoUniqueTag>>() {
                    @Override
                    public void onResult(ResponseData data, List<PhotoUniqueTag> extra) {
                        if (data.isSuccess()) {
                            if (extra != null && extra.size() > 0) {
                                HashMap<String, Object> caches = new HashMap<>();
                                filter = new ImagePickerActivity.Filter(caches);
                                for (PhotoUniqueTag tag : extra) {
                                    if (!TextUtils.isEmpty(tag.getPhotoURI())) {
                                        // Keeps only URIs that start with this device's prefix,
                                        // each stored with a null value.
                                        if (tag.getPhotoURI().startsWith(getFileNamePrefix())) {
                                            caches.put(tag.getPhotoURI(), null);
                                        }
                                    }
                                }
                            }
                            startImagePicker();
                        }
                    }
                });
    }

    private void startImagePicker() {
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        // The filter, which may be null, goes to the picker under obj_2.
        intent.putExtra("obj_2", filter);
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume except the one after the photo viewer. skipRefresh is then
        // reset, so the following resume reloads again.
        if (skipRefresh) {
            startRefresh();
        }
        skipRefresh = true;
    }

    /**
     * Implemented by the host to leave edit mode and invoked through notifyEditModeExit.
     */
    public interface OnEditModeExitListener {
        void onEditModeExit();
    }

    /**
     * Called after each successful refresh, before the groups are rebuilt.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}

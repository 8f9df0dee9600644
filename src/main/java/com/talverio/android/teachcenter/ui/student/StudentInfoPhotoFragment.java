/*
 * Shows a student's course photos as a paged list of courses, each with a four-column grid of
 * photos. A refresh loads pages through TCRemote into one list that the fragment and CourseAdapter
 * share. Courses that start a new day are marked to show a date header. In edit mode the user
 * checks photos, or whole days, through the header. Checked photos can then be shared as a link or
 * downloaded into DCIM/zh_photos with a progress dialog. Outside edit mode, tapping a photo opens
 * a viewer over every loaded photo.
 */
package com.talverio.android.teachcenter.ui.student;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.download.DownLoader;
import com.smart.android.download.FileModel;
import com.smart.android.download.listener.OnMulitCompleteListener;
import com.smart.android.download.widget.DownLoaderProgressDialogFragment;
import com.smart.android.image.ImageLoader;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.open.OpenHelper;
import com.smart.android.open.SinglePlatformShare;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.album.PhotoShareBean;
import com.talverio.android.teachcenter.bean.old.Photo;
import com.talverio.android.teachcenter.bean.old.Prepare;
import com.talverio.android.teachcenter.bean.old.StudentCoursePhoto;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.photo.AlbumToolsView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.storage.HttpStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * editMode and allChecked are the fragment's selection state. courses is the same list instance
 * that CourseAdapter reads.
 */
public class StudentInfoPhotoFragment extends BaseRecyclerListFragment implements AlbumToolsView.OnOperateClickListener {
    private List<StudentCoursePhoto> courses;
    private CourseAdapter courseAdapter;
    private boolean editMode;
    private boolean allChecked;
    private AlbumToolsView toolsView;
    private DownLoader downLoader;
    private DownLoaderProgressDialogFragment progressDialog;
    OnRefreshListener refreshListener;

    /**
     * Called from the load callback. A refresh replaces the list and resets selection and edit
     * mode, while a later page appends. On failure the list is left unchanged. The empty view is
     * still shown if nothing has been loaded.
     */
    private void handleLoadResult(boolean isRefresh, ResponseData result, List<StudentCoursePhoto> list) {
        finishLoading();
        if (result.isSuccess()) {
            if (isRefresh) {
                courses.clear();
                // 清除选择状态
                allChecked = false;
                editMode = false;
                toolsView.setVisibility(View.GONE);
                courseAdapter.setEditMode(editMode);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }

            if (list != null) {
                // 计算是否显示时间
                for (int i = 0; i < list.size(); i++) {
                    StudentCoursePhoto photoCourse = list.get(i);
                    // The first loaded course always gets a header. Every other course gets one
                    // only when its day differs from the previous course. For the first item of an
                    // appended page, the previous course is the last one already held. For
                    // example, if the last course held is on day D and the new page starts on day
                    // D, that new course gets no header.
                    if (i == 0 && courses.isEmpty()) {
                        photoCourse.setShowDate(true);
                    } else {
                        StudentCoursePhoto lastPhotoCourse = i == 0 ? courses.get(courses.size() - 1) : list.get(i - 1);
                        if (DateTime.formatDay(photoCourse.getDay()).equals(DateTime.formatDay(lastPhotoCourse.getDay()))) {
                            photoCourse.setShowDate(false);
                        } else {
                            photoCourse.setShowDate(true);
                        }
                    }
                }
                courses.addAll(list);
            }
            courseAdapter.notifyDataSetChanged();
        }
        // This is evaluated after failures too, so a failed first load shows the empty view.
        if (courses.isEmpty()) {
            showEmpty();
        } else {
            clearData();
        }
    }

    /**
     * The student id is stored under "id". setRefreshing and the share request read it back from
     * the arguments.
     */
    public static StudentInfoPhotoFragment newInstance(long studentId) {
        Bundle args = new Bundle();
        args.putLong("id", studentId);
        StudentInfoPhotoFragment fragment = new StudentInfoPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Flattens the photos of every loaded course into one list for the viewer. The start index is
     * the tapped index plus the photos of all earlier courses. For example, with course A holding
     * 3 photos and course B holding 2, tapping B's second photo gives 3 + 1 = 4.
     */
    private void showPhotoViewer(int position, StudentCoursePhoto studentCoursePhoto) {
        PhotoViewActivity.Photo photo = new PhotoViewActivity.Photo();
        List<Photo> list = new ArrayList<>();
        for (int i = 0; i < courses.size(); i++) {
            StudentCoursePhoto photoCourse = courses.get(i);
            // The identity check runs before this course's photos are appended, so list.size()
            // counts only photos of earlier courses.
            if (studentCoursePhoto == photoCourse) {
                photo.position = position + list.size();
            }
            if (photoCourse.getPhotos() != null && photoCourse.getPhotos().size() > 0) {
                for (int j = 0; j < photoCourse.getPhotos().size(); j++) {
                    Prepare subject = photoCourse.getSubject();
                    String name;
                    // Each photo's description becomes "HH:mm-HH:mm name", such as "09:00-10:30
                    // Math", when the subject has a start time. Otherwise it is just the subject
                    // name.
                    if (subject.getStartTime() > 0) {
                        name = String.format("%s-%s %s", new DateTime(subject.getStartTime()).format2("HH:mm"), new DateTime(subject.getEndTime()).format2("HH:mm"), subject.getName());
                    } else {
                        name = subject.getName();
                    }
                    photoCourse.getPhotos().get(j).setDesc(name);
                }
                list.addAll(photoCourse.getPhotos());
            }
        }
        photo.photos = list;
        PhotoViewActivity.start(getActivity(), photo, true);
    }


    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        toolsView = view.findViewById(R.id.a);
        toolsView.setSimple(true);
        toolsView.setOnOperateClickListener(this);

        // The adapter keeps this same list, so the clear and addAll calls in handleLoadResult
        // followed by a notify are all it needs.
        courses = new ArrayList<>();
        courseAdapter = new CourseAdapter(courses);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(courseAdapter);

        new DateTime(HttpStorage.DEFAULT.getServerStorageSize(getActivity()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.D;
    }

    @Override
    protected void setRefreshing(boolean isRefresh) {
        super.setRefreshing(isRefresh);
        // The request is sent only when updatePage allows it. isRefresh is captured so the
        // callback knows whether to replace or append.
        if (!updatePage(isRefresh)) {
            return;
        }
        TCRemote.loadStudentPhotos(getActivity(), getPageInfo(), getArguments().getLong("id"),
                (result, list) -> handleLoadResult(isRefresh, result, list));
    }

    /**
     * This counts course entries, not individual photos.
     */
    public boolean hasPhotos() {
        return courses.size() > 0;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    @Override
    public void onOperateClick(View view, AlbumToolsView.Op operation) {
        if (courses.isEmpty()) {
            return;
        }
        if (operation == AlbumToolsView.Op.Share) {
            // Only checked photos with a non-empty URL are shared. Their ids are sent as a JSON
            // array, for example [12,34].
            List<Long> photoIds = new ArrayList<>();
            for (StudentCoursePhoto photoCourse : courses) {
                List<Photo> list = photoCourse.getPhotos();
                if (list != null && list.size() > 0) {
                    for (Photo photo : list) {
                        if (photo.isChecked()) {
                            if (!TextUtils.isEmpty(photo.getUrl())) {
                                photoIds.add(photo.getPhotoId());
                            }
                        }
                    }
                }
            }

            if (photoIds.isEmpty()) {
                showToast("请选择照片");
                return;
            }

            showLoading();

            TCRemote.sharePhotos(getActivity(), NetUtils.getGson().toJson(photoIds), getArguments().getLong("id"), 0L, new INetStdCallback<StdResponse<PhotoShareBean>>() {
                @Override
                public void onResponse(StdResponse<PhotoShareBean> photoShare) {
                    // The loading indicator is dismissed on every response. A share sheet opens
                    // only when the call succeeded and returned data with a non-empty share URL.
                    dismissLoading();
                    if (photoShare.isSuccess() && photoShare.getData() != null) {
                        PhotoShareBean data = photoShare.getData();
                        if (!TextUtils.isEmpty(data.getShareUrl())) {

                            FragmentActivity activity = getActivity();
                            SinglePlatformShare.Resource resource = new SinglePlatformShare.Resource();
                            resource.setType(2);
                            resource.setUrl(data.getShareUrl());
                            resource.setTitle(data.getTitle());
                            resource.setContent(data.getMessage());
                            resource.setNeedThumb(true);
                            resource.setImageUrl(data.getIndexPhoto());

                            OpenHelper.share(activity, resource);
                        }
                    }
                }
            });
        } else if (operation == AlbumToolsView.Op.DownLoad) {
            ArrayList<FileModel> files = new ArrayList<>();
            for (StudentCoursePhoto photoCourse : courses) {
                List<Photo> list = photoCourse.getPhotos();
                if (list != null && list.size() > 0) {
                    for (Photo photo : list) {
                        if (photo.isChecked()) {
                            if (!TextUtils.isEmpty(photo.getUrl())) {
                                // The current millisecond time is read once per photo, and the
                                // photo id is appended so names from the same millisecond differ.
                                String name = System.currentTimeMillis() + "_" + photo.getPhotoId() + ".jpg";
                                FileModel fileModel = new FileModel(photo.getUrl(), name);
                                files.add(fileModel);
                            }
                        }
                    }
                }
            }

            if (files.isEmpty()) {
                showToast("请选择照片");
                return;
            }

            // The downloader is built once and reused for later downloads. Its listener captures
            // this localPath, and both the media scan and the toast use it.
            if (downLoader == null) {
                String localPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "zh_photos";
                DownLoader.Builder builder = new DownLoader.Builder();
                builder.setLocalPath(localPath);
                builder.setWaterMarkUrl(StudentPhotoExtKt.getWatermarkParams());
                builder.setMulitCompleteListener(new OnMulitCompleteListener() {
                    @Override
                    public void onProgressUpdate(int progress, int max) {
                        if (progressDialog != null) {
                            progressDialog.updateProgress(progress);
                        }
                    }

                    @Override
                    public void onItemComplete(int max) {
                        // Each call creates and shows a new progress dialog sized to max. The
                        // dialog's cancel action asks for confirmation first.
                        progressDialog = DownLoaderProgressDialogFragment.Companion.newInstance(max);
                        progressDialog.setCancelListener(() -> showCancelDialog());
                        progressDialog.show(getChildFragmentManager(), "dialog");
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.onDownloadFinished();
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        // Broadcasts a media-scanner request for the download directory so the
                        // saved images can be found by other apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File file = new File(localPath);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);

                        showToast("图片保存在" + localPath);
                    }

                    private void showCancelDialog() {
                        TraditionDialog.Builder builder = new TraditionDialog.Builder(getActivity());
                        builder.setTitle("提示");
                        builder.setMessage("取消下载将关闭下载任务，确定取消下载？");
                        // The negative button is labelled as the confirmation, and pressing it
                        // cancels the running download.
                        builder.setNegativeButton("确定", (dialog, which) -> cancelDownload(dialog, which));
                        TraditionDialog.create(builder).show();
                    }

                    // Closes the prompt, stops the downloader and drops the progress dialog so
                    // later progress updates are ignored.
                    private void cancelDownload(DialogInterface dialog, int which) {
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
            downLoader.download(files);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The downloader is released and cleared, so a later download would build a fresh one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downLoader != null) {
            downLoader.release();
            downLoader = null;
        }
    }

    /**
     * Leaving the screen cancels any running download and closes its progress dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (downLoader != null) {
            downLoader.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike setEditMode(false), this also unchecks every course and photo. selectAll then
     * triggers the list redraw.
     */
    public void exitEditMode() {
        editMode = false;
        toolsView.setVisibility(View.GONE);
        courseAdapter.setEditMode(editMode);
        selectAll(false);
    }

    /**
     * Sets the course flag and every photo flag. The full notify rebinds each row, which builds
     * new photo adapters that pick up the new checks.
     */
    public void selectAll(boolean selectAll) {
        allChecked = selectAll;
        for (StudentCoursePhoto photoCourse : courses) {
            photoCourse.setChecked(allChecked);
            List<Photo> list = photoCourse.getPhotos();
            for (Photo photo : list) {
                photo.setChecked(allChecked);
            }
        }

        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Changing the mode leaves existing check marks as they are.
     */
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        if (editMode) {
            toolsView.setVisibility(View.VISIBLE);
        } else {
            toolsView.setVisibility(View.GONE);
        }
        courseAdapter.setEditMode(editMode);
        courseAdapter.notifyDataSetChanged();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }


    /**
     * Called after a successful refresh, once the selection state has been reset.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * One course row: an optional date header with a day-select icon, the course title, and a grid
     * of its photos.
     */
    class CourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.Q2)
        LinearLayout llTime;

        @BindView(R.id.d5)
        TextView mDate;

        @BindView(R.id.p1)
        ImageView ivCheck;

        @BindView(R.id.S5)
        TextView mName;

        @BindView(R.id.s3)
        RecyclerView mPhotos;

        public CourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off so the outer list handles scrolling while the
            // four-column grid lays out its full height.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
            layoutManager.setAutoMeasureEnabled(true);
            mPhotos.setLayoutManager(layoutManager);
            mPhotos.setNestedScrollingEnabled(false);
            mPhotos.setHasFixedSize(true);
        }
    }

    class CourseAdapter extends RecyclerView.Adapter<CourseHolder> {
        private List<StudentCoursePhoto> courses;
        /**
         * This copy of the edit flag goes to each PhotoAdapter, while the header icon reads the
         * fragment's flag. setEditMode, exitEditMode and a refresh update both together.
         */
        private boolean editMode;

        public CourseAdapter(List<StudentCoursePhoto> courses) {
            this.courses = courses;
        }

        @Override
        public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.g3, parent, false));
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }


        @Override
        public int getItemCount() {
            return courses.size();
        }

        @Override
        public void onBindViewHolder(CourseHolder holder, int position) {
            StudentCoursePhoto photoCourse = courses.get(position);
            // Only rows marked in handleLoadResult show a header. A header shows "今天" for today's
            // date and the formatted date otherwise.
            if (!photoCourse.isShowDate()) {
                holder.llTime.setVisibility(View.GONE);
            } else {
                holder.llTime.setVisibility(View.VISIBLE);
                if (DateTime.isToday(photoCourse.getDay())) {
                    holder.mDate.setText("今天");
                } else {
                    holder.mDate.setText(DateTime.formatDate(photoCourse.getDay()));
                }
                if (StudentInfoPhotoFragment.this.editMode) {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                    holder.ivCheck.setImageResource(photoCourse.isChecked() ? R.drawable.o : R.drawable.p);
                } else {
                    holder.ivCheck.setVisibility(View.GONE);
                }
                // Tapping a header toggles the selection of every course on that day.
                holder.llTime.setOnClickListener(view -> {
                    //同日全选
                    toggleDayChecked(photoCourse, position, view);
                });
            }

            Prepare subject = photoCourse.getSubject();
            if (subject.getStartTime() > 0) {
                holder.mName.setText(String.format("%s-%s %s", new DateTime(subject.getStartTime()).format2("HH:mm"), new DateTime(subject.getEndTime()).format2("HH:mm"), subject.getName()));
            } else {
                holder.mName.setText(subject.getName());
            }

            List<Photo> photos = photoCourse.getPhotos();

            // A new photo adapter is built on every bind, so a notify on the course list is enough
            // to refresh the check marks in the grids.
            PhotoAdapter adapter = new PhotoAdapter(photos, photoCourse, editMode);
            holder.mPhotos.setAdapter(adapter);
        }

        /**
         * Flips the tapped course, then copies its new state to that course and every later course
         * with the same formatted day, including all their photos. The scan starts at position
         * because the header sits on the first course of a day. For example, if courses 2, 3 and 4
         * share a day, tapping the header on 2 sets all three. The rows from position to the end
         * are then redrawn.
         */
        private void toggleDayChecked(StudentCoursePhoto photoCourse, int position, View view) {
            photoCourse.setChecked(!photoCourse.isChecked());
            String day = DateTime.formatDay(photoCourse.getDay());
            boolean checked = photoCourse.isChecked();
            for (int i = position; i < courses.size(); i++) {
                StudentCoursePhoto pc = courses.get(i);
                if (day.equals(DateTime.formatDay(pc.getDay()))) {
                    pc.setChecked(checked);
                    for (Photo p : pc.getPhotos()) {
                        p.setChecked(checked);
                    }
                }
            }
            // 通知刷新
            notifyItemRangeChanged(position, courses.size() - position);
        }

    }

    /**
     * Photo cell. Its size is fixed when it is created, from the screen width.
     */
    class PhotoHolder extends RecyclerView.ViewHolder {
        View itemView;

        ImageView photoImage;
        ImageView checkImage;

        public PhotoHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            photoImage = itemView.findViewById(R.id.d1);
            checkImage = itemView.findViewById(R.id.a1);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoImage.getLayoutParams();
            // Four square cells share the screen width minus 45dp. For example, on a 1080px screen
            // at 3x density, 45dp is 135px, so (1080 - 135) / 4 = 236px per side. The cast
            // requires the cell to be inflated with an Activity context.
            params.width = params.height = (DisplayUtil.getScreenWidth((Activity) photoImage.getContext()) - DisplayUtil.dp2px(photoImage.getContext(), 45)) / 4;
            int topMargin = DisplayUtil.dp2px(photoImage.getContext(), 5);
            // The right margin is three times the 5dp top margin, which is 15dp.
            int rightMargin = topMargin * 3;
            params.setMargins(0, topMargin, rightMargin, 0);
            photoImage.setLayoutParams(params);
        }
    }

    /**
     * Grid adapter for one course's photos. editable is fixed when the adapter is built and is
     * replaced on the next course-row bind.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {
        private List<Photo> photos;
        private StudentCoursePhoto course;
        private boolean editable;

        public PhotoAdapter(List<Photo> photos, StudentCoursePhoto course, boolean editable) {
            this.photos = photos;
            this.course = course;
            this.editable = editable;
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.l2, parent, false));
        }


        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            Photo photo = photos.get(position);
            // The check overlay follows the photo's own flag, so checks set by selectAll or by a
            // day header appear here.
            holder.checkImage.setVisibility(photo.isChecked() ? View.VISIBLE : View.GONE);

            ImageLoader.load(getActivity(), photo.getUrl(), holder.photoImage);
            // The tag stores the bound index, which the click handler reads back.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int realPosition = (int) view.getTag();
                    // In edit mode a tap toggles just this photo and redraws its cell. Otherwise
                    // it opens the viewer at this photo within the course.
                    if (editable) {
                        // 多选
                        Photo photo = photos.get(realPosition);
                        photo.setChecked(!photo.isChecked());
                        // 刷新
                        notifyItemChanged(position);
                    } else {
                        showPhotoViewer(realPosition, course);
                    }
                }
            });
        }
    }

}

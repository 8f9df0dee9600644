/*
 * Plays a class hour's audio next to a horizontally snapping strip of slide images, and moves the
 * strip to the slide whose time point matches the current second of playback. The ClassHour
 * arrives as the "obj" extra. initViewsAndBind reads it and starts loading the audio, either from
 * a local path or by downloading into the app's "audio" folder. onInitViews then uses that state
 * to build the time-point map, the strip, the buttons and the listeners, so it needs
 * initViewsAndBind to have run first. Learning is reported either at once or when playback
 * completes, depending on needFullLearn. pageIndex is shared by the audio sync, the scroll
 * listener and the previous/next buttons.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.audiorec.widget.AudioPlayView;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.AudioSource;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.bean.PptImage;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.internal.DownLoadTask;

import java.io.File;
import java.util.List;

public class VoiceCourseWithPPTPictureActivity extends BaseActivity {
    private RecyclerView pictureList;
    private AudioPlayView audioPlayView;
    private ClassHour classHour;
    // 播放时间点对应的图片索引
    private SparseIntArray timePointIndex;
    private ImageView prevButton;
    private ImageView nextButton;

    /**
     * The index of the slide currently shown. It is written by the audio progress, by the end of a
     * scroll and by the buttons.
     */
    private int pageIndex = 0;

    /**
     * Set just before the full-screen viewer opens and cleared in onResume, so onPause does not
     * pause the audio for that switch.
     */
    private boolean openingFullscreen;

    public static void start(Context context, ClassHour classHour) {
        Intent intent = new Intent(context, VoiceCourseWithPPTPictureActivity.class);
        // The hour is read back with getSerializableExtra under the same "obj" key.
        intent.putExtra("obj", classHour);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.R;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        classHour = (ClassHour) getIntent().getSerializableExtra("obj");
        // Without a class hour the screen closes before any view is looked up.
        if (classHour == null) {
            finish();
            return;
        }
        setTitleText(classHour.getName());
        pictureList = (RecyclerView) findViewById(R.id.z0);
        audioPlayView = (AudioPlayView) findViewById(R.id.e);
        prevButton = (ImageView) findViewById(R.id.D);
        nextButton = (ImageView) findViewById(R.id.B);
        loadAudio();
    }

    /**
     * Only the first audio source is used. A URL containing "http" is treated as remote and cached
     * as <audio folder>/<source name>; for example, the name "lesson1.mp3" maps to <audio
     * folder>/lesson1.mp3. That file is reused if it exists and downloaded otherwise. Any other
     * value is passed to the player as a local path, and no source at all hides the player.
     */
    private void loadAudio() {
        List<AudioSource> audioSources = classHour.getAudioVideos();
        if (audioSources != null && audioSources.size() > 0) {
            String audioFile = audioSources.get(0).getUrl();
            String audioUrlName = audioSources.get(0).getName();
            if (!audioFile.contains("http") && !audioFile.contains("https")) {
                audioPlayView.setDataPath(audioFile);
            } else {
                String folder = FileUtils.getFilesPath("audio");
                // 使用音频资源的名称作为本地文件名
                String fileName = audioUrlName;
                File file = new File(folder + "/" + fileName);
                if (!file.exists()) {
                    // 下载
                    DownLoadTask saveTask = new DownLoadTask(getHostActivity());
                    String dirPath = FileUtils.getFilesPath("audio");
                    DownLoadTask.FileInfo fileInfo = new DownLoadTask.FileInfo(dirPath,
                            fileName, audioFile);
                    saveTask.start(fileInfo, new DownLoadTask.DownloadFileTaskFinishListener() {
                        @Override
                        public void onFinished(File file) {
                            // The path is set only when the download finishes, so the player has
                            // no data until then.
                            audioPlayView.setDataPath(file.getPath());
                        }
                    });
                } else {
                    audioPlayView.setDataPath(folder + "/" + fileName);
                }
            }

        } else {
            audioPlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        List<PptImage> pptImages = classHour.getPptData();
        if (pptImages != null && pptImages.size() > 0) {
            // 绑定时间点和图片的关系
            timePointIndex = new SparseIntArray();
            for (int i = 0; i < pptImages.size(); i++) {
                Integer time = pptImages.get(i).getTimePoint();
                if (time == null) {
                    time = -1;
                }
                timePointIndex.put(time, i);
            }
            int pptSize = pptImages.size();
            // The slide area is shown only when there are slides; timePointIndex stays null
            // otherwise, so progress updates do nothing.
            findViewById(R.id.C0).setVisibility(View.VISIBLE);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            pictureList.setLayoutManager(linearLayoutManager);
            PictureAdapter pictureAdapter = new PictureAdapter(this, pptImages);
            pictureAdapter.setOnItemClickListener(v -> onPictureClick(v));
            pictureList.setAdapter(pictureAdapter);
            // 滑动后停在单张图片上
            new PagerSnapHelper().attachToRecyclerView(pictureList);
            setupPictureList(pptSize, linearLayoutManager);
        } else {
            findViewById(R.id.C0).setVisibility(View.GONE);
        }

        audioPlayView.setOnPlayProgressChangeListener(new AudioPlayView.OnPlayProgressChangeListener() {
            @Override
            public void onProgress(int progress) {
                if (timePointIndex != null) {
                    // 转换为秒
                    progress = progress / 1000;
                    // A second with no entry returns -1 and leaves the current slide in place
                    // until the next time point.
                    int index = timePointIndex.get(progress, -1);
                    if (index > -1) {
                        pageIndex = index;
                        pictureList.scrollToPosition(index);
                    }
                }
            }

            @Override
            public void onCompletion() {
                markLearned(true);
            }
        });
        // Covers hours that need no full learning. markLearned reports here only when
        // needFullLearn is false.
        markLearned(false);
        // Dragging is only allowed when full learning is not required, so the seek bar cannot skip
        // to the end when full learning is required.
        audioPlayView.setDraggable(!classHour.needFullLearn());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放音频播放
        audioPlayView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!openingFullscreen) {
            audioPlayView.pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openingFullscreen = false;
    }

    /**
     * Reports only while the hour is still unlearned and the flag matches needFullLearn. With
     * needFullLearn true, the call at init (false) is ignored and completion (true) reports. With
     * needFullLearn false it is the other way around. The response is ignored, and the local
     * isLearn is not updated.
     */
    private void markLearned(boolean isFullLearn) {
        if (classHour.getIsLearn() == 0) {
            if (isFullLearn == classHour.needFullLearn()) {
                // 标记为学习完成
                LCRemote.learnClassHour(getHostActivity(), classHour.getClassHourId(), (responseData, o) -> {
                });
            }
        }
    }

    private void onPictureClick(View v) {
        // The tag is the adapter position set in onBindViewHolder.
        int index = (Integer) v.getTag(R.integer.a);
        openingFullscreen = true;
        BigPPTPictureViewerActivity.start(getHostActivity(), classHour, index);
    }

    /**
     * Clamps to the last slide. For example, with pptSize 5, pageIndex 4 becomes 5 and is then set
     * back to 4.
     */
    private void onNextClick(int pptSize, View v) {
        pageIndex++;
        if (pageIndex >= (pptSize - 1)) {
            pageIndex = pptSize - 1;
        }
        pictureList.scrollToPosition(pageIndex);
    }

    /**
     * Clamps at the first slide, so repeated taps stay at index 0.
     */
    private void onPrevClick(View v) {
        pageIndex--;
        if (pageIndex <= 0) {
            pageIndex = 0;
        }
        pictureList.scrollToPosition(pageIndex);
    }

    private void setupPictureList(int pptSize, final LinearLayoutManager linearLayoutManager) {
        pictureList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the snap settles, the first fully visible item is the current page. If no
                // item is fully visible, RecyclerView returns -1, and the next button would then
                // move to 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 更新pageIndex选中页,点击列表需要使用
                    pageIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }
        });
        prevButton.setOnClickListener(v -> onPrevClick(v));
        nextButton.setOnClickListener(v -> onNextClick(pptSize, v));
    }


    /**
     * Binds each slide URL into an ImageView, tags it with its position, and gives all images one
     * shared click listener.
     */
    private static class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {

        private Context context;
        private List<PptImage> pptImages;

        private View.OnClickListener itemClickListener;

        PictureAdapter(Context context, List<PptImage> pptImages) {
            this.context = context;
            this.pptImages = pptImages;
        }

        @Override
        public int getItemCount() {
            return pptImages.size();
        }

        @Override
        public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.d0, parent, false));
        }

        @Override
        public void onBindViewHolder(PictureHolder holder, int position) {
            PptImage pptImage = pptImages.get(position);
            ImageLoader.load(context, pptImage.getUrl(),
                    holder.imageView);
            // The listener is read at bind time, so it has to be set before the adapter is
            // attached, as onInitViews does.
            holder.imageView.setOnClickListener(itemClickListener);
            holder.imageView.setTag(R.integer.a, position);
        }

        public void setOnItemClickListener(View.OnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * The item layout's root view is cast directly to ImageView, so layout d0 must have an
     * ImageView as its root.
     */
    private static class PictureHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        PictureHolder(View view) {
            super(view);
            imageView = (ImageView) view;
        }
    }
}

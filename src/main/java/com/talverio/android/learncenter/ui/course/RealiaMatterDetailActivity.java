/*
 * Shows one realia item fetched by id: a cover image or a video player at the top, then its name,
 * its types and age, an optional list of steps and a list of content sections. loadIntentData
 * requests the item, and bindRealia fills the views in the callback. When there is a video,
 * playback starts one second later at lastVideoTime. Learning is recorded through
 * submitLearnRecord, either at once for image-only items or when progress reaches 95 in playAll
 * mode. Pausing or leaving stores the playback position locally and reports it for the class hour.
 * The local copy is dropped once the server accepts it.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.LessonWithRealia;
import com.talverio.android.learncenter.bean.VideoLocalBean;
import com.talverio.android.learncenter.event.Event;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.storage.LearnCenterData;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 教具操作视频
 */
public class RealiaMatterDetailActivity extends BaseActivity {

    /**
     * Stays null when the item has no video URL, and saveProgress then only finishes without
     * reporting anything.
     */
    private SpeedPlayer player;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.type)
    TextView type;
    @BindView(R2.id.step)
    ListView step;
    @BindView(R2.id.listViewContent)
    ListView mListViewContent;
    @BindView(R2.id.ll_step)
    View llStep;

    /**
     * Set by onBackPressed so that the onPause that follows finishing does not save progress a
     * second time.
     */
    private boolean exiting = false;

    /**
     * Set only in onVideoProgress and never reset.
     */
    private boolean almostFinished;

    /**
     * Kept so that onDestroy can cancel the delayed start if the activity is destroyed before the
     * one-second delay has run.
     */
    private Runnable startPlay;

    /**
     * Always puts bool as true, so screens opened through this method record learning. The
     * ClassHourId key must be read back with this exact capitalization.
     */
    public static void launch(Context context, long id, long longData, long educationLessonId, long classHourId, long lastVideoTime, boolean playAll) {
        Intent intent = new Intent(context, RealiaMatterDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("longData", longData);
        intent.putExtra("educationLessonId", educationLessonId);
        intent.putExtra("ClassHourId", classHourId);
        intent.putExtra("bool", true);
        intent.putExtra("playAll", playAll);
        intent.putExtra("lastVideoTime", lastVideoTime);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_realia_matter_detail;
    }

    /**
     * Returns false when the intent has no bool extra.
     */
    boolean shouldRecordLearn() {
        return getIntent().getBooleanExtra("bool", false);
    }


    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        final Intent intent = getIntent();
        long realiaId = intent.getLongExtra("id", 0);
        long lastVideoTime = intent.getLongExtra("lastVideoTime", 0);
        // The intent and lastVideoTime are captured here and handed to bindRealia together with
        // the response.
        LCRemote.getRealiaMatterInfo(getHostActivity(), realiaId, (data, realia) ->
                bindRealia(intent, lastVideoTime, data, realia));
    }


    private void bindRealia(Intent intent, long lastVideoTime, ResponseData data, LessonWithRealia realia) {
        // A failed request or a null body leaves every view as laid out, with nothing bound.
        if (!data.isSuccess()) {
            return;
        }

        if (realia == null) return;

        // The step section is hidden when the process list is null or empty.
        if (realia.getProcess() == null || realia.getProcess().isEmpty()) {
            llStep.setVisibility(View.GONE);
        } else {
            StepAdapter stepAdapter = new StepAdapter(getHostActivity(), realia.getProcess());
            step.setAdapter(stepAdapter);
            llStep.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(realia.getVideoUrl())) {
            ImageView coverImageView = new ImageView(getHostActivity());
            String cover = realia.getPicUrl();

            // When picUrl is empty, the first realia image becomes the cover. If both are missing,
            // cover is passed on empty.
            if (TextUtils.isEmpty(cover) && realia.getRealiaImage() != null && realia.getRealiaImage().size() > 0) {
                cover = realia.getRealiaImage().get(0);
            }

            // The image keeps its own size and is centred horizontally.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mFrameLayout.setBackgroundColor(getColorCompat(R.color.image_background));
            mFrameLayout.addView(coverImageView, layoutParams);
            ImageLoader.loadWithPlaceholder(getHostActivity(), cover, coverImageView, R.drawable.image_placeholder);

            // With no video there is no progress to wait for, so the record is submitted as soon
            // as the cover is added.
            if (shouldRecordLearn()) {
                submitLearnRecord();
            }
        } else {
            player = new SpeedPlayer(getHostActivity());
            player.getBackButton().setVisibility(View.GONE);
            player.getTitleTextView().setVisibility(View.GONE);
            player.setAutoFullWithSize(true);
            player.setShowFullAnimation(false);
            player.setUp(realia.getVideoUrl(), false, "");
            player.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(v));

            // In playAll mode the viewer cannot seek, and reaching 95 in onVideoProgress is the
            // only trigger for submitLearnRecord. Without playAll, the video path never submits a
            // record.
            if (intent.getBooleanExtra("playAll", false)) {
                player.disableSeek();
                player.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) ->
                        onVideoProgress(progress, secProgress, currentPosition, duration));
            }

            // The player fills the width and is 200 dp tall.
            mFrameLayout.addView(player, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dpToPx(player.getContext(), 200)));

            // Runs after 1000 ms. Seeking before startPlayLogic makes playback resume at
            // lastVideoTime, which defaults to 0.
            mFrameLayout.postDelayed(startPlay = new Runnable() {

                @Override
                public void run() {
                    player.setSeekTime(lastVideoTime);
                    player.startPlayLogic();
                }

            }, 1000);

        }

        name.setText(realia.getName());


        // Joins the type names with '-', then turns the trailing '-' into two spaces before the
        // age. Types [A, B] with age X give 'A-B  X'. With no names the buffer is empty, the
        // replace is skipped and only the age is shown.
        StringBuffer typeAge = new StringBuffer();
        if(realia.getTypeNames() != null) {
            for (String typeName : realia.getTypeNames()) {
                typeAge.append(typeName);
                typeAge.append("-");
            }
            if (typeAge.length() > 0) {
                typeAge.replace(typeAge.length() - 1, typeAge.length(), "  ");
            }
        }
        typeAge.append(realia.getUIAge());

        type.setText((typeAge.toString()));
        List<LessonWithRealia.Content> dataList = realia.getDataList();
        if (dataList.isEmpty()) {
            mListViewContent.setVisibility(View.GONE);
        } else {
            mListViewContent.setVisibility(View.VISIBLE);
            ContentAdapter adapter = new ContentAdapter(getHostActivity(), dataList);
            mListViewContent.setAdapter(adapter);
        }
        // Returns to the top after the lists have been filled.
        scrollView.scrollTo(0, 0);

    }

    private void onFullscreenClick(View view) {

        player.startWindowFullscreen(this, true, true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("教具操作详情");
        // The title bar's right-hand button acts like back.
        setRightClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        // From here on the back press never calls super. saveProgress(true) finishes the activity,
        // either at once or after the progress report returns.
        exiting = true;
        saveProgress(true);

    }

    /**
     * Crossing 95 submits the record once per activity, guarded by almostFinished.
     */
    private void onVideoProgress(int progress, int secProgress, int currentPosition, int duration) {
        // A progress of 94 does nothing. The first call at 95 or more sets the flag, and later
        // calls such as 97 are skipped.
        if (progress >= 95 && !almostFinished) {
            almostFinished = true;
            if (shouldRecordLearn()) {
                submitLearnRecord();
            }
        }

    }


    private void onProgressSaved(boolean needFinish, ResponseData data,  Object resp) {
        // The local copy made in saveProgress is cleared only when the report succeeds; on failure
        // it stays in LearnCenterData.
        if (data.isSuccess()) {
            LearnCenterData.INSTANCE.setVideoProgress(null);
        }
        // The activity finishes whatever the result, so a failed report never keeps the user on
        // this screen.
        if (needFinish) {
            getHostActivity().finish();
        }
    }

    private void submitLearnRecord() {
        long educationLessonId = getIntent().getLongExtra("educationLessonId", 0);
        long classHourId = getIntent().getLongExtra("ClassHourId", 0);

        // At least one id is needed. educationLessonId wins when it is positive; otherwise
        // classHourId is used if positive. Ids 5 and 9 report lesson 5 only.
        if (educationLessonId == 0 && classHourId == 0) {
            return;
        }
        if (educationLessonId > 0) {
            // The pending record is stored locally before the request. It is cleared, and an Event
            // is posted on the EventBus, only after a successful response.
            LearnCenterData.INSTANCE.setVideoRecord(new VideoLocalBean(educationLessonId));
            LCRemote.learnEducationLesson(getHostActivity(), educationLessonId, new INetCallBack() {
                @Override
                public void onResult(ResponseData data,  Object resp) {
                    if (data.isSuccess()) {
                        EventBus.getDefault().post(new Event());
                        LearnCenterData.INSTANCE.setVideoRecord(null);
                    }
                }
            });
        } else if (classHourId > 0) {
            LearnCenterData.INSTANCE.setVideoRecord(new VideoLocalBean(classHourId));
            LCRemote.learnClassHour(getHostActivity(), classHourId, (data, resp) -> {
                if (data.isSuccess()) {

                    EventBus.getDefault().post(new Event());
                    LearnCenterData.INSTANCE.setVideoRecord(null);
                }
            });
        }
    }

    private void saveProgress(boolean needFinish) {
        // With no player there is no position to report.
        if (player == null) {
            if (needFinish) {
                getHostActivity().finish();
            }
            return;
        }

        long classHourId = getIntent().getLongExtra("ClassHourId", 0);
        // Progress is tied to a class hour; without one, nothing is stored or sent.
        if (classHourId == 0) {
            if (needFinish) {
                getHostActivity().finish();
            }
            return;
        }

        long currentPosition = player.getCurrentPositionWhenPlaying();
        // The position is saved locally first so that it survives a failed report. onProgressSaved
        // clears it on success and finishes the activity when needFinish is set.
        LearnCenterData.INSTANCE.setVideoProgress(new VideoLocalBean(classHourId, currentPosition));
        LCRemote.reportVideoTime(getHostActivity(), classHourId, currentPosition, (data, resp) -> onProgressSaved(needFinish, data, resp));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed start if it has not yet run, then releases all GSY players.
        mFrameLayout.removeCallbacks(startPlay);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is skipped while exiting because onBackPressed has already saved. Otherwise
        // the position is saved without finishing.
        if (!exiting) {
            saveProgress(false);
        }
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }


    /**
     * Numbers the steps from 1, so position 0 shows "1". The wrong view is bound but never set
     * here.
     */
    class StepHolder extends MyNiuBAdapter.MyViewHolder<String> {

        @BindView(R2.id.content)
        TextView content;
        @BindView(R2.id.no)
        TextView no;
        @BindView(R2.id.wrong)
        TextView wrong;

        StepHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, String item) {
            no.setText(String.valueOf(position + 1));
            content.setText(item);
        }
    }


    /**
     * Shows one content section: its title, and its data entries joined into a single text.
     */
    class ContentHolder extends MyNiuBAdapter.MyViewHolder<LessonWithRealia.Content> {

        @BindView(R2.id.title)
        TextView mTitle;
        @BindView(R2.id.realia)
        TextView mRealia;

        public ContentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, LessonWithRealia.Content item) {
            mTitle.setText(item.getTitle());
            
            // A single entry is shown as it is. Several entries are numbered with '、', one per
            // line, and the last newline is removed, so [x, y] gives "1、x\n2、y". An empty list
            // leaves mRealia's text unchanged.
            if (item.getData().size() == 1){
                mRealia.setText(item.getData().get(0));
            }else if (item.getData().size() > 1){
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < item.getData().size(); i++) {
                    sb.append(i + 1).append("、").append(item.getData().get(i)).append("\n");
                }
                sb.replace(sb.length() - 1, sb.length(), "");

                mRealia.setText(sb.toString());
            }
        }
    }

    /**
     * Inflates item_realia_content for each section and fills it through ContentHolder.
     */
    class ContentAdapter extends MyNiuBAdapter<LessonWithRealia.Content> {

        public ContentAdapter(Context context, List<LessonWithRealia.Content> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_realia_content;
        }

        @Override
        public MyViewHolder<LessonWithRealia.Content> createViewHolder(View itemView) {
            return new ContentHolder(itemView);
        }

    }


    /**
     * Inflates item_realia_step for each process string and fills it through StepHolder.
     */
    class StepAdapter extends MyNiuBAdapter<String> {

        StepAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_realia_step;
        }

        @Override
        public MyViewHolder<String> createViewHolder(View itemView) {
            return new StepHolder(itemView);
        }
    }

}

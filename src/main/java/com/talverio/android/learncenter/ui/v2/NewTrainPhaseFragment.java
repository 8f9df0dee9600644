/*
 * Shows a training's schedule as one flat list of rows (each major phase, then its sub-phases,
 * each followed by its lessons) and opens the matching screen when a lesson row is tapped.
 * buildPhases flattens a NewTrain into the phases list that the adapter was built from, and it
 * sets targetPosition for the row to scroll to. Lessons hidden by a collapse are kept in
 * collapsedChildren under their sub-phase id until togglePhaseExpand puts them back. A lesson tap
 * runs loadLesson, then prepareLesson or dispatchLesson, which may fetch material and report
 * learning before launching an activity. refreshTrain rebuilds from a new NewTrain and keeps
 * collapsed any sub-phases the user had collapsed.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.bean.LessonResource;
import com.talverio.android.learncenter.bean.MajorPhase;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.SubPhase;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.PlayerLandscapeActivity;
import com.talverio.android.learncenter.ui.course.CoursePracticalDetailActivity;
import com.talverio.android.learncenter.ui.course.OfflineCourseActivity;
import com.talverio.android.learncenter.ui.course.PracticalVideoUploadActivity;
import com.talverio.android.learncenter.ui.course.RealiaMatterDetailActivity;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewTrainPhaseFragment extends BaseFragment {
    @BindView(R2.id.rv_phase)
    RecyclerView expandListView;

    /**
     * Built over the same phases list object, so rows added or removed there appear after a notify
     * call.
     */
    private TrainPhaseAdapter adapter;

    /**
     * Flat rows in display order. It is null until initViewsAndBind finds arguments, and null
     * again after onDestroy; buildPhases, togglePhaseExpand and refreshTrain all need it non-null.
     */
    private List<Phase> phases;

    private NewTrain train;
    /**
     * Sub-phase id read from the arguments; 0 means none. A positive value makes buildPhases
     * expand only that sub-phase.
     */
    private long subPhaseId;
    /**
     * Row index set by buildPhases and read by scrollToTarget.
     */
    private int targetPosition;

    /**
     * Lesson rows taken out of phases by a collapse, keyed by the sub-phase row's id. A key being
     * present means that sub-phase is collapsed right now. The map is created lazily.
     */
    private Map<Long, List<Phase>> collapsedChildren;

    /**
     * Collapses or expands the lessons under the sub-phase row at posiiton. The choice depends on
     * whether collapsedChildren holds that row's id, not on isExpand. It ends with a full adapter
     * refresh.
     */
    private void togglePhaseExpand(int posiiton, Phase phase) {
        if (collapsedChildren == null) {
            collapsedChildren = new HashMap<>();
        }
        // Taps on major and lesson rows change nothing.
        if (phase.getPhaseType() == Phase.PHASE_SUB) {//子阶段才展开子课程
            List<Phase> children = collapsedChildren.get(phase.getId());
            if (children == null) {//需展开的对象未曾折叠过
                phase.setExpand(false);
                List<Phase> needCollapsedChildren = new ArrayList<>();
                collapsedChildren.put(phase.getId(), needCollapsedChildren);
                Phase subPhase;
                // A sub-phase's lessons are the run of lesson rows right after it, and the scan
                // stops at the next major or sub row. Example: with rows [M, S7, L, L, S8] and
                // posiiton 1, rows 2 and 3 are stored under 7, leaving [M, S7, S8].
                for (int j = posiiton + 1; j < phases.size(); j++) {
                    subPhase = phases.get(j);
                    if (subPhase.getPhaseType() == Phase.PHASE_LESSON) {
                        needCollapsedChildren.add(subPhase);
                    } else break;
                }
                phases.removeAll(needCollapsedChildren);//折叠
            } else {//曾经折叠过
                phase.setExpand(true);
                // Puts the stored lessons back in their original order directly below the
                // sub-phase row. Dropping the key then makes the next tap collapse again.
                int i = 0;
                while (i < children.size()) {
                    phases.add(posiiton + 1 + i, children.get(i));
                    i++;
                }
                collapsedChildren.remove(phase.getId());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Refills phases from train in place. When isNeedExpandTargetSubPhase is true, only the
     * sub-phase matching subPhaseId is expanded and the lessons of the others are parked in
     * collapsedChildren. When false, every sub-phase is expanded and the target is the train's
     * last lesson. Rows are appended, so each row's index equals phases.size() just before it is
     * added.
     */
    private void buildPhases(boolean isNeedExpandTargetSubPhase, NewTrain train) {
        // Empties the existing list object instead of assigning a new one, because the adapter was
        // built from this object.
        if (phases != null) {
            phases.clear();
        }
        List<MajorPhase> majorPhases = train.getEducationPhases();//阶段
        // With no major phases the list stays empty.
        if (majorPhases == null) return;
        List<SubPhase> majorSubPhases;
        List<LessonPhase> educationLessons;
        Phase majorPhase;
        Phase subPhase;
        Phase lessonPhase;
        ArrayList<Phase> expandingEduCourses;//准备展开的课程列表
        int i;
        for (MajorPhase educationPhase : majorPhases) {//大阶段
            if (true) {
                // A major row takes the phase's times and summary, with type and status 0.
                majorPhase = new Phase(
                        educationPhase.getName(),
                        educationPhase.getEducationId(),
                        educationPhase.getStartTime(),
                        educationPhase.getEndTime(),
                        0,
                        Phase.PHASE_MAJOR,
                        0);
                majorPhase.setDesc(educationPhase.getSummary());
                phases.add(majorPhase);
                majorSubPhases = educationPhase.getEducationSubPhases();
                // A major phase without sub-phases still shows its own row.
                if (majorSubPhases == null || majorSubPhases.isEmpty()) {
                    continue;
                }
                for (SubPhase educationSubPhase : majorSubPhases) {
                    // This records the row index the sub-phase is about to take. The expanded
                    // target's branch below can later move it to the first lesson row.
                    if (subPhaseId != 0 && subPhaseId == educationSubPhase.getEducationSubPhaseId()) {
                        targetPosition = phases.size();
                    }
                    // The title carries the learned/total counts. For example, name "Basics" with
                    // 2 of 5 lessons learned gives "Basics (2/5)".
                    subPhase = new Phase(
                            String.format(Locale.getDefault(), "%s (%d/%d)", educationSubPhase.getName(), educationSubPhase.getLearnLessonNumber(), educationSubPhase.getLessonNumber()),
                            educationSubPhase.getEducationSubPhaseId(),
                            educationSubPhase.getStartTime(),
                            educationSubPhase.getEndTime(),
                            0,
                            Phase.PHASE_SUB,
                            0);
                    // With a requested target, only the sub-phase whose id equals subPhaseId is
                    // expanded; every other case expands them all.
                    if (isNeedExpandTargetSubPhase) {//展开指定阶段
                        if (subPhaseId != 0) {
                            subPhase.setExpand(subPhaseId == educationSubPhase.getEducationSubPhaseId());
                        } else subPhase.setExpand(true);//默认展开
                    } else subPhase.setExpand(true);//默认展开

                    phases.add(subPhase);
                    educationLessons = educationSubPhase.getEducationLessons();
                    // A sub-phase without lessons keeps just its row, and nothing is parked for
                    // it.
                    if (educationLessons == null || educationLessons.isEmpty())
                        continue;
                    expandingEduCourses = new ArrayList<>();
                    for (i = 0; i < educationLessons.size(); i++) {
                        LessonPhase educationLesson = educationLessons.get(i);
                        // The lesson title is the 1-based rank followed by the name, so rank 0 and
                        // "Intro" give "1.Intro". This constructor takes the homework id third and
                        // leaves the long start and end times at 0; the lesson's own times go into
                        // the string fields below.
                        lessonPhase = new Phase(
                                (educationLesson.getRank() + 1) + "." + educationLesson.getLessonName(),
                                educationLesson.getEducationLessonId(),
                                educationLesson.getHomeworkId(),
                                0,
                                0,
                                educationLesson.getLessonType(),
                                Phase.PHASE_LESSON,
                                0);
                        lessonPhase.setIsEnableLearn(educationLesson.getIsEnableLearn());
                        lessonPhase.setIsLearn(educationLesson.getIsLearn());
                        lessonPhase.setEndTimeForLesson(educationLesson.getEndTime());
                        lessonPhase.setStartTimeForLesson(educationLesson.getStartTime());
                        lessonPhase.setIsNeedSign(educationLesson.getIsSign());
                        // Marks only the final lesson of this sub-phase.
                        lessonPhase.setLast(i == educationLessons.size() - 1);
                        lessonPhase.setLastEducationLessonId(train.getLastEducationLessonId());
                        lessonPhase.setRealiaMatterIds(educationLesson.getRealiaMatterIds());
                        lessonPhase.setFeedBackVidoeIds(educationLesson.getFeedBackVidoeIds());
                        lessonPhase.setHomeworkStatus(educationLesson.getHomeworkStatus());
                        lessonPhase.setHomeworkScore(educationLesson.getHomeworkScore());
                        lessonPhase.setLiveStartTime(educationLesson.getLiveStartTime());
                        lessonPhase.setLiveEndTime(educationLesson.getLiveEndTime());

                        if (isNeedExpandTargetSubPhase) {//需要展开指定子阶段，全部课程加入待展开课程列表中
                            expandingEduCourses.add(lessonPhase);
                        } else {
                            long lessonId = train.getLastEducationLessonId();
                            int currentSPid = educationSubPhase.getEducationSubPhaseId();
                            long lastSPid = train.getLastEducationSubPhaseId();
                            // With no requested sub-phase, the target is the lesson that is both
                            // the train's last lesson and inside the train's last sub-phase. Its
                            // index is phases.size() before the add.
                            if (subPhaseId == 0 && lastSPid == currentSPid && educationLesson.getEducationLessonId() == lessonId) {
                                targetPosition = phases.size();
                            }
                            phases.add(lessonPhase);
                        }
                    }
                    if (isNeedExpandTargetSubPhase) {
                        if (subPhase.isExpand()) {
                            // Moves the target from the sub-phase row to its first lesson row,
                            // which is the next index.
                            targetPosition = phases.size();
                            phases.addAll(expandingEduCourses);
                        } else {
                            //折叠,创建字典hash表，存需展开的课程列表
                            if (collapsedChildren == null) {
                                collapsedChildren = new HashMap<>();
                            }
                            // A collapsed sub-phase starts with its lessons parked, so the first
                            // tap on it expands through togglePhaseExpand.
                            collapsedChildren.put(subPhase.getId(), expandingEduCourses);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches full lesson data for a tapped lesson row and routes it on to be opened.
     */
    private void loadLesson(int position, final Phase phase) {
        LCRemote.getEducationLessonPhaseInfo(getActivity(), phase.getId(), new INetCallBack<LessonPhase>() {
            @Override
            public void onResult(ResponseData resd, LessonPhase pojo) {
                // A failed response does nothing here.
                if (resd.isSuccess()) {
                    if (pojo == null) {
                        showToast("访问的资源不存在或已被删除");
                        return;
                    }
                    // Copies the row's lesson id and homework id onto the fetched lesson, so the
                    // later dispatch and learn calls use them.
                    pojo.setEducationLessonId(phase.getId());
                    pojo.setHomeworkId(phase.getHomeworkId());
                    // Lessons that don't need full learning pass through prepareLesson, which
                    // reports learning first for some types. Full-learn lessons skip that step.
                    if (!pojo.needFullLearn()) {
                        prepareLesson(pojo);
                    } else {
                        dispatchLesson(pojo);
                    }
                }
            }
        });
    }


    /**
     * Stores the train under "obj" and the sub-phase id under "educationSubPhaseId";
     * initViewsAndBind reads both back. Passing 0 means no target sub-phase.
     */
    public static NewTrainPhaseFragment newInstance(NewTrain train, long educationSubPhaseId) {
        Bundle args = new Bundle();
        args.putSerializable("obj", train);
        args.putSerializable("educationSubPhaseId", educationSubPhaseId);
        NewTrainPhaseFragment fragment = new NewTrainPhaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scrolls only when the target row lies below what the list shows on screen, estimating rows
     * at 40dp each.
     */
    private void scrollToTarget() {
        int[] location = new int[2];
        try {
            expandListView.getLocationOnScreen(location);
            int itemHeight = DisplayUtil.getScreenHeight(getActivity()) - location[1];
            float mDensity = getResources().getDisplayMetrics().density;
            // Example: screen height 1920, list top at 600 and density 3 give 1320 / 120 = 11
            // visible rows. A targetPosition of 11 or more scrolls.
            int position = itemHeight / (int) (mDensity * 40 + 0.5);
            if (targetPosition >= position) {
                // Runs 100 ms later. The host activity must be a NewTrainDetailActivity for the
                // cast inside the runnable to work.
                expandListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((NewTrainDetailActivity) getActivity()).collapseAppBar();
                        expandListView.smoothScrollToPosition(targetPosition);
                    }
                }, 100);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Offline, practical, test, homework and live lessons open at once. Any other type is first
     * reported as learned and opens only if that report succeeds.
     */
    private void prepareLesson(final LessonPhase pojo) {
        if (pojo.getLessonType() == LessonPhase.LESSON_TYPE_OFFLINE
                || pojo.getLessonType() == LessonPhase.LESSON_TYPE_PRACTICA
                || pojo.getLessonType() == LessonPhase.LESSON_TYPE_TEST
                || pojo.getLessonType() == LessonPhase.LESSON_TYPE_HOME_WORK
                || pojo.getLessonType() == LessonPhase.LESSON_TYPE_LIVE) {
            dispatchLesson(pojo);
        } else {
            LCRemote.learnEducationLesson(getActivity(), pojo.getEducationLessonId(), new INetCallBack() {
                @Override
                public void onResult(ResponseData resd, Object result) {
                    if (resd.isSuccess()) {
                        dispatchLesson(pojo);
                    }
                }
            });
        }
    }


    /**
     * Opens the screen for the lesson's type. Text and video first fetch their material by data
     * id, and a missing resource shows a toast. Unknown types do nothing.
     */
    private void dispatchLesson(final LessonPhase pojo) {
        Bundle params;
        switch (pojo.getLessonType()) {
            case LessonPhase.LESSON_TYPE_TXT:
                if (true) {
                    LCRemote.getMaterialInfo(getActivity(), pojo.getDataId(), new INetCallBack<LessonResource>() {
                        @Override
                        public void onResult(ResponseData resd, final LessonResource resource) {
                            if (resd.isSuccess()) {
                                if (resource == null) {
                                    showToast("访问的资源不存在或已被删除");
                                    return;
                                }

                                // Text material is reported as learned, and the web page opens
                                // only after that call succeeds.
                                LCRemote.learnEducationLesson(getActivity(), pojo.getEducationLessonId(), new INetCallBack() {
                                    @Override
                                    public void onResult(ResponseData resd, Object result) {
                                        if (resd.isSuccess()) {
                                            WebActivity.launch(getActivity(), resource.getUrl());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case LessonPhase.LESSON_TYPE_VIDEO://视频播放
                if (true) {
                    LCRemote.getMaterialInfo(getActivity(), pojo.getDataId(), new INetCallBack<LessonResource>() {
                        @Override
                        public void onResult(ResponseData resd, final LessonResource resource) {
                            if (resd.isSuccess()) {
                                if (resource == null) {
                                    showToast("访问的资源不存在或已被删除");
                                    return;
                                }
                                PlayerLandscapeActivity.OnPlayCompletedListener listener = new PlayerLandscapeActivity.OnPlayCompletedListener() {
                                    @Override
                                    public void onPlayCompleted() {
                                        LCRemote.learnEducationLesson(getActivity(), pojo.getEducationLessonId(), new INetCallBack() {
                                            @Override
                                            public void onResult(ResponseData resd, Object result) {

                                            }
                                        });
                                    }
                                };
                                // The completion listener is passed only for full-learn lessons,
                                // so for those, learning is reported after playback finishes; the
                                // result of that report is ignored.
                                PlayerLandscapeActivity.startWithListener(getActivity(), resource.getUrl(),
                                        pojo.needFullLearn() ? listener : null);
                            }
                        }
                    });
                }
                break;
            case LessonPhase.LESSON_TYPE_TEST://考试
                if (true) {
                    Intent intent = new Intent(getActivity(), TestInfoActivity.class);
                    // The test screen gets the data id, lesson id and section id inside a
                    // TestParam under "obj".
                    TestInfoActivity.TestParam param = new TestInfoActivity.TestParam(pojo.getDataId(), pojo.getEducationLessonId(), pojo.getSectionId(), 103, 0L);
                    intent.putExtra("obj", param);
                    startActivity(intent);
                }
                break;
            case LessonPhase.LESSON_TYPE_REALIA:
                if (true) {
                    // Passes needFullLearn through to the realia screen.
                    RealiaMatterDetailActivity.launch(getActivity(), pojo.getDataId(), pojo.getSectionId(), pojo.getEducationLessonId(), 0L, 0L, pojo.needFullLearn());
                }
                break;
            case LessonPhase.LESSON_TYPE_PRACTICA://实操
                if (true) {
                    // A zero video id stops here with a toast and opens nothing.
                    if (pojo.getRealiaVideoIds() == 0) {
                        showToast("数据错误，RealiaVideoId为0");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    //若不存在现实任务
                    if (pojo.getRealiaMatterIds() == null || pojo.getRealiaMatterIds().isEmpty()) {
                        // With no matter ids, the upload screen gets a Practical carrying the
                        // video id and lesson name.
                        Practical practical = new Practical();
                        practical.setRealiaVideoId(pojo.getRealiaVideoIds());
                        practical.setRealiaMatterName(pojo.getName());
                        bundle.putSerializable("obj", practical);
                        openActivity(PracticalVideoUploadActivity.class, bundle);
                    } else {//存在现实任务
                        if (pojo.getFeedBackVidoeIds() != null && pojo.getFeedBackVidoeIds().size() > 0) {
                            // When feedback videos exist, learning is reported with the result
                            // ignored. The detail screen opens either way.
                            LCRemote.learnEducationLesson(getActivity(), pojo.getEducationLessonId(), (resd, result) -> {

                            });
                        }

                        bundle.putLong("id", pojo.getRealiaVideoIds());
                        openActivity(CoursePracticalDetailActivity.class, bundle);
                    }
                }
                break;
            case LessonPhase.LESSON_TYPE_HOME_WORK://作业
                if (true) {
                    //homeworkId
                    params = new Bundle();
                    // The homework id goes under the key "longData".
                    params.putSerializable("longData", pojo.getHomeworkId());
                    openActivity(LessonWorkActivity.class, params);
                }
                break;
            case LessonPhase.LESSON_TYPE_OFFLINE://面授
                if (true) {
                    params = new Bundle();
                    // The offline screen gets the lesson id under "id".
                    params.putLong("id", pojo.getEducationLessonId());
                    openActivity(OfflineCourseActivity.class, params);
                }
                break;
            case LessonPhase.LESSON_TYPE_LIVE://直播
                if (true) {
                    params = new Bundle();
                    // The live screen receives the whole lesson under "obj".
                    params.putSerializable("obj", pojo);
                    openActivity(LiveCourseActivity.class, params);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_train_phase;
    }


    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // A lesson row tap goes to loadLesson.
        adapter.setLessonClickListener((position, phase) -> loadLesson(position, phase));
    }


    @Override
    protected void initViewsAndBind(View v) {
        super.initViewsAndBind(v);
        // Without arguments, phases stays null and no adapter is set.
        if (getArguments() == null) return;
        phases = new ArrayList<>();
        // Bundle.getLong gives 0 when the key is missing, which means no target sub-phase.
        subPhaseId = getArguments().getLong("educationSubPhaseId");//跳转过来的数据子阶段id
        train = (NewTrain) getArguments().getSerializable("obj");
        if (train == null) return;

        adapter = new TrainPhaseAdapter(getActivity(), phases);
        expandListView.setAdapter(adapter);
        // Only a positive id turns on target expansion. Building before scrollToTarget gives it
        // the targetPosition it tests.
        buildPhases(subPhaseId > 0, train);
        scrollToTarget();

        // Phase row taps go to togglePhaseExpand, which ignores anything but sub-phase rows.
        adapter.setPhaseClickListener(new TrainPhaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Phase model) {
                togglePhaseExpand(position, model);
            }
        });
    }

    /**
     * Rebuilding re-adds every lesson of expanded sub-phases. Sub-phases the user had collapsed
     * are then collapsed again, so their stored children are the freshly built rows.
     */
    public void refreshTrain(NewTrain train) {
        // Copies the collapsed ids before clearing, since the map is emptied next.
        List<Long> collapsedIds = collapsedChildren == null
                ? new ArrayList<Long>() : new ArrayList<>(collapsedChildren.keySet());
        if (collapsedChildren != null) {
            // Cleared before rebuilding, so the map then holds only what buildPhases parks for
            // non-target sub-phases.
            collapsedChildren.clear();
        }
        buildPhases(subPhaseId > 0, train);
        //折叠的存在的话选移除
        for (int p = 0; p < phases.size(); p++) {
            Phase row = phases.get(p);
            // Checking isExpand skips sub-phases that buildPhases already left collapsed; toggling
            // those would expand them instead.
            if (row.getPhaseType() == Phase.PHASE_SUB && row.isExpand() && collapsedIds.contains(row.getId())) {
                togglePhaseExpand(p, row);
            }
        }
        // Also refreshes when no row was toggled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Drops the rows, adapter, train and parked lessons; refreshTrain needs phases, so it
        // cannot be used after this.
        super.onDestroy();
        if (phases != null) {
            phases.clear();
            phases = null;
        }
        adapter = null;
        train = null;
        if (collapsedChildren != null) {
            collapsedChildren.clear();
        }
    }


}

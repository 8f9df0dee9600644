/*
 * Shows a course's catalog as a docking expandable list and sends each tapped class hour to the
 * screen for its type. updateCatalogs flattens the catalog tree into the data source: top-level
 * catalogs become groups, nested catalogs become marker ClassHour rows with dotted indexes, and
 * each catalog's class hours follow it. Every group is expanded on the first load only. A tap
 * first re-fetches the class hour from the server (onItemClick, then onClassHourChecked), and then
 * checkAndOpenClassHour or openClassHour decides whether learning is reported before the screen
 * opens; document and video items need one more material fetch first. initListView runs from
 * initViewsAndBind, and updateCatalogs returns early until it has created the data source.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.bean.CourseCatalog;
import com.talverio.android.learncenter.bean.LessonResource;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.VideoLocalBean;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.storage.LearnCenterData;
import com.talverio.android.learncenter.ui.PlayerLandscapeWithTimeActivity;
import com.talverio.android.learncenter.ui.course.CoursePracticalDetailActivity;
import com.talverio.android.learncenter.ui.course.PracticalVideoUploadActivity;
import com.talverio.android.learncenter.ui.course.RealiaMatterDetailActivity;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.talverio.android.learncenter.ui.v2.LessonWorkActivity;
import com.talverio.android.learncenter.ui.video.PlayVideoActivity;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.DemoDockingAdapterDataSource;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.adapter.DockingExpandableListViewAdapter;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller.IDockingHeaderUpdateListener;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.view.DockingExpandableListView;
import com.xz.android.net.ResponseData;

import java.util.List;

public class NewTrainPhasev3Fragment extends BaseFragment implements DemoDockingAdapterDataSource.OnItemClickListener {

    /**
     * Filled by the binding class from view id r, and set back to null when the binding is
     * unbound.
     */
    @BindView(R.id.r)
    DockingExpandableListView listView;

    /**
     * Both are created together in initListView; the data source is shared by the click callback,
     * the docking header updater and updateCatalogs.
     */
    private DockingExpandableListViewAdapter expandableAdapter;
    private DemoDockingAdapterDataSource dataSource;

    /**
     * 当前加载的课程id,添加课时时写入每个课时
     *
     * @see #addCatalogItems(List, String)
     */
    private long educationLessonId;

    /**
     * Stays true until the first non-null catalog list has been shown, so later updates keep the
     * groups the user opened or closed.
     */
    private boolean autoExpandPending = true;

    /**
     * Stores a local record before the network report and clears it only when the report succeeds,
     * so a failed report leaves the record in storage.
     */
    private void recordVideoPlayed(ClassHour classHour) {
        LearnCenterData.INSTANCE.setVideoRecord(new VideoLocalBean(classHour.getClassHourId()));
        LCRemote.learnClassHour(getActivity(), classHour.getClassHourId(), (responseData, o) -> {
            if (responseData.isSuccess()) {
                /**
                 * 清空本地视频播放保存数据
                 */
                LearnCenterData.INSTANCE.setVideoRecord(null);
            }
        });
    }

    /**
     * freshClassHour is the server copy and decides the branch, while the list item is what gets
     * opened. A hour whose video is already checked, or one that needs no full learning, goes
     * through checkAndOpenClassHour, which may report learning first. A hour that still needs full
     * learning opens directly with no report. A failed response does nothing and shows no message.
     */
    private void onClassHourChecked(ClassHour classHour, ResponseData responseData, ClassHour freshClassHour) {
        if (!responseData.isSuccess()) {
            return;
        }
        if (freshClassHour == null) {
            showToast("访问的资源不存在或已被删除");
            return;
        }
        if (freshClassHour.isVideoChecked()) {
            checkAndOpenClassHour(classHour);
        } else if (!freshClassHour.needFullLearn()) {
            checkAndOpenClassHour(classHour);
        } else {
            openClassHour(classHour);
        }
    }

    /**
     * Opens the hour only after the learning report succeeds; a failed report leaves the user on
     * the list with no message.
     */
    private void onLearnCheckDone(ClassHour classHour, ResponseData responseData, Object o) {
        if (responseData.isSuccess()) {
            openClassHour(classHour);
        }
    }

    /**
     * Once the material exists, reports learning, and the web page opens only when that report
     * succeeds.
     */
    private void onDocResourceFetched(ClassHour classHour, ResponseData responseData, LessonResource lessonResource) {
        if (!responseData.isSuccess()) {
            return;
        }
        if (lessonResource == null) {
            showToast("访问的资源不存在或已被删除");
            return;
        }
        LCRemote.learnClassHour(getActivity(), classHour.getClassHourId(), (learnResponse, o) -> {
            openWebResource(lessonResource, learnResponse, o);
        });
    }

    /**
     * Plays the material URL from the hour's last saved position.
     */
    private void onVideoResourceFetched(ClassHour classHour, ResponseData responseData, LessonResource lessonResource) {
        if (!responseData.isSuccess()) {
            return;
        }
        if (lessonResource == null) {
            showToast("访问的资源不存在或已被删除");
            return;
        }
        // The listener is only passed when the hour needs full learning and its video is not yet
        // checked. For example, isVideoChecked false with needFullLearn true passes it, so
        // finishing playback records the play. Any other combination passes null and records
        // nothing. These flags come from the list item, not the fresh server copy.
        PlayVideoActivity.OnPlayCompletedListener listener = () -> recordVideoPlayed(classHour);
        PlayerLandscapeWithTimeActivity.startWithListener(
                getActivity(),
                lessonResource.getUrl(),
                classHour.getLastVideoTime(),
                classHour.getClassHourId(),
                classHour.isVideoChecked() || !classHour.needFullLearn() ? null : listener
        );
    }

    /**
     * Launches the web page only when the learning report succeeded.
     */
    private void openWebResource(LessonResource lessonResource, ResponseData responseData, Object o) {
        if (responseData.isSuccess()) {
            WebActivity.launch(getActivity(), lessonResource.getUrl());
        }
    }

    /**
     * The arguments bundle is empty; all data arrives later through updateCatalogs.
     */
    public static NewTrainPhasev3Fragment newInstance() {

        Bundle args = new Bundle();
        NewTrainPhasev3Fragment fragment = new NewTrainPhasev3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initListView() {
        dataSource = new DemoDockingAdapterDataSource(getActivity(), this);
        listView.setNestedScrollingEnabled(true);
        listView.setGroupIndicator(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        expandableAdapter = new DockingExpandableListViewAdapter(getActivity(), listView, dataSource);
        listView.setAdapter(expandableAdapter);
        // Returning true consumes the click, so only this toggle runs and the list's own expand
        // handling does not run as well.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                /* 手动控制分组的展开和折叠 */
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });

        // The docking header is relabelled with the number and name of the group shown at the top.
        // For example, showGroup 0 gives "1. " followed by the name. A null group leaves the
        // earlier text in place.
        View headerView = getLayoutInflater().inflate(R.layout.x, listView, false);
        listView.setHeader(headerView, new IDockingHeaderUpdateListener() {
            @Override
            public void onHeaderUpdated(View headerView, int showGroup, boolean change) {
                TextView catalogTextView = headerView.findViewById(R.id.v);
                CourseCatalog groupData = dataSource.getGroup(showGroup);
                if (groupData != null) {
                    catalogTextView.setText((showGroup + 1) + ". " + groupData.getName());
                }
            }
        });
    }

    /**
     * These listed types open right away with no learning report here. Every other type, including
     * 100, 101, 107 and any unknown type, reports learning first and opens only if the report
     * succeeds.
     */
    private void checkAndOpenClassHour(ClassHour classHour) {
        if (classHour.getType() == 108 ||
                classHour.getType() == 109 ||
                classHour.getType() == 105 ||
                classHour.getType() == 110 ||
                classHour.getType() == 102 ||
                classHour.getType() == 111
        ) {
            openClassHour(classHour);
        } else {
            LCRemote.learnClassHour(getActivity(), classHour.getClassHourId(), (responseData, o) -> {
                onLearnCheckDone(classHour, responseData, o);
            });
        }
    }

    private void openClassHour(ClassHour classHour) {
        // A type that is not listed falls to default and does nothing.
        switch (classHour.getType()) {
            case 111:
                VoiceCourseWithPPTPictureActivity.start(getActivity(), classHour);
                break;
            case 100: {
                LCRemote.getMaterialInfo(getActivity(), classHour.getDataId(), (responseData, lessonResource) -> {
                    onDocResourceFetched(classHour, responseData, lessonResource);
                });
            }
            break;
            case 101:
                LCRemote.getMaterialInfo(getActivity(), classHour.getDataId(), (responseData, lessonResource) -> {
                    onVideoResourceFetched(classHour, responseData, lessonResource);
                });
                break;
            case 105: {
                // 测试管理,直接打开测试界面
                Intent intent = new Intent(getActivity(), TestInfoActivity.class);
                intent.putExtra("obj", new TestInfoActivity.TestParam(classHour.getDataId(), classHour.getClassHourId(), classHour.getClassHourId(), 104, 0L));
                startActivity(intent);
            }
            break;
            case 108: {
                // 线下课程
                Bundle bundle = new Bundle();
                bundle.putLong("id", classHour.getClassHourId());
                openActivity(OfflineCoursev3Activity.class, bundle);
            }
            break;
            case 107:
                RealiaMatterDetailActivity
                        .launch(getActivity(),
                                classHour.getDataId(),
                                0,
                                0,
                                classHour.getClassHourId(),
                                classHour.getLastVideoTime(),
                                classHour.needFullLearn());
                break;
            case 109: {
                //实操视频
                if (classHour.getRealiaVideoIds() == 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                // With no linked matter, opens the upload screen with a Practical built from the
                // video id and the hour name; this path reports no learning.
                if (classHour.getRealiaMatterIds() == null || classHour.getRealiaMatterIds().isEmpty()) {
                    // 没有关联实物时打开视频上传界面
                    Practical practical = new Practical();
                    practical.setRealiaVideoId(classHour.getRealiaVideoIds());
                    practical.setRealiaMatterName(classHour.getName());
                    bundle.putSerializable("obj", practical);
                    openActivity(PracticalVideoUploadActivity.class, bundle);
                    return;
                }
                // Learning is reported only when feedback videos exist. The response is ignored,
                // and the detail screen opens at once without waiting for it.
                if (classHour.getFeedBackVidoeIds() != null && classHour.getFeedBackVidoeIds().size() > 0) {
                    // 标记为已学习
                    LCRemote.learnClassHour(getActivity(), classHour.getClassHourId(), (responseData, o) -> {

                    });
                }
                bundle.putLong("id", classHour.getRealiaVideoIds());
                openActivity(CoursePracticalDetailActivity.class, bundle);
            }
            break;
            case 110: {
                //作业
                Bundle bundle = new Bundle();
                // The homework id is stored as a Serializable under "longData".
                bundle.putSerializable("longData", classHour.getHomeworkId());
                openActivity(LessonWorkActivity.class, bundle);
            }
            break;
            case 102:
                //直播
                Bundle bundle = new Bundle();
                // The whole class hour is passed serialized under "obj".
                bundle.putSerializable("obj", classHour);
                openActivity(LiveCoursev3Activity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        // super binds the views first, so listView is non-null when initListView uses it.
        super.initViewsAndBind(rootView);
        initListView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.X;
    }

    @Override
    public void onItemClick(int showGroup, ClassHour classHour) {
        // showGroup is not used. The class hour is always re-fetched so that the branch decisions
        // use the server's current flags.
        LCRemote.getClassHourInfo(getActivity(), classHour.getClassHourId(), (responseData, freshClassHour) -> {
            onClassHourChecked(classHour, responseData, freshClassHour);
        });
    }

    public void updateCatalogs(long educationLessonId, List<CourseCatalog> catalogs) {
        // Ignores null catalogs and calls made before the list is initialised.
        if (dataSource == null || catalogs == null) {
            return;
        }
        // The lesson id is stored before addCatalogItems runs, because that method stamps it on
        // every class hour.
        this.educationLessonId = educationLessonId;
        // The list is cleared first, so each call replaces all rows instead of appending to them.
        dataSource.clear();
        addCatalogItems(catalogs, "");
        expandableAdapter.notifyDataSetChanged();
        if (autoExpandPending) {
            // 首次加载时展开全部分组
            int num = listView.getCount();
            for (int i = 0; i < num; i++) {
                listView.expandGroup(i);
            }
            autoExpandPending = false;
        }
    }


    /**
     * Walks the tree depth first. Each catalog adds its own row, then its class hours, then its
     * children, so a child's rows come after its parent's hours. Top-level catalogs (parentId 0)
     * become groups and do not use indexStr. Other catalogs become ClassHour rows marked as
     * catalogs that carry a dotted index. Class hours are numbered 1 to n within their own catalog
     * and are not dotted.
     */
    private void addCatalogItems(List<CourseCatalog> classes, String parentIndex) {
        int courseNumber = 0;
        for (int i = 0, size = classes.size(); i < size; i++) {
            CourseCatalog catalog = classes.get(i);
            courseNumber++;
            // courseNumber always equals i + 1. For example, with parentIndex "" the second
            // catalog gets "2", its first child gets "2.1", and that child's third child gets
            // "2.1.3".
            String indexStr = courseNumber + "";
            if (!TextUtils.isEmpty(parentIndex)) {
                indexStr = parentIndex + "." + indexStr;
            }
            if (catalog.getParentId() == 0) {
                // 顶级目录
                dataSource.addGroup(catalog);
            } else {
                //子目录
                ClassHour catalogWrapper = new ClassHour();
                catalogWrapper.setName(catalog.getName());
                catalogWrapper.setCat(true);
                catalogWrapper.setIndexStr(indexStr);
                dataSource.addClassHour(catalogWrapper);
            }

            // 添加课时
            List<ClassHour> hours = catalog.getClassHours();
            if (hours != null && !hours.isEmpty()) {
                for (int j = 0, count = hours.size(); j < count; j++) {
                    ClassHour classHour = hours.get(j);
                    classHour.setLastEducationLessonId(educationLessonId);
                    classHour.setIndexStr((j + 1) + "");
                    dataSource.addClassHour(classHour);
                }
            }

            // 目录下的子目录及课时
            List<CourseCatalog> children = catalog.getChildren();
            if (children != null && !children.isEmpty()) {
                addCatalogItems(children, indexStr);
            }
        }
    }
}

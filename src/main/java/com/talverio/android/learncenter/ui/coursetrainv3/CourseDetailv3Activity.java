/*
 * Course detail screen: a collapsing header with cover, name and learned/total class-hour
 * progress, above two tabs for the catalogue and the introduction. On every resume it first
 * uploads any locally saved video progress. It then either reports a stored class-hour record and
 * reloads the course, or reloads the course directly. The loaded course is spread over the header
 * and both tab fragments. The app bar offset fades the toolbar in and swaps title and back icon,
 * and a notice dialog is shown when the course requires agreement that has not been given.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.widget.BanSeekBar;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.bean.VideoLocalBean;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.storage.LearnCenterData;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailv3Activity extends BaseActivity {
    @BindView(R.id.pinbar)
    Toolbar pinbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Created once in onInitViews and then fed by showCourse; both tab fragments stay null until
     * that method runs.
     */
    private CourseDescFragment descFragment;
    private NewTrainPhasev3Fragment phaseFragment;

    @BindView(R.id.iv_course_bg)
    ImageView iv_course_bg;
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.tv_course_info)
    TextView tv_course_info;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.banseekbar)
    BanSeekBar banseekbar;
    private long courseId;

    /**
     * False until the first onResume finishes, so only the first course fetch is forced.
     */
    private boolean resumed;

    /**
     * Parallel lists: the fragment at each index pairs with the tab title at that same index.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles = new ArrayList<>(3);
    AppBarLayout.OnOffsetChangedListener offsetListener = (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset);
    protected ImmersionBar immersionBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail_v3;
    }


    @Override
    public void onInitViews() {
        super.onInitViews();
        // The null checks keep a repeated call from adding the same tab twice.
        if (phaseFragment == null) {
            titles.add("目录");
            phaseFragment = NewTrainPhasev3Fragment.newInstance();
            fragments.add(phaseFragment);
        }
        if (null == descFragment) {
            titles.add("简介");
            // Reads courseId as it stands now, so the id must already be taken from the intent or
            // the fragment receives 0.
            descFragment = CourseDescFragment.newInstance(courseId);
            fragments.add(descFragment);
        }
        // The limit covers every page, so both fragments stay alive instead of being destroyed
        // when their tab is off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        setTitleText("");
        setNavigationIcon(R.drawable.ic_nav_back);

        // grow the bars by the status bar height
        int height = ImmersionBar.getStatusBarHeight(getHostActivity());
        // For example, a 24 px status bar adds 24 px to the toolbar, pin bar and app bar heights
        // and 12 px of top padding to the toolbar and its title.
        if (height > 0) {
            LinearLayout.LayoutParams toolbarLayout = (LinearLayout.LayoutParams) getToolbar().getLayoutParams();
            toolbarLayout.height += height;
            getToolbar().setLayoutParams(toolbarLayout);
            getToolbar().setMinimumHeight(toolbarLayout.height);
            getToolbar().setPadding(0, height / 2, 0, 0);

            getTitleView().setPadding(0, height / 2, 0, 0);

            FrameLayout.LayoutParams pinbarLayout = (FrameLayout.LayoutParams) pinbar.getLayoutParams();
            pinbarLayout.height += height;
            pinbar.setLayoutParams(pinbarLayout);

            ViewGroup.LayoutParams appbarLayout = appbar.getLayoutParams();
            appbarLayout.height += height;
            appbar.setLayoutParams(appbarLayout);
        }

        appbar.addOnOffsetChangedListener(offsetListener);

        // The id may arrive as a long or as a string extra; a zero long falls back to parsing the
        // string form.
        courseId = getIntent().getLongExtra("id", 0L);
        if (courseId == 0) {
            courseId = Utility.parseLongSafe(getIntent().getStringExtra("id"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.statusBarColor(R.color.course_detail_status_bar);
        immersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so progress recorded on other screens is reported and reflected
        // when the user comes back.
        loadData();
        resumed = true;
    }

    private void loadData() {
        LearnCenterData learnCenterData = LearnCenterData.INSTANCE;

        VideoLocalBean continuingVideo = learnCenterData.getVideoProgress();
        // Only a saved position above zero is uploaded; the local copy is cleared only after a
        // successful upload.
        if (null != continuingVideo && continuingVideo.getTime() > 0) {
            LCRemote.reportVideoTime(getHostActivity(), continuingVideo.getId(), continuingVideo.getTime(), (data, o) -> {
                if (data.isSuccess()) {
                    // uploaded, drop the local copy
                    LearnCenterData.INSTANCE.setVideoProgress(null);
                }
            });
        }

        VideoLocalBean recordVideo = learnCenterData.getVideoRecord();
        // A pending record is reported first and the course is fetched only in its callback, so
        // the returned course already counts that class hour.
        if (null != recordVideo) {
            LCRemote.learnClassHour(getHostActivity(), recordVideo.getId(), (data, o) -> onLocalRecordCleared(data, o));
        } else {
            // resumed is still false during the first resume, so the first fetch is forced and
            // later fetches are not.
            fetchCourse(!resumed, courseId);
        }
    }

    private void fetchCourse(boolean force, long id) {
        // An id of 0 means none was found in the intent, so no request is made.
        if (id == 0) {
            return;
        }
        LCRemote.getCoursePersonInfo(getHostActivity(), force, id, (data, course) -> onCourseLoaded(data, course));
    }

    private void onLocalRecordCleared(ResponseData data, Object o) {
        // 成功or失败都设置为null
        LearnCenterData.INSTANCE.setVideoRecord(null);
        fetchCourse(!resumed, courseId);
    }

    private void onCourseLoaded(ResponseData data, MyCourse course) {
        if (!data.isSuccess()) {
            return;
        }
        showCourse(course);
        // The notice appears only when the course has notification enabled (1) and the user has
        // not yet agreed (0).
        if (course.getNotification() == 1 && course.getAgreeNotification() == 0) {
            showNotifyDialog(course.getTitle(), course.getContact());
        }
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        offset = Math.abs(offset);
        // For example, a scroll range of 400 and an offset of -300 give progress 0.75 and alpha
        // 191; since 300 is at least 200, the collapsed title and icon are shown.
        float progress = offset * 1.f / appBarLayout.getTotalScrollRange();
        // mutate gives this toolbar its own drawable state, so the alpha change does not reach
        // other views sharing the same background.
        getToolbar().getBackground().mutate().setAlpha((int) (progress * 255));
        if (offset < appBarLayout.getTotalScrollRange() / 2) {
            setTitleText("");
            setNavigationIcon(R.drawable.ic_nav_back);
        } else {
            setTitleText("" + tv_course_name.getText());
            setNavigationIcon(R.drawable.ic_nav_back_collapsed);
        }
    }

    private void agreeNotification(LearnNotifyDialogFragment fragment) {
        LCRemote.addCoursePersonRecord(getHostActivity(), false, courseId, new INetCallBack() {
            @Override
            public void onResult(ResponseData data, Object o) {
                // The dialog is dismissed only on success; a failed request leaves it open so the
                // user can confirm again.
                if (data.isSuccess()) {
                    fragment.dismiss();
                }
            }
        });
    }

    private void showCourse(MyCourse course) {
        tv_course_name.setText(course.getName());
        // The first course image becomes the cover; with no images the placeholder is shown
        // instead.
        if (course.getImages() != null && !course.getImages().isEmpty()) {
            ImageLoader.loadWithPlaceholder(getHostActivity(), course.getImages().get(0), iv_course_bg, R.drawable.course_cover_placeholder);
        } else {
            iv_course_bg.setImageResource(R.drawable.course_cover_placeholder);
        }
        int cur_time = course.getClassHourLearn();
        int all_time = course.getClassHourNumber();
        tv_course_info.setText(String.format("已学课时%d  |  总课时%d", cur_time, all_time));
        try {
            // Integer percentage, for example 3 of 8 class hours gives 37. A total of 0 throws
            // ArithmeticException and the bar falls back to 0.
            banseekbar.setProgress(cur_time * 100 / all_time);
        } catch (Exception e) {
            banseekbar.setProgress(0);
        }
        if (phaseFragment != null) {
            phaseFragment.updateCatalogs(course.getLastEducationLessonId(),

                    course.getCourseCatalogs());
        }

        if (null != descFragment) {
            descFragment.showDescription(course.getCertificateId(), course.getSummary());
            // The introduction tab's title becomes the start and end dates joined by a dash.
            descFragment.setTitle(String.format("%s-%s", DateTime.formatDashedDate(course.getStartTime()), DateTime.formatDashedDate(course.getEndTime())));
        }
    }

    private void showNotifyDialog(String title, String content) {
        LearnNotifyDialogFragment dialogFragment = LearnNotifyDialogFragment.create(title, content);
        // The dialog is passed into the listener so agreeNotification can close it once the server
        // accepts.
        dialogFragment.setConfirmListener(() -> agreeNotification(dialogFragment));
        dialogFragment.show(getSupportFragmentManager(), "NotifyDialog");
    }

}

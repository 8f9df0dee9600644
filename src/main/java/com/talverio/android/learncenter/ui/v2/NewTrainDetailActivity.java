/*
 * Shows a training's details: header image, name, learned and total lesson counts with a progress
 * bar, and two tabs. loadIntentData resolves the training id, and every onResume refetches the
 * training through loadTrainDetail. The first response creates the plan and description fragments
 * and wires the pager and tab layout; later responses only refresh the plan fragment. fragments
 * and pageTitles are filled in step, so each tab index matches its title.
 */
package com.talverio.android.learncenter.ui.v2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.BanSeekBar;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewTrainDetailActivity extends BaseActivity {

    @BindView(R2.id.y)
    ImageView mImageBg;
    @BindView(R2.id.W0)
    TextView mCourseName;
    @BindView(R2.id.V0)
    TextView mCourseInfo;
    @BindView(R2.id.f)
    BanSeekBar banSeekBar;
    @BindView(R2.id.q)
    ExpandableTextView expand_text_view;
    @BindView(R2.id.L0)
    TabLayout mTabLayout;
    @BindView(R2.id.n2)
    ViewPager mViewPager;
    @BindView(R2.id.b)
    AppBarLayout mAppBarLayout;

    private long trainId;
    private NewTrain newTrain;

    /**
     * False until the first onResume finishes, so only the first load passes showTip as true.
     */
    private boolean hasResumed;

    private NewTrainPhaseFragment phaseFragment;
    private DescFragment descFragment;

    /**
     * Kept index-aligned with pageTitles: the plan is at 0 and the description at 1.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> pageTitles = new ArrayList<>(3);

    private void loadTrainDetail(boolean showTip, long trainId) {
        // Zero means no id was resolved; in that case loadIntentData has already called finish.
        if (trainId == 0) {
            return;
        }
        LCRemote.getNewTrainInfo(getHostActivity(), showTip, trainId, new INetCallBack<NewTrain>() {
            @Override
            public void onResult(ResponseData responseData, NewTrain newTrain) {
                if (responseData.isSuccess()) {
                    if (newTrain == null) {
                        return;
                    }
                    NewTrainDetailActivity.this.newTrain = newTrain;
                    ImageLoader.loadWithPlaceholder(getHostActivity(), newTrain.getTrainImage(), mImageBg, R.drawable.u);
                    mCourseName.setText(NewTrainDetailActivity.this.newTrain.getName());
                    int learnCourseNum = NewTrainDetailActivity.this.newTrain.getLearnLessonNumber();
                    int courseNum = NewTrainDetailActivity.this.newTrain.getLessonNumber();
                    mCourseInfo.setText(String.format(Locale.getDefault(), "已学课时 %d | 总课时 %d", learnCourseNum, courseNum));
                    try {
                        // Progress is a whole percentage; for example, 3 of 12 lessons gives 25.
                        banSeekBar.setProgress((int) (learnCourseNum * 100.0 / courseNum));
                    } catch (Exception ignore) {
                        banSeekBar.setProgress(0);
                    }
                    // Built only on the first successful response, from the training and the
                    // educationSubPhaseId extra parsed to a long. Later responses pass the new
                    // training to the existing fragment instead.
                    if (phaseFragment == null) {
                        String sid = getIntent().getStringExtra("educationSubPhaseId");
                        phaseFragment = NewTrainPhaseFragment.newInstance(
                                NewTrainDetailActivity.this.newTrain, Utility.parseLongSafe(sid));
                        fragments.add(phaseFragment);
                        pageTitles.add("计划");
                    } else {
                        phaseFragment.refreshTrain(NewTrainDetailActivity.this.newTrain);
                    }
                    // On the first response, this adds the second title before setupViewPager adds
                    // the matching description fragment, so both lists end at the same length.
                    if (descFragment == null) {
                        pageTitles.add("简介");
                        setupViewPager();
                    }
                }
            }
        });
    }

    private void setupViewPager() {
        // The description fragment takes its text from the training loaded at that moment; later
        // refreshes do not update it.
        if (descFragment == null) {
            descFragment = DescFragment.newInstance(newTrain.getDescription());
            fragments.add(descFragment);
        }
        // The offscreen limit equals the page count, so both pages stay created while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.P;
    }

    /**
     * Collapses the header; does nothing while mAppBarLayout is unbound.
     */
    public void collapseAppBar() {
        if (mAppBarLayout != null) {
            mAppBarLayout.setExpanded(false);
        }
    }

    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        // The id may arrive as a string or a long extra. The string form is tried first, and when
        // it yields 0 the long extra is read instead.
        trainId = Utility.parseLongSafe(getIntent().getStringExtra("id"));
        if (trainId == 0L) {
            trainId = getIntent().getLongExtra("id", 0L);
        }
        if (trainId == 0L) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("培训详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newTrain = null;
        if (fragments != null) {
            fragments.clear();
        }
        if (pageTitles != null) {
            pageTitles.clear();
        }
        phaseFragment = null;
        descFragment = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts and plan reflect the latest server data each time
        // the screen returns to the front.
        loadTrainDetail(!hasResumed, trainId);
        hasResumed = true;
    }

}

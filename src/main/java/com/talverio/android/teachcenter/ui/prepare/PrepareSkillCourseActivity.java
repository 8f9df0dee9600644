/*
 * Lets the user pick the skill categories for one class room, subject and day, with one tab page
 * per top-level skill. onInitViews reads the three ids from the intent. loadPlans fetches the
 * saved selection, and only afterwards does loadLevels fetch the levels, so every page fragment
 * receives the plans. The pages report each check or uncheck through onCategoryToggled, which
 * keeps selectedCategories per page index and updates that tab's badge. The 完成 button flattens
 * that map and saves it, closing the screen on success.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.SkillCategory;
import com.talverio.android.teachcenter.bean.old.SkillCategory1Level;
import com.talverio.android.teachcenter.bean.old.SkillPlanPrepare;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.widget.BadgeTabLayout;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑备课展示的技能课程
 */
public class PrepareSkillCourseActivity extends BaseActivity implements PrepareSkillCourseFragment.OnItemSelectedOrRemoveListener {
    private ViewPager viewPager;
    private BadgeTabLayout tabLayout;
    private View emptyView;

    private long subjectId;
    private long classRoomId;
    private long day;

    /**
     * Same list the pager titles come from; index i is page i and tab i.
     */
    private List<SkillCategory1Level> levels;
    /**
     * The selected skills
     */
    private List<SkillPlanPrepare> plans;

    /**
     * Key is the page index, value is the selected items of that page
     */
    private Map<Integer, List<SkillCategory>> selectedCategories;

    @Override
    protected int getLayoutId() {
        return R.layout.H0;
    }

    public void closeActivity(View view) {
        finish();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        String title = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(title)) {
            setTitleText("选择上课内容");
        } else {
            setTitleText(title);
        }
        subjectId = getIntent().getLongExtra("subjectId", 0);
        // If there is no long extra, the value is read as a numeric string; a non-numeric string
        // throws when parsed.
        if (subjectId == 0 && !TextUtils.isEmpty(getIntent().getStringExtra("subjectId"))) {
            subjectId = Long.parseLong(getIntent().getStringExtra("subjectId"));
        }
        // A non-positive subject closes the screen before any request is made.
        if (subjectId <= 0) {
            finish();
            return;
        }

        classRoomId = getIntent().getLongExtra("classRoomId", 0);
        // Here the string fallback is parsed without an empty check, so a zero long extra with no
        // string extra makes Long.parseLong throw; the same holds for day below.
        if (classRoomId == 0) {
            classRoomId = Long.parseLong(getIntent().getStringExtra("classRoomId"));
        }

        day = getIntent().getLongExtra("day", 0);
        if (day == 0) {
            day = Long.parseLong(getIntent().getStringExtra("day"));
        }

        // Starts the plans-then-levels load chain.
        loadPlans();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setDisplayHomeAsUp(false);
        tabLayout = findViewById(R.id.t4);
        viewPager = findViewById(R.id.y7);
        emptyView = findViewById(R.id.o5);

        setRightText("完成");

        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing has been toggled or seeded yet, so there is nothing to save.
                if (selectedCategories == null) {
                    return;
                }
                List<SkillCategory> items = new ArrayList<>();
                for (List<SkillCategory> values : selectedCategories.values()) {
                    if (!values.isEmpty()) {
                        items.addAll(values);
                    }
                }
                // An empty selection sends no request and leaves the screen open.
                if (items.isEmpty()) {
                    return;
                }

                // The list mixes real categories checked on the pages with the type -100
                // placeholders seeded from saved plans, which carry only a dataId.
                TCRemote.saveSkillPlanPrepares(getHostActivity(), classRoomId, subjectId, day, items, new INetCallBack<Object>() {
                    @Override
                    public void onResult(ResponseData responseData, Object result) {
                        // On failure the screen stays open with the selection intact.
                        if (responseData.isSuccess()) {
                            showToast("操作成功");
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCategoryToggled(SkillCategory category) {
        if (selectedCategories == null) {
            selectedCategories = new HashMap<>();
        }

        // The toggle is filed under the page on screen, which relies on the event coming from the
        // visible fragment.
        int currentIndex = viewPager.getCurrentItem();
        List<SkillCategory> currentPageValues = selectedCategories.get(currentIndex);
        if (currentPageValues == null) {
            currentPageValues = new ArrayList<>();
            selectedCategories.put(currentIndex, currentPageValues);
        }
        // A check appends without looking for duplicates. An uncheck first removes the seeded
        // placeholder with the same dataId, then the category object itself. For example, on a
        // page seeded with a placeholder for dataId 101, unchecking child 101 removes the
        // placeholder, remove(category) finds nothing, and the badge drops from 1 to 0.
        if (category.isChecked()) {
            currentPageValues.add(category);
        } else {
            int index = findCategoryIndex(currentPageValues, category.getDataId());
            if (index >= 0) {
                currentPageValues.remove(index);
            }
            currentPageValues.remove(category);
        }
        // The badge counts the entries in the list, placeholders included.
        tabLayout.setBadgeCount(currentIndex, currentPageValues.size());
    }

    /**
     * Matches only placeholders created by initSelectedCategories, since those are the entries
     * with type -100; returns -1 when none has the dataId.
     */
    private int findCategoryIndex(List<SkillCategory> source, long dataId) {
        for (int i = 0; i < source.size(); i++) {
            SkillCategory category = source.get(i);
            if (dataId == category.getDataId() && category.getType() == -100) {
                return i;
            }
        }
        return -1;
    }

    private void loadPlans() {
        TCRemote.getSkillPlanPrepares(getHostActivity(), classRoomId, subjectId, day, new INetCallBack<List<SkillPlanPrepare>>() {
            @Override
            public void onResult(ResponseData responseData, List<SkillPlanPrepare> data) {
                // plans is set only on success, but loadLevels runs either way, so a failed plans
                // request still shows the pages with nothing pre-selected.
                if (responseData.isSuccess()) {
                    plans = data;
                }
                loadLevels();

            }
        });
    }

    private void loadLevels() {
        TCRemote.getSkillCategoryLevels(this, subjectId, new INetCallBack<List<SkillCategory1Level>>() {
            @Override
            public void onResult(ResponseData responseData, List<SkillCategory1Level> data) {
                // On failure nothing is shown or hidden; an empty success shows the empty view and
                // hides the tabs.
                if (responseData.isSuccess()) {
                    if (data == null || data.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                        return;
                    }
                    levels = data;
                    SkillCategoryAdapter adapter = new SkillCategoryAdapter(getSupportFragmentManager(), data);
                    // Fragments are added in the order of data, matching the titles the adapter
                    // reads from the same list.
                    for (SkillCategory1Level level : data) {
                        PrepareSkillCourseFragment fragment = PrepareSkillCourseFragment.newInstance(subjectId, level.getSkillId(), PrepareSkillCourseActivity.this);
                        fragment.setPlans(plans);
                        adapter.addFragment(fragment);
                    }
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // Runs after setupWithViewPager so the tabs that receive badges already exist.
                    initSelectedCategories();
                }

            }
        });
    }

    /**
     * 初始化所选择的技能分类
     */
    private void initSelectedCategories() {
        // Without saved plans the map is left as is and the badges stay untouched.
        if (plans == null || plans.isEmpty()) {
            return;
        }
        // 初始化所选择的课程
        if (selectedCategories == null) {
            selectedCategories = new HashMap<>();
        }
        // Each page gets a fresh list of placeholders for the plans whose first equals its
        // skillId, replacing any earlier entry for that index. For example, skillIds [7, 9] and
        // plans (7,101), (9,202), (7,103) give page 0 placeholders 101 and 103 with badge 2, and
        // page 1 placeholder 202 with badge 1.
        for (int i = 0; i < levels.size(); i++) {
            List<SkillCategory> selectedForSkill = new ArrayList<>();
            int count = 0;
            for (int j = 0; j < plans.size(); j++) {
                SkillPlanPrepare plan = plans.get(j);
                if (levels.get(i).getSkillId() == plan.getFirst()) {
                    count++;
                    SkillCategory category =  new SkillCategory();
                    category.setChecked(true);
                    category.setType(-100);
                    category.setDataId(plan.getSecond());
                    selectedForSkill.add(category);
                }
            }
            selectedCategories.put(i, selectedForSkill);
            tabLayout.setBadgeCount(i, count);
        }
    }

    /**
     * Serves fragments built up front in addFragment order instead of creating them in getItem;
     * loadLevels adds all of them before calling setAdapter.
     */
    public class SkillCategoryAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<SkillCategory1Level> levels;

        SkillCategoryAdapter(FragmentManager fm, List<SkillCategory1Level> levels) {
            super(fm);
            this.levels = levels;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are never destroyed; the fragments stay in the list.
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles index the levels list, so it must hold at least as many entries as there are
            // fragments.
            return levels.get(position).getName();
        }

    }
}

/*
 * Shows a member's record: a header with avatar, name and mobile, and two tabs ("人事信息" and "假勤信息")
 * in a ViewPager backed by PersonnelInfoFragment and PunchInfoFragment. Both fragments get the
 * "longData" data id and the "id" record id from the intent. The header is not filled from the
 * intent; PersonnelInfoFragment reports the name, avatar URL and mobile through its update
 * listener, which calls updateHeader. Tab selection and page changes are wired in both directions
 * so the two stay in step.
 */
package com.smart.android.workbench.ui;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员档案
 */
public class MemberRecordInfoActivity extends BaseActivity {

    @BindView(R2.id.tvname)
    TextView tvname;
    @BindView(R2.id.tvmobile)
    TextView tvmobile;
    @BindView(R2.id.ivlogo)
    ImageView ivlogo;

    @BindView(R2.id.tab)
    TabLayout tab;
    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    /**
     * Both default to 0 when the extras are missing.
     */
    private long dataId, recordId;
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * A non-empty URL loads a circular image; otherwise an avatar is generated from the name at 55
     * dp converted to pixels.
     */
    private void updateHeader(String personName, String largeUrl, String mobile) {
        if (!TextUtils.isEmpty(largeUrl)) {
            ImageLoader.loadCircle(getHostActivity(), largeUrl, ivlogo);
        } else {
            ivlogo.setImageBitmap(RongGenerate.generateAvatar(personName, DisplayUtil.dip2px(ivlogo.getContext(), 55), 20));
        }
        tvname.setText(personName);
        tvmobile.setText(mobile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("档案详情");
        dataId = getIntent().getLongExtra("longData", 0);
        recordId = getIntent().getLongExtra("id", 0);
        // Without a data id, the tabs, pager and fragments are never set up and the header stays
        // empty.
        if (dataId == 0) return;

        tab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        titles = new ArrayList<>();
        titles.add("人事信息");
        titles.add("假勤信息");

        fragments = new ArrayList<>();
        fragments.add(PersonnelInfoFragment.newInstance(dataId, recordId));
        fragments.add(PunchInfoFragment.newInstance(dataId, recordId));

        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not tear down
        // the other page.
        viewpager.setOffscreenPageLimit(2);

        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The adapter may return a fragment the FragmentManager already holds, for example
                // after a restore, instead of the one from the list, so the listener goes on
                // whichever instance is actually shown.
                Object item = super.instantiateItem(container, position);
                if (item instanceof PersonnelInfoFragment) {
                    ((PersonnelInfoFragment) item).setUpdateListener((personName, largeUrl, mobile) -> updateHeader(personName, largeUrl, mobile));
                }
                return item;
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator along when the user swipes between pages.
                tab.setScrollPosition(position, 0, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setupWithViewPager also builds the tabs from getPageTitle.
        tab.setupWithViewPager(viewpager);

        // Hooks the list's first instance right away as well; instantiateItem sets the listener
        // again on whichever instance the pager actually uses.
        if (fragments != null && !fragments.isEmpty()) {
            if (fragments.get(0) instanceof PersonnelInfoFragment) {
                ((PersonnelInfoFragment) fragments.get(0)).setUpdateListener((personName, largeUrl, mobile) -> updateHeader(personName, largeUrl, mobile));
            }
        }
    }
}

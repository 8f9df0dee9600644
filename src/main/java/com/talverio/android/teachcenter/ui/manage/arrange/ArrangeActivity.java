/*
 * Hosts the course-arrangement screen: a top selector fragment plus three tabs, one course list
 * per category. The selector reports choices through the event bus, and this activity keeps the
 * latest day and slot in static fields that other classes read directly; ManageCourseAdapter, for
 * example, reads selectedDay when launching a chooser. Registration happens in onCreate and is
 * undone in onDestroy, so events arrive only while the activity exists.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.common.adapter.PagersManagerAdapter;
import com.talverio.android.teachcenter.event.TopSelectEvent;
import com.talverio.android.teachcenter.ui.manage.common.TopSelectFragment;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArrangeActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, ArrangeActivity.class));
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagersManagerAdapter pagerAdapter;
    /**
     * Static, so the last selection outlives this activity instance and is shared across the
     * process; it starts at 0 until the first event arrives.
     */
    public static long selectedDay;//用于保存当前用户选择的id
    public static int selectedSlot;//用于保存当前用户选择的类型
    @Override
    protected int getLayoutId() {
        return R.layout.g0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

    }

    //初始化视图
    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        tabLayout = findViewById(R.id.s4);
        viewPager = findViewById(R.id.v7);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TopSelectFragment topSelectFragment = TopSelectFragment.Companion.newInstance(2, true);
        transaction.add(R.id.j2, topSelectFragment, "TopSelect");
        transaction.commit();

        // 10011 蒙氏探索，10012 运动课程，10013 特色课程
        pagerAdapter = new PagersManagerAdapter(getSupportFragmentManager(), Arrays.asList("蒙氏探索", "运动课程", "特色课程"));
        // The fragment order must match the titles above, because the adapter pairs them by
        // position: tab 0 loads 10011, tab 1 loads 10012 and tab 2 loads 10013.
        pagerAdapter.setFragments(Arrays.asList(ManageCourseFragment.newInstance(10011),ManageCourseFragment.newInstance(10012),ManageCourseFragment.newInstance(10013)));

        // A limit of 3 keeps all three category pages alive, so switching tabs does not recreate
        // their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTime(TopSelectEvent event){
        // The handler runs on the main thread, so the statics are written on the same thread that
        // reads them when a course row is clicked.
        selectedDay = event.getSelectId();
        selectedSlot = event.getSelectType();
    }
}

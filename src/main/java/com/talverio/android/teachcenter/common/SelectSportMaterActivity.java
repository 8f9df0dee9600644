/*
 * A two-tab screen for choosing a sport for a record. Tab 0 lists planned sports and tab 1 lists
 * course sports, each a SelectSportMaterFragment that reports taps back to this activity. A picked
 * sport's id, name and image are copied into the RecordBean from the intent, and the record screen
 * is opened through WorkRecordFactory. The add button instead opens SearchSportMaterActivity with
 * the same record and class room id.
 */
package com.talverio.android.teachcenter.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.Sport;
import com.talverio.android.teachcenter.common.adapter.PagersManagerAdapter;
import com.talverio.android.teachcenter.common.work.WorkRecordFactory;

import java.util.Arrays;

public class SelectSportMaterActivity extends BaseActivity implements SelectSportMaterFragment.SelectSportListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PagersManagerAdapter pagerAdapter;

    private RecordBean record;
    private long classRoomId;

    /**
     * The "obj" and "classRoomId" keys are read back in initViewsAndBind. A missing class room id
     * becomes 0.
     */
    public static void start(Context context, long classRoomId, RecordBean r) {
        Intent intent = new Intent(context, SelectSportMaterActivity.class);
        intent.putExtra("obj", r);
        intent.putExtra("classRoomId", classRoomId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.r;
    }

    @Override
    public void onSportPicked(Sport sport) {
        if(record==null){return;}
        record.setRealiaMatterId(sport.getSportId());
        record.setRealiaMatterName(sport.getRealiaMatterName());
        record.setRealiaImage(sport.getRealiaImage());
        com.talverio.android.teachcenter.common.work.RecordHelperKt.hideSoftInput(this);
        WorkRecordFactory.startRecordActivity(this,record);
    }

    public void closeActivity(View view) {
        finish();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("添加运动");
        setDisplayHomeAsUp(false);
        tabLayout = (TabLayout) this.findViewById(R.id.s4);
        viewPager = (ViewPager) this.findViewById(R.id.v7);
        this.findViewById(R.id.K2).setOnClickListener(v -> onAddClick(v));
        record = (RecordBean) getIntent().getSerializableExtra("obj");
        classRoomId = getIntent().getLongExtra("classRoomId", 0);
        // Title order must match the fragment order below: type 0 is planned sports and type 1 is
        // course sports.
        pagerAdapter = new PagersManagerAdapter(getSupportFragmentManager(), Arrays.asList("计划中", "运动课程"));
        SelectSportMaterFragment fragmentCurr = SelectSportMaterFragment.newInstance(0, classRoomId);
        SelectSportMaterFragment fragmentEnd = SelectSportMaterFragment.newInstance(1, classRoomId);
        fragmentCurr.setSelectSportListener(this);
        fragmentEnd.setSelectSportListener(this);
        pagerAdapter.setFragments(Arrays.<Fragment>asList(fragmentCurr, fragmentEnd));
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // reload them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onAddClick(View v) {
        com.talverio.android.teachcenter.common.work.RecordHelperKt.hideSoftInput(this);
        // The search screen edits the same serialized record values, not this activity's instance.
        SearchSportMaterActivity.start(this, record, classRoomId);
    }
}

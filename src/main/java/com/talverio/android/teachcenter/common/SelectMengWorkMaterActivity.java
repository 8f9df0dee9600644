/*
 * A tabbed screen for choosing a realia matter to attach to a record. It fetches the realia types
 * for the class room, builds one SelectMengWorkFragment page per type, and links the pager to the
 * badge tab layout. A failed, null or empty response shows the empty view instead. A matter can
 * come from a checked item in any page, through onModelChecked, or from the search screen opened
 * by the title bar's right icon, returned in onActivityResult under request code 4106. Either path
 * copies its id, name and image into the intent's RecordBean and opens the record screen through
 * WorkRecordFactory without finishing this one.
 */
package com.talverio.android.teachcenter.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.old.RealiaType;
import com.talverio.android.teachcenter.common.work.WorkRecordFactory;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.manage.common.search.SearchRealiaActivity;
import com.talverio.android.teachcenter.ui.prepare.ChooseEducationFragment;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;
import com.talverio.android.teachcenter.widget.BadgeTabLayout;
import com.xz.android.net.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMengWorkMaterActivity extends BaseActivity implements ChooseEducationFragment.OnChooseNumListener {


    private ViewPager viewPager;
    private BadgeTabLayout tabLayout;
    private FragmentManager fragmentManager;
    String[] titles;
    private CourseManagerAdapter pagerAdapter;

    private RecordBean record;

    /**
     * No code here reads or writes this map.
     */
    private Map<String, Map<String, RealiaThreeModel>> modelHashMap = new HashMap<>();

    @BindView(R.id.o5)
    View mEmpty;

    /**
     * The "obj" and "classRoomId" keys are read back in onInitViews and loadRealiaTypes.
     */
    public static void start(Context context, long classRoomId, RecordBean recordBean) {
        Intent intent = new Intent(context, SelectMengWorkMaterActivity.class);
        intent.putExtra("obj", recordBean);
        intent.putExtra("classRoomId", classRoomId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q;
    }

    public void closeActivity(View view) {
        finish();

    }

    /**
     * Runs on every toggle from a page, including unchecks, because chk is not tested. It
     * dereferences record without a null check, unlike onAddClick.
     */
    @Override
    public void onModelChecked(boolean chk, RealiaThreeModel realiaThreeModel) {
         record.setRealiaMatterId(realiaThreeModel.getRealiaMatterId());
         record.setRealiaMatterName(realiaThreeModel.getRealiaMatterName());
         record.setRealiaImage(realiaThreeModel.getRealiaImage());
        com.talverio.android.teachcenter.common.work.RecordHelperKt.hideSoftInput(this);
        WorkRecordFactory.startRecordActivity(SelectMengWorkMaterActivity.this, record);
    }


    @Override
    public void onInitViews() {
        super.onInitViews();
        record = (RecordBean) getIntent().getSerializableExtra("obj");
        // The response callback uses viewPager, tabLayout and fragmentManager, so initViewsAndBind
        // must have assigned them before the result arrives.
        loadRealiaTypes();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("添加工作");
        setDisplayHomeAsUp(false);
        setRightIcon(R.drawable.N0);
        setRightEnabled(true);
        setRightClickListener((v) -> {
            onAddClick(v);
        });
        fragmentManager = this.getSupportFragmentManager();
        viewPager = (ViewPager) this.findViewById(R.id.y7);
        tabLayout = (BadgeTabLayout) this.findViewById(R.id.t4);
    }

    private void loadRealiaTypes() {
        com.talverio.android.teachcenter.common.work.RecordHelperKt.hideSoftInput(this);
        long classRoomId = getIntent().getLongExtra("classRoomId", 0L);
        // The true flag and the class room id come straight from the caller. A missing extra sends
        // 0.
        TCRemote.listRealiaTypes(this, classRoomId, true, (responseData, realiaTypes) -> onRealiaTypesLoaded(responseData, realiaTypes));


    }

    private void onRealiaTypesLoaded(ResponseData responseData, List<RealiaType> realiaTypes) {
        if (responseData.isSuccess()) {
            if (realiaTypes != null) {
                if (realiaTypes.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // The adapter stores this same array, so filling the titles in the loop after
                // constructing the adapter is enough for getPageTitle.
                titles = new String[realiaTypes.size()];
                pagerAdapter = new CourseManagerAdapter(fragmentManager, titles);
                long id = 0;
                // getSingleStuId returns a boxed Long. Pages get 0 when the record has no single
                // student.
                if (record.getSingleStuId() != null) {
                    id = record.getSingleStuId();
                }
                for (int i = 0; i < realiaTypes.size(); i++) {
                    RealiaType realiaType = realiaTypes.get(i);
                    titles[i] = realiaType.getName();
                    // Passing i as the page index lets the fragment report counts against the
                    // matching tab.
                    SelectMengWorkFragment pageFragment = SelectMengWorkFragment.newInstance(id, realiaType.getRealiaType(), i);
                    pageFragment.setOnChooseNumListener(this);
                    pagerAdapter.addFragment(pageFragment);

                }
                viewPager.setAdapter(pagerAdapter);
                // setupWithViewPager builds the tabs from the adapter's page titles, so it must
                // follow setAdapter.
                tabLayout.setupWithViewPager(viewPager);

            } else {
                mEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            mEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the search screen with an empty preselection. The chosen matter comes back through
     * onActivityResult under request code 4106.
     */
    private void onAddClick(View v) {
        if (record == null) {
            return;
        }
        Long stuId = record.getSingleStuId();
        com.talverio.android.teachcenter.common.work.RecordHelperKt.hideSoftInput(this);
        ChooseRealiaActivity.Choose choice = new ChooseRealiaActivity.Choose(new ArrayList<>());
        SearchRealiaActivity.startSearch(this, 100014, stuId, 4106, choice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 4106 that carries a RealiaThreeModel under "obj" updates
        // the record. Anything else is dropped silently.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4106) {
                if (data == null) {
                    return;
                }
                RealiaThreeModel realiaThreeModel = (RealiaThreeModel) data.getSerializableExtra("obj");
                if (realiaThreeModel == null) {
                    return;
                }
                record.setRealiaMatterId(realiaThreeModel.getRealiaMatterId());
                record.setRealiaMatterName(realiaThreeModel.getRealiaMatterName());
                record.setRealiaImage(realiaThreeModel.getRealiaImage());
                com.talverio.android.teachcenter.common.work.RecordHelperKt.hideSoftInput(SelectMengWorkMaterActivity.this);
                WorkRecordFactory.startRecordActivity(SelectMengWorkMaterActivity.this, record);
            }
        }
    }

    @Override
    public void onCountChanged(int index, int num) {


    }

    @Keep
    public static class Choose implements Serializable {
        private List<RealiaThreeModel> datas;

        public Choose(List<RealiaThreeModel> datas) {
            this.datas = datas;
        }

        public List<RealiaThreeModel> getDatas() {
            return datas;
        }


    }

    /**
     * Pages are served in the order addFragment was called, and titles is indexed by the same
     * position. The array must therefore hold at least as many titles as there are fragments.
     */
    public class CourseManagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public CourseManagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;

        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            this.fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}

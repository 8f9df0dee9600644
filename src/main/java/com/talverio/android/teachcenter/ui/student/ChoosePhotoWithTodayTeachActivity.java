/*
 * Lets a user pick student photos from two tabbed grids and returns the picks to the fragment that
 * launched it. The launcher's list arrives in the intent, is filtered to photos that have a URL,
 * and becomes the shared selection. Each tab's list fragment reports its whole selection through a
 * listener that replaces the shared list. Switching tabs pushes the shared list into the tab now
 * shown, so both tabs agree. The toolbar's right button finishes the screen and returns the
 * selection with RESULT_OK only when it is not empty.
 */
package com.talverio.android.teachcenter.ui.student;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.old.StudentPhoto;

import java.util.ArrayList;

public class ChoosePhotoWithTodayTeachActivity extends BaseActivity {

    @BindView(R2.id.s4)
    TabLayout mTabLayout;
    @BindView(R2.id.y7)
    ViewPager mViewPager;
    private long classRoomId;
    private long subjectId;
    private long contentId;
    private ChoosePhotoWithTodayTeachListFragment todayFragment;
    private ChoosePhotoWithTodayTeachListFragment allDayFragment;
    private String tabTitle="";
    /**
     * The shared selection for both tabs: each onChoose replaces it, and the tab listener and the
     * right button read it.
     */
    private ArrayList<StudentPhoto> selectedPhotos = new ArrayList<>();

    /**
     * Starts for result with request code 4106, so the caller's onActivityResult must check that
     * code. str becomes the first tab's title and selectedPhotos seeds the selection.
     */
    public static void start(Fragment fragment, long classRoomId, long subjectId, String str,ArrayList<StudentPhoto> selectedPhotos) {
        Intent intent = new Intent(fragment.getActivity(), ChoosePhotoWithTodayTeachActivity.class);
        intent.putExtra("class_Room_Id", classRoomId);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("listData", selectedPhotos);
        intent.putExtra("str", str);
        fragment.startActivityForResult(intent, 4106);
    }

    /**
     * 更新确定按钮状态；有选中时显示「完成」，无选中时显示「取消」
     */
    private void updateConfirmButton() {
        if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
            setRightText("完成");
        } else {
            setRightText("取消");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The listData extra must be present, because the loop below iterates the list directly.
        ArrayList<StudentPhoto> list = (ArrayList<StudentPhoto>) getIntent().getSerializableExtra("listData");
        classRoomId = getIntent().getLongExtra("class_Room_Id", 0);
        subjectId = getIntent().getLongExtra("subject_id", 0);
        contentId = getIntent().getLongExtra("id", 0);
        tabTitle = getIntent().getStringExtra("str");
        //只包含有图片的StudentPhoto
        for (StudentPhoto photo : list) {
            // Null entries and photos with an empty URL are dropped; for example, one photo with a
            // URL and one without seeds a selection of one.
            if (photo != null && !TextUtils.isEmpty(photo.getUrl())) {
                selectedPhotos.add(photo);
            }
        }
        // Sets the button text to match the seeded selection before any tab reports.
        updateConfirmButton();
        // FragmentStatePagerAdapter calls getItem lazily, so todayFragment and allDayFragment stay
        // null until their page is first built, which is why the tab listener checks them.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                if (i == 0) {
                    // The first tab filters by the launched subjectId, while the second passes 0
                    // in its place; both use the same classRoomId and contentId.
                    todayFragment = ChoosePhotoWithTodayTeachListFragment.newInstance(classRoomId, contentId, subjectId, selectedPhotos);
                    todayFragment.setChooseListener(new ChoosePhotoWithTodayTeachListFragment.OnChooseListener() {
                        @Override
                        public void onChoose(ArrayList<StudentPhoto> studentPhotos) {
                            // The fragment always reports its full selection, so the shared list
                            // is replaced rather than merged.
                            selectedPhotos.clear();
                            for (StudentPhoto photo : studentPhotos) {
                                selectedPhotos.add(photo);
                            }
                            updateConfirmButton();
                        }
                    });
                    return todayFragment;
                } else {
                    allDayFragment =
                            ChoosePhotoWithTodayTeachListFragment.newInstance(classRoomId, contentId, 0, selectedPhotos);
                    allDayFragment.setChooseListener(studentPhotos -> {
                        selectedPhotos.clear();
                        for (StudentPhoto photo : studentPhotos) {
                            selectedPhotos.add(photo);
                        }
                        updateConfirmButton();
                    });
                    return allDayFragment;
                }
            }


            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return tabTitle;
                } else {
                    return "全天";
                }
            }
        });
        // setupWithViewPager takes the tab titles from getPageTitle: the passed str for the first
        // tab and 全天 for the second.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Brings the newly shown tab in line with picks made in the other tab. A tab not
                // built yet receives the shared list through newInstance when getItem creates it.
                if (tab.getPosition() == 0) {
                    if (todayFragment != null) {
                        todayFragment.updateSelectedPhotos(selectedPhotos);
                    }
                } else {
                    if (allDayFragment != null) {
                        allDayFragment.updateSelectedPhotos(selectedPhotos);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        setRightText("取消");
        setRightEnabled(true);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays enabled and also acts as cancel: with nothing selected it
                // finishes without setting a result, so the caller gets Android's default canceled
                // result.
                if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                    Intent data = new Intent();
                    data.putExtra("listData", selectedPhotos);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
        setTitleText("添加照片");
    }
}

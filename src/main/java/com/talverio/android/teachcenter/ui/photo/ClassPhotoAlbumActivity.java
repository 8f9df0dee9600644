/*
 * Hosts a class's albums as two ViewPager tabs: page 0 is the custom-album fragment (type 100) and
 * page 1 is the student-album fragment (type 101). Both get the class id from the "id" extra. The
 * toolbar's right button toggles edit mode on the page-0 fragment and switches its own label
 * between the two states. Tab selection shows that button only while page 0 is selected.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;

public class ClassPhotoAlbumActivity extends BaseActivity {
    @BindView(R.id.s4)
    TabLayout mTabLayout;
    @BindView(R.id.y7)
    ViewPager mViewPager;

    /**
     * The only link between the toolbar and the page-0 fragment. It is reassigned each time the
     * pager creates or restores that page.
     */
    private ClassDefindedAlbumFragment albumFragment;

    public static void start(Context context, long classRoomId) {
        Intent intent = new Intent(context, ClassPhotoAlbumActivity.class);
        intent.putExtra("id", classRoomId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // Keeps the custom-album fragment so the toolbar edit button can reach it. It
                    // is set when the pager creates or restores page 0, so it can be null before
                    // that.
                    return albumFragment = ClassDefindedAlbumFragment.newInstance(100,
                            getIntent().getLongExtra("id", 0));
                }
                return ClassDefindedAlbumFragment.newInstance(101,
                        getIntent().getLongExtra("id", 0));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentStatePagerAdapter can restore page 0 from saved state without calling
                // getItem, so the fragment is also captured here to keep albumFragment pointing at
                // the live instance.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    albumFragment = (ClassDefindedAlbumFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "自定义相册";
                }
                return "学生相册";
            }
        });
        // The tabs take their labels from getPageTitle, which returns the custom-album title for
        // position 0 and the student-album title for any other position.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the custom-album page has an edit mode, so the right button is hidden on
                // the student tab.
                setRightVisible(tab.getPosition() == 0);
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
        setTitleText("班级相册");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set from the state before the toggle. Tapping while not editing
                // switches edit mode on and shows "完成"; tapping again switches it off and shows
                // "编辑".
                if (albumFragment != null) {
                    if (albumFragment.isEditMode()) {
                        setRightText("编辑");
                    } else {
                        setRightText("完成");
                    }
                    albumFragment.setEditMode(!albumFragment.isEditMode());
                }
            }
        });

        // Page 0 is selected at start, so the button starts visible in the not-editing state.
        setRightText("编辑");
        setRightVisible(true);
    }
}

/*
 * Screen with one tab per teaching-aid type of the selected room. onInitViews requests the type
 * list through TCRemote, and onToolsLoaded creates a ToolFragment per type in a pager linked to
 * the tab strip; that step relies on the pager and tab views that initViewsAndBind finds. A failed
 * request, a null list or an empty list shows the empty view instead. The title-bar search icon
 * opens the search screen, and the add button opens the tool editor with no existing tool.
 */
package com.talverio.android.teachcenter.ui.manage.tool;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.RealiaType;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.common.search.SearchActivity;
import com.talverio.android.teachcenter.widget.BadgeTabLayout;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolActivity extends BaseActivity {

    @BindView(R.id.nodata)
    View mEmpty;
    private ViewPager viewPager;
    private BadgeTabLayout tabLayout;
    private CourseManagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * One title per type, in list order; the pager adapter holds this same array, which is filled
     * only after the adapter is created.
     */
    String[] tabTitles;
    private TextView addButton;

    private HashMap<String, ToolFragment> fragmentHashMap = new HashMap<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ToolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_field;
    }

    public void closeActivity(View view) {
        finish();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        loadTools();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("自定义教具");
        setRightIcon(R.drawable.search_a0);
        setRightClickListener(this::onSearchClick);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.content);
        tabLayout = (BadgeTabLayout) findViewById(R.id.tab_layout);
        addButton = (TextView) findViewById(R.id.add);
        addButton.setText("+新增自定义教具");

        addButton.setOnClickListener(this::onAddClick);


    }


    private void onAddClick(View view) {
        startAddTool();
    }

    private void startAddTool() {
        // Code 11001 with a null name and null tool opens the editor with no existing tool,
        // whereas a tap in ToolAdapter sends 11002 with a tool.
        ToolEditActivity.start(this, 11001, null, null);
    }

    private void loadTools() {
        showLoading();
        // The room is read from SelectIdPicker at load time; the loading indicator is shown before
        // the request and onToolsLoaded receives the result.
        TCRemote.listRealiaTypes(this, SelectIdPicker.instance.getSelectedRoomId(), false, this::onToolsLoaded);
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void openSearch() {
        SearchActivity.startSearch(this, 10004, false, 0, false);
    }

    private void onToolsLoaded(ResponseData responseData, List<RealiaType> realiaTypes) {
        if (responseData.isSuccess()) {
            if (realiaTypes != null) {
                if (realiaTypes.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // The array is sized, handed to the adapter and only then filled; this works
                // because getPageTitle reads it on demand. For example, 3 types give titles and
                // fragments at indices 0 to 2.
                tabTitles = new String[realiaTypes.size()];
                pagerAdapter = new CourseManagerAdapter(fragmentManager, tabTitles);
                for (int i = 0; i < realiaTypes.size(); i++) {
                    RealiaType type = realiaTypes.get(i);
                    tabTitles[i] = type.getName();
                    ToolFragment fragment = ToolFragment.newInstance(type.getRealiaType());
                    pagerAdapter.addFragment(fragment);
                }
                // The adapter is attached only after every fragment is added, so getCount is
                // already final when the pager first asks.
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                mEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps fragments in the order they were added; titles[i] must belong to the fragment at index
     * i.
     */
    public class CourseManagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private List<Fragment> fragments = new ArrayList<>();

        public CourseManagerAdapter(FragmentManager fragmentManager, String[] titles) {
            super(fragmentManager);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Because the superclass is not called, a page's fragment is not detached when it scrolls
         * out of range, so its view stays in place.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept; nothing is destroyed
        }
    }

}

/*
 * Serves pages to a pager from fragments added in order through addFragment, with each page's
 * title read from the constructor's list at the same index.
 */
package com.talverio.android.datacenter.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * pager管理的适配器
 */
public class PagersManagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    /**
     * The raw List is stored as titles without a check; it needs a string at every index below
     * getCount, since getPageTitle indexes it with the page position.
     */
    public PagersManagerAdapter(@NonNull FragmentManager fm, List titles) {
        super(fm);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        // The count follows the fragments, not the titles; fragments added after the pager has
        // read the count need a notifyDataSetChanged call.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Serves a set of Fragments to a ViewPager. The page count comes from the fragment list, and each
 * tab title is read at the same index from the title list given at construction. The pager has no
 * pages until setFragments is called, and the title list must be at least as long as the fragment
 * list.
 */
package com.talverio.android.teachcenter.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagersManagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    private List<Fragment> fragments = new ArrayList<>();


    public PagersManagerAdapter(FragmentManager fm, List titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}

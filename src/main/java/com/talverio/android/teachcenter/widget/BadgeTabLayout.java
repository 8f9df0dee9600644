/*
 * Tab strip that replaces each tab's default view with an inflated layout holding a title label
 * and a badge counter. setupWithViewPager builds these views and records each tab's label and
 * badge by position. After that, setBadgeCount shows or hides a badge, and the layout's own
 * selection callbacks mark the matching label as selected or not. Before setupWithViewPager runs,
 * badge updates and selection callbacks do nothing.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talverio.android.teachcenter.R;

public class BadgeTabLayout extends TabLayout implements TabLayout.BaseOnTabSelectedListener {
    /**
     * Label and badge views for each tab position; this stays null until setupWithViewPager runs,
     * and the null checks below test for that.
     */
    private SparseArray<MyTab> tabHolders;

    public BadgeTabLayout(Context context) {
        super(context);
        // Listens to its own selection events so the custom labels follow the tab state.
        addOnTabSelectedListener(this);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(this);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
    }

    /**
     * A positive count is shown as text, e.g. 3 gives "3"; zero or less hides the badge with
     * INVISIBLE, so it keeps its space. pos must be a tab position registered by
     * setupWithViewPager.
     */
    public void setBadgeCount(int pos, int count) {
        if (tabHolders != null) {
            TextView badge = tabHolders.get(pos).badge;
            if (count > 0) {
                String countText = String.valueOf(count);
                badge.setText(countText);
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onTabSelected(Tab tab) {
        if (tabHolders == null) {
            return;
        }
        int pos = tab.getPosition();
        TextView label = tabHolders.get(pos).label;
        label.setSelected(true);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        if (tabHolders == null) {
            return;
        }
        int pos = tab.getPosition();
        TextView label = tabHolders.get(pos).label;
        label.setSelected(false);
    }

    @Override
    public void onTabReselected(Tab tab) {
        if (tabHolders == null) {
            return;
        }
        int pos = tab.getPosition();
        TextView label = tabHolders.get(pos).label;
        label.setSelected(true);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // The superclass call creates the tabs from the adapter first, so the loop below finds
        // them.
        super.setupWithViewPager(viewPager);
        if (tabHolders == null) {
            tabHolders = new SparseArray<>();
        }
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }
            View badgeTab = LayoutInflater.from(getContext()).inflate(R.layout.layout_badge_tab, null);
            TextView label = (TextView) badgeTab.findViewById(R.id.tv_tab_title);
            TextView badge = (TextView) badgeTab.findViewById(R.id.tv_tab_badge);
            // Reusing the tab text color list lets setSelected on the label switch it to the
            // selected color.
            label.setTextColor(getTabTextColors());
            if (viewPager != null && viewPager.getAdapter() != null) {
                label.setText(viewPager.getAdapter().getPageTitle(i));
            }

            // append falls back to put when the key is not larger than the last key, so calling
            // setup again replaces the entries.
            tabHolders.append(i, new MyTab(label, badge));

            tab.setCustomView(badgeTab);
        }
    }

    private class MyTab {
        TextView label;
        TextView badge;

        public MyTab(TextView label, TextView badge) {
            this.label = label;
            this.badge = badge;
        }
    }
}

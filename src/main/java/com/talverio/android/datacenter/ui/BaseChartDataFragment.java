/*
 * Base for fragments that host a chart: subclasses implement updateChart to redraw for a date list
 * and range, and replaceFragment puts a BaseChartFragment into a container through the child
 * fragment manager.
 */
package com.talverio.android.datacenter.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseFragment;

import java.util.List;

public abstract class BaseChartDataFragment extends BaseFragment {

    /**
     * Receives the dates, the chart state type and the start and end bounds as given; nothing here
     * checks them.
     */
    protected abstract void updateChart(List<Long> dates, int ChartSateType, long startDate, long endDate);

    protected void replaceFragment(int id, BaseChartFragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(id, fragment, "");
        // Allows the swap even after the host has saved its state; if that state is later
        // restored, the swap can be lost.
        ft.commitAllowingStateLoss();
    }
}

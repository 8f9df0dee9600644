/*
 * Base chart fragment that reads a ChartBuilder from the "obj" argument and builds a shared header
 * from it: a title row, an optional click icon, an optional toggle button and an optional legend
 * list. Subclasses get the builder and these views as protected fields. They override
 * onToggleAction to react to the toggle and call refreshLegend to swap legend items after setup.
 * The view ids used here must exist in each subclass layout; the toggle, click icon and legend
 * views are null-checked, but the title row and title text are not.
 */
package com.talverio.android.datacenter.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.datacenter.bean.ChartBuilder;
import com.talverio.android.datacenter.bean.LegendBean;
import com.talverio.android.datacenter.ui.adapter.LegendAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartFragment extends BaseFragment {

    protected ChartBuilder chartBuilder;

    private LinearLayout titleLayout;
    protected TextView titleView;

    // 图例
    protected RecyclerView legendView;
    /**
     * Backing list owned by legendAdapter; setLegendData refills it in place instead of replacing
     * it, so the adapter keeps seeing the same list.
     */
    protected List<LegendBean> legendList;
    protected LegendAdapter legendAdapter;

    // 切换
    protected View toggleView;

    protected ImageView clickIcon;


    /**
     * Only forwards to onToggleAction; the clicked view is not used.
     */
    private void onToggleClick(View view) {
        /**
         * 切换
         */
        onToggleAction();
    }

    /**
     * Empty by default, so the toggle does nothing unless a subclass overrides this.
     */
    protected void onToggleAction() {

    }

    @Override
    protected void initViewsAndBind(View root) {
        super.initViewsAndBind(root);

        titleLayout = root.findViewById(R.id.o);
        titleView = root.findViewById(R.id.M);
        toggleView = root.findViewById(R.id.O);
        clickIcon = root.findViewById(R.id.h);

        Bundle bundle = getArguments();
        // Falls back to a default ChartBuilder when "obj" holds none, so the rest of setup never
        // has to check the builder for null.
        if ((chartBuilder = (ChartBuilder) bundle.getSerializable("obj")) == null) {
            chartBuilder = new ChartBuilder();
        }

        // The click icon can only appear when there is a title. With an empty title the whole row
        // is hidden whatever the click flag says.
        if (!TextUtils.isEmpty(chartBuilder.getTitle())) {
            titleView.setText(chartBuilder.getTitle());
            titleLayout.setVisibility(View.VISIBLE);
            if (chartBuilder.isEabledClcik()) {
                if (clickIcon != null) {
                    clickIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if (toggleView != null) {
            // Show type 100 shows the toggle and wires it, 101 hides it, and any other value
            // leaves the toggle as the layout declares it.
            if (chartBuilder.getChartShowType() == 100) {
                toggleView.setVisibility(View.VISIBLE);
                toggleView.setOnClickListener(view -> onToggleClick(view));
            } else if (chartBuilder.getChartShowType() == 101) {
                toggleView.setVisibility(View.GONE);
            }
        }

        if (chartBuilder.isEableLegend()) {
            legendView = root.findViewById(R.id.x);
            // Returning here leaves legendList and legendAdapter null; refreshLegend checks for
            // that before touching them.
            if (legendView == null) {
                return;
            }

            legendList = new ArrayList<>();
            legendAdapter = new LegendAdapter(legendList, chartBuilder.getLegendForm(), chartBuilder.isEabledLegendClcik());

            // A positive count gives a grid with that many columns, for example 3 gives three
            // legend items per row. A count of 0 or less gives one horizontal scrolling row.
            if (chartBuilder.getLegendHorizonCount() > 0) {
                legendView.setLayoutManager(new GridLayoutManager(getActivity(), chartBuilder.getLegendHorizonCount()));
            } else {
                legendView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            }
            legendView.setAdapter(legendAdapter);
            legendView.setHasFixedSize(true);
            legendView.setNestedScrollingEnabled(false);
            legendView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int pos, RecyclerView parent) {
                    super.getItemOffsets(outRect, pos, parent);
                    outRect.bottom = DisplayUtil.dpToPx(parent.getContext(), 10);
                    // Every item gets 10 dp below it. Only when the count is exactly 0 (the
                    // single-row form) does each item also get 30 dp on its right, three times the
                    // bottom gap.
                    if (chartBuilder.getLegendHorizonCount() == 0) {
                        outRect.right = outRect.bottom * 3;
                    }
                }
            });
            setLegendData(chartBuilder.getLegendList());
        }
    }

    /**
     * A null list leaves the current items in place, while an empty list clears them. The items
     * are copied into the adapter's own list, then the whole list is redrawn.
     */
    private void setLegendData(List<LegendBean> list) {
        if (list != null) {
            legendList.clear();
            legendList.addAll(list);
            legendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the legend is disabled or its view is missing, because legendView and
     * legendAdapter are then null.
     */
    protected void refreshLegend(List<LegendBean> list) {
        if (legendView == null) {
            return;
        }
        if (legendAdapter == null) {
            return;
        }
        setLegendData(list);
    }

}

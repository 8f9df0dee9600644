/*
 * Shows table entries in a grid whose column count comes from the count argument set by
 * newInstance. Every item gets a 26dp top offset. refreshTables copies new rows into the list
 * given to the adapter and asks it to redraw.
 */
package com.talverio.android.datacenter.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.datacenter.R;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.datacenter.bean.TableBean;
import com.talverio.android.datacenter.ui.adapter.StatisticsTableAdapter;

import java.util.ArrayList;
import java.util.List;

public class GardenStateFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private StatisticsTableAdapter adapter;
    private List<TableBean> tableList;

    public static GardenStateFragment newInstance(int count) {
        GardenStateFragment fragment = new GardenStateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        tableList = new ArrayList<>();
        // Requires arguments from newInstance; any other construction leaves getArguments null
        // here.
        int count = getArguments().getInt("count");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), count));
        // The adapter receives this list object, which refreshTables later fills in place instead
        // of replacing.
        adapter = new StatisticsTableAdapter(tableList, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                //每项顶部间距
                outRect.top = DisplayUtil.dpToPx(parent.getContext(), 26);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_garden_state;
    }


    /**
     * A null or empty list is ignored and the current rows stay; otherwise the rows are replaced,
     * and the redraw happens only once the adapter exists.
     */
    public void refreshTables(ArrayList<TableBean> list) {
        if (list != null && !list.isEmpty()) {
            if (tableList == null) {
                tableList = new ArrayList<>();
            }
            tableList.clear();
            tableList.addAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

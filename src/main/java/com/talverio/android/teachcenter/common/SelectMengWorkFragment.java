/*
 * One tab page that lists realia matters in an expandable list, grouped by RealiaTwo with
 * checkable children. The page's first visible lazy load fetches matters for its type, the
 * picker's id and the student id from its arguments. The result is copied into realiaList, which
 * the adapter shares, and the first group is expanded. Each check walks all groups to count the
 * distinct checked models. It reports that count with the page's tabIndex, then reports the
 * toggled model, to the listener the hosting activity set.
 */
package com.talverio.android.teachcenter.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.old.RealiaTwo;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.prepare.ChooseEducationExtendAdapter;
import com.talverio.android.teachcenter.ui.prepare.ChooseEducationFragment;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMengWorkFragment extends BaseFragment {

    /**
     * Set by the hosting activity through setOnChooseNumListener. When it is null, checks update
     * only the adapter.
     */
    ChooseEducationFragment.OnChooseNumListener listener;

    /**
     * The page's position among the tabs. It is echoed back in onCountChanged so the host knows
     * which tab the count belongs to.
     */
    private int tabIndex;

    private ExpandableListView expandableListView;

    private ChooseEducationExtendAdapter adapter;

    private List<RealiaTwo> realiaList;
    private String keyword;
    private int type;
    private boolean firstLoad = true;
    @BindView(R.id.o5)
    View mEmpty;

    private long id;


    /**
     * The keys "id", "type" and "intData" are read back in initViewsAndBind. The id is a student
     * id, or 0 when the host has none.
     */
    public static SelectMengWorkFragment newInstance(long id, int type, int index) {
        SelectMengWorkFragment pageFragment = new SelectMengWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", type);
        bundle.putInt("intData", index);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        Bundle arg = getArguments();
        id = arg.getLong("id");
        type = arg.getInt("type");
        tabIndex = arg.getInt("intData");
        expandableListView = (ExpandableListView) view.findViewById(R.id.Z1);
        expandableListView.setGroupIndicator(null);
        realiaList = new ArrayList<>();
        // The adapter keeps the same realiaList instance, so onMengWorksLoaded refills this list
        // in place instead of replacing it.
        adapter = new ChooseEducationExtendAdapter(realiaList, true, false);
        expandableListView.setAdapter(adapter);
        adapter.setOnCheckListener((groupPosition, childPosition, chk) -> {
            onMatterChecked(groupPosition, childPosition, chk);

        });


    }

    /**
     * The map is keyed by model id, so checked models sharing an id count once. For example,
     * checked ids 5, 7 and 5 across two groups give a count of 2.
     */
    private void onMatterChecked(int groupPosition, int childPosition, boolean chk) {
        if (listener != null) {
            HashMap<Object, RealiaThreeModel> map = new HashMap<>();
            RealiaTwo realiaTwo = realiaList.get(groupPosition);
            RealiaThreeModel model = realiaTwo.getMatterVOs().get(childPosition);
            for (int i = 0; i < realiaList.size(); i++) {
                List<RealiaThreeModel> models = realiaList.get(i).getMatterVOs();
                for (RealiaThreeModel m : models) {
                    if (m.isCHecked()) {
                        map.put(m.getId(), m);
                    }
                }
            }
            listener.onCountChanged(tabIndex,map.size());
            // The model is read after the adapter toggled it, so isCHecked reflects the new state.
            listener.onModelChecked(model.isCHecked(),model);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.T0;
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstLoad) {
                loadMengWorks();
            }
        }
    }

    private void loadMengWorks() {
        TCRemote.getRealiaMatters(getActivity(), type, SelectIdPicker.instance.getId(), keyword, id, (responseData, realiaTwos) -> onMengWorksLoaded(responseData, realiaTwos));


    }

    /**
     * On failure the previous rows stay. The empty view is still recomputed below, so a failed
     * first load shows it.
     */
    private void onMengWorksLoaded(ResponseData responseData, List realiaTwos) {
        if (responseData.isSuccess()) {
            realiaList.clear();
            if (realiaTwos != null) {
                realiaList.addAll(realiaTwos);
            }
            adapter.notifyDataSetChanged();
            if (!realiaList.isEmpty()) {
                // Only the first group opens by default. The others stay collapsed until tapped.
                expandableListView.expandGroup(0);
            }
        }
        // The empty view is shown while the list is empty and hidden once it has items.
        if (realiaList.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }

    }



    public void setOnChooseNumListener(ChooseEducationFragment.OnChooseNumListener listener) {
        this.listener = listener;
    }

}

/*
 * Shows one tab of grouped items in an expandable list, marks as checked every item whose
 * realiaMatterId appears in the shared Choose selection, and reports per-tab counts to an
 * OnChooseNumListener. newInstance packs id, type, tab position and Choose into arguments, and
 * initViewsAndBind unpacks them, picks the adapter mode and wires the check callback. lazyLoad
 * fetches data once through TCRemote, and onDataLoaded fills the groups list that the adapter
 * reads. A type of -1 keeps only the first group, shows remove icons, and follows ticks made on
 * other tabs through ChooseEducationEvent. The other tabs clear and re-mark their flags when an
 * item of their type is removed.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.old.RealiaTwo;
import com.talverio.android.teachcenter.event.ChooseEducationEvent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseEducationFragment extends BaseFragment  {

    @BindView(R2.id.empty_view)
    View mEmpty;

    private ChooseEducationExtendAdapter adapter;

    private ExpandableListView listView;

    private List<RealiaTwo> groups;
     /**
      * Index of this fragment's tab, passed back in every onCountChanged so the listener can tell
      * which tab's count changed.
      */
     private int tabPosition;

    /**
     * -1 selects the remove-mode tab; any other value goes to the request and is compared with the
     * first three digits of an event model's realiaType.
     */
    private int type;

    /**
     * The shared selection; its data list is read to mark items and is changed in place by
     * updatePlanEvent.
     */
    private ChooseRealiaActivity.Choose choose;

    private long targetId;


    /**
     * 加载数据
     */
    private void loadData() {
        // The response arrives in onDataLoaded; type, the id from SelectIdPicker and targetId go
        // with the request.
        TCRemote.getRealiaList(getActivity(), type, SelectIdPicker.IdSource.getSelectedId(), targetId, this::onDataLoaded);
    }

    /**
     * 数据加载完成
     */
    private void onDataLoaded(ResponseData responseData, List<RealiaTwo> elements) {
        // On failure the old groups are kept and only the empty-view check below runs.
        if (responseData.isSuccess()) {
            groups.clear();
            if (elements != null) {
                // The -1 tab keeps only the first group of the response; other tabs keep all of
                // them.
                if (type == -1 && elements.size() > 0) {
                    groups.add(elements.get(0));
                } else groups.addAll(elements);

                // Every item whose realiaMatterId equals that of any selected entry is checked;
                // flags are only set here, never cleared.
                List<RealiaThreeModel> allList = choose.getDatas();
                if (allList != null && !allList.isEmpty()) {
                    Map<Long, RealiaThreeModel> map = new HashMap<>();
                    for (RealiaTwo realiaTwo : groups) {
                        List<RealiaThreeModel> models = realiaTwo.getMatterVOs();
                        if (models != null && !models.isEmpty()) {
                            for (RealiaThreeModel model : models) {
                                for (RealiaThreeModel model2 : allList) {
                                    if (model2.getRealiaMatterId().longValue() == model.getRealiaMatterId().longValue()) {
                                        model.setCHecked(true);
                                        // Keyed by the selected entry's id, so several loaded
                                        // items matching one entry count once; for example, three
                                        // loaded items matching entries with ids 7 and 9 give a
                                        // count of 2.
                                        map.put((long) model2.getId(), model);
                                    }
                                }
                            }
                        }
                    }
                    // The -1 tab never reports a count from here, and no count is sent when the
                    // selection is empty.
                    if (type != -1) {
                        if (listener != null) {
                            listener.onCountChanged(tabPosition, map.size());
                        }
                    }
                }

            }
            // Refreshes and expands the first group only when there is something to show.
            if (!groups.isEmpty()) {
                adapter.notifyDataSetChanged();
                listView.expandGroup(0);
            }


        }
        // Runs after both success and failure; nothing in this class hides the empty view again
        // once it is shown.
        if (groups.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Arguments are read back in initViewsAndBind under the same keys, with the tab position under
     * "intData".
     */
    public static ChooseEducationFragment newInstance(long id, int type,int tabPosition, ChooseRealiaActivity.Choose choose) {

        ChooseEducationFragment fragment = new ChooseEducationFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putInt("type", type);
        args.putInt("intData",tabPosition);
        args.putSerializable("obj", choose);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViewsAndBind(View rootView) {
        super.initViewsAndBind(rootView);
        Bundle data = getArguments();

        targetId = data.getLong("id");
        type = data.getInt("type");
        tabPosition = data.getInt("intData");
        choose = (ChooseRealiaActivity.Choose) data.getSerializable("obj");

        listView = rootView.findViewById(R.id.expandable_list_view);
        listView.setGroupIndicator(null);
        groups = new ArrayList<>();

        // The -1 tab uses remove mode, with check boxes hidden and delete icons shown; other tabs
        // use tick mode.
        if(type == -1){
            adapter = new ChooseEducationExtendAdapter(groups,true,true);
        }else {
            adapter = new ChooseEducationExtendAdapter(groups);
        }

        listView.setAdapter(adapter);
        // Called after each tick in tick mode; it counts every checked item across all groups and
        // reports the total and the toggled model.
        adapter.setOnCheckListener(new ChooseEducationExtendAdapter.OnCheckListener() {
            @Override
            public void onItemChecked(int groupPosition, int childPosition, boolean isChecked) {
                if (listener != null) {
                    Map<Long, RealiaThreeModel> realiaThreeModelMap = new HashMap<>();
                    // The adapter has already flipped this model's flag, so model.isCHecked() is
                    // its new state.
                    RealiaThreeModel model = groups.get(groupPosition).getMatterVOs().get(childPosition);
                    for (int i = 0; i < groups.size(); i++) {
                        List<RealiaThreeModel> models = groups.get(i).getMatterVOs();
                        for (RealiaThreeModel threeModel : models) {
                            if (threeModel.isCHecked()) {
                                // Keyed by the item's own id, whereas onDataLoaded keys by the
                                // matching selected entry's id.
                                realiaThreeModelMap.put((long) threeModel.getId(), threeModel);
                            }
                        }
                    }
                    if (type != -1) {
                            listener.onCountChanged(tabPosition, realiaThreeModelMap.size());
                        listener.onModelChecked(model.isCHecked(), model);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_education;
    }

    @Override
    protected void lazyLoad(boolean isFirst) {
        // Loads only on the first lazy load, so later calls reuse the groups already loaded.
        super.lazyLoad(isFirst);
        if (isFirst)
            loadData();
    }

    OnChooseNumListener listener;

    public void setOnChooseNumListener(OnChooseNumListener listener) {
        this.listener = listener;
    }

    public interface OnChooseNumListener {
        void onCountChanged(int position, int count);

        void onModelChecked(boolean isChecked,RealiaThreeModel model);
    }

    /**
     * Before refreshing, every flag is cleared so items removed from the new selection lose their
     * check; an empty selection clears every flag and reports a count of zero.
     */
    public void setChoose(ChooseRealiaActivity.Choose choose) {
        this.choose = choose;
        // Before the first load has filled groups, only the selection is stored, and onDataLoaded
        // marks from it later.
        if (groups != null && !groups.isEmpty()) {
            List<RealiaThreeModel> allList = this.choose.getDatas();
            if (allList != null) {
                Map<Long, RealiaThreeModel> map = new HashMap<>();
                for (RealiaTwo realiaTwo : groups) {
                    List<RealiaThreeModel> models = realiaTwo.getMatterVOs();
                    if (models != null && !models.isEmpty()) {
                        for (RealiaThreeModel model : models) {
                            model.setCHecked(false);
                            for (RealiaThreeModel model2 : allList) {
                                if (model2.getRealiaMatterId().longValue() == model.getRealiaMatterId().longValue()) {
                                    model.setCHecked(true);
                                    map.put((long) model2.getId(), model);
                                }
                            }
                        }
                    }

                }
                if (type != -1) {
                    if (listener != null) {
                        listener.onCountChanged(tabPosition, map.size());
                    }
                }
            }

            if (!groups.isEmpty()) {
                adapter.notifyDataSetChanged();
                listView.expandGroup(0);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so tabs that are not on screen still receive
        // events and keep their flags in step.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlanEvent(ChooseEducationEvent event) {
        // Tick events carry selected false with position 1 or 0, and removal events carry selected
        // true with position 0; only the -1 tab handles tick events here.
        if (!event.selected && type == -1) {
            if (event.position == 1) {
                // Adds the ticked model to the shared selection and to the first group, so both
                // hold the same object that the ticking tab shows.
                choose.getDatas().add(event.model);
                // Before the -1 tab has loaded, only the selection is updated.
                if (!groups.isEmpty()) {
                    groups.get(0).getMatterVOs().add(event.model);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An untick removes the first item with an equal id from each group, and the inner
                // break stops after one match per group.
                for (int j = 0; j < groups.size(); j++) {
                    List<RealiaThreeModel> datas = groups.get(j).getMatterVOs();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getId() == event.model.getId()) {
                            datas.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else {
            // On a removal only tabs whose type equals the first three digits of the model's
            // realiaType react; for example, realiaType 1023456 gives 102 and updates the tab of
            // type 102.
            if (event.selected&&type == Integer.parseInt(String.valueOf(event.model.getRealiaType()).substring(0, 3))
                    && event.position == 0) {
                // All flags are cleared first, so the removed item loses its tick when flags are
                // re-marked from the smaller selection.
                for (RealiaTwo realiaTwo : groups) {
                    List<RealiaThreeModel> models = realiaTwo.getMatterVOs();
                    for (RealiaThreeModel model : models) {
                        model.setCHecked(false);
                    }
                }
                // Removes only the first entry with an equal realiaMatterId; Objects.equals
                // compares boxed ids and tolerates null.
                for (int i = 0; i < choose.getDatas().size(); i++) {
                    if (Objects.equals(choose.getDatas().get(i).getRealiaMatterId(), event.model.getRealiaMatterId())) {
                        RealiaThreeModel model = choose.getDatas().get(i);
                        choose.getDatas().remove(model);
                        break;
                    }
                }

                List<RealiaThreeModel> allList = choose.getDatas();
                // Same marking and counting as onDataLoaded, keyed by the selected entry's id.
                if (allList != null && !allList.isEmpty()) {
                    Map<Long, RealiaThreeModel> map = new HashMap<>();
                    for (RealiaTwo realiaTwo : groups) {
                        List<RealiaThreeModel> models = realiaTwo.getMatterVOs();
                        if (models != null && !models.isEmpty()) {
                            for (RealiaThreeModel model : models) {
                                for (RealiaThreeModel model2 : allList) {
                                    if (model2.getRealiaMatterId().longValue() == model.getRealiaMatterId().longValue()) {
                                        model.setCHecked(true);
                                        map.put((long) model2.getId(), model);
                                    }
                                }
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onCountChanged(tabPosition, map.size());
                    }
                }else {
                    // An empty selection means nothing is checked, so zero is reported directly.
                    if (listener != null) {
                        listener.onCountChanged(tabPosition, 0);
                    }
                }

                // Redraws the re-marked flags and expands the first group again.
                if (!groups.isEmpty()) {
                    adapter.notifyDataSetChanged();
                    listView.expandGroup(0);
                }
            }
        }
    }
}

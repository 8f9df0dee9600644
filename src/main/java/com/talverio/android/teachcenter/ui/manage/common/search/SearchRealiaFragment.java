/*
 * Shows realia search results as an expandable list. Groups are RealiaTwo entries and their
 * checkable children are RealiaThreeModel entries. The arguments give the type, student id and
 * current Choose selection, and type 10011 picks the adapter's one-argument constructor while
 * other types use the three-argument form. search clears the list, fetches matches for the student
 * and keyword, and marks children already in the selection as checked. Check events from the
 * adapter go to the registered listener with the model and the number of distinct checked ids.
 */
package com.talverio.android.teachcenter.ui.manage.common.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.old.RealiaTwo;
import com.talverio.android.teachcenter.ui.prepare.ChooseEducationExtendAdapter;
import com.talverio.android.teachcenter.ui.prepare.ChooseRealiaActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRealiaFragment extends BaseFragment {

    /**
     * SearchRealiaFragment_ViewBinding assigns this field. It is toggled opposite listView to show
     * the empty state.
     */
    @BindView(2131428070)
    View mEmpty;

    private ChooseEducationExtendAdapter adapter;
    OnChooseNumListener listener;
    /**
     * The adapter is constructed with this same list object; search clears and refills it in place
     * and then notifies the adapter.
     */
    private List<RealiaTwo> items;
    private ExpandableListView listView;
    private long studentId;
    private int checkedCount;
    private int type;
    private ChooseRealiaActivity.Choose choose;

    public interface OnChooseNumListener {
        void onCountChanged(int position, int count);

        void onItemChecked(boolean isChecked, RealiaThreeModel mModel);
    }

    public static SearchRealiaFragment newInstance(int type, long studentId, ChooseRealiaActivity.Choose choose) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("studentId", studentId);
        args.putSerializable("obj", choose);

        SearchRealiaFragment fragment = new SearchRealiaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        Bundle args = getArguments();

        type = getArguments().getInt("type");
        studentId = getArguments().getLong("studentId");
        type = args.getInt("type");
        choose = (ChooseRealiaActivity.Choose) args.getSerializable("obj");


        // Setting the group indicator to null removes the default expand arrow.
        listView = view.findViewById(R.id.Z1);
        listView.setGroupIndicator(null);

        items = new ArrayList<>();

        if (type == 10011) {
            adapter = new ChooseEducationExtendAdapter(items);
        } else {
            adapter = new ChooseEducationExtendAdapter(items, true, false);
        }

        listView.setAdapter(adapter);
        // Recounts checked children across all groups on every event, keyed by id so duplicates
        // count once. Example: checked children with ids 5, 5 and 7 give a count of 2. Nothing is
        // reported when no listener is set.
        adapter.setOnCheckListener(new ChooseEducationExtendAdapter.OnCheckListener() {
            @Override
            public void onItemChecked(int parentPosition, int childPosition, boolean checked) {
                if (listener != null) {
                    HashMap<Long, RealiaThreeModel> mMap = new HashMap<>();
                    RealiaThreeModel mModel = items.get(parentPosition).getMatterVOs().get(childPosition);
                    for (int i = 0; i < items.size(); i++) {

                        for (RealiaThreeModel realiaThreeModel : items.get(i).getMatterVOs()) {
                            if (realiaThreeModel.isCHecked()) {
                                mMap.put((long) realiaThreeModel.getId(), realiaThreeModel);
                            }
                        }
                    }
                    listener.onCountChanged(checkedCount, mMap.size());
                    // Passes the clicked model's checked state as read at this point, after the
                    // count above.
                    listener.onItemChecked(mModel.isCHecked(), mModel);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.T0;
    }

    @Override
    protected void lazyLoad(boolean isFirstLoad) {
        super.lazyLoad(isFirstLoad);
    }


    /**
     * Clearing and notifying before the request removes old results from view while the new search
     * runs.
     */
    public void search(String keyword) {
        items.clear();
        adapter.notifyDataSetChanged();
        TeachCenterApiManager.getManageApi().getRealiaList(null, studentId, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Observer<StdListResponse<RealiaTwo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showHostLoading();
                    }

                    @Override
                    public void onNext(StdListResponse<RealiaTwo> data) {
                        if (data.isSuccess() && data.getData() != null) {
                            // Results are appended to the list that was just cleared, so it holds
                            // only this search's groups.
                            items.addAll(data.getData().getArray());

                            // Pre-checks every result child whose realiaMatterId matches a model
                            // in the existing selection. The comparison is by long value, so boxed
                            // ids that are equal but distinct objects still match, and both ids
                            // must be non-null to unbox. The count is keyed by the selected
                            // model's id. Example: a selection of ids 3 and 4 that both match
                            // result children reports 2.
                            List<RealiaThreeModel> mModels = choose.getDatas();
                            if (mModels != null && !mModels.isEmpty()) {
                                HashMap<Long, RealiaThreeModel> mMap = new HashMap<>();
                                for (RealiaTwo two : items) {
                                    List<RealiaThreeModel> matterVOs = two.getMatterVOs();
                                    if (matterVOs != null && !matterVOs.isEmpty()) {
                                        for (RealiaThreeModel matterVO : matterVOs) {
                                            for (RealiaThreeModel mModel : mModels) {
                                                if (mModel.getRealiaMatterId().longValue() == matterVO.getRealiaMatterId().longValue()) {
                                                    matterVO.setCHecked(true);
                                                    mMap.put((long) mModel.getId(), matterVO);
                                                }
                                            }
                                        }
                                    }
                                }
                                if(listener != null) {
                                    listener.onCountChanged(checkedCount, mMap.size());
                                }
                            }

                            // Only the first group is expanded; the others stay collapsed until
                            // tapped.
                            if (!items.isEmpty()) {
                                adapter.notifyDataSetChanged();
                                listView.expandGroup(0);
                                listView.setVisibility(View.VISIBLE);
                                mEmpty.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // items was cleared when the search started, so a failed response
                            // shows the empty view.
                            if(items.isEmpty()) {
                                listView.setVisibility(View.GONE);
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Errors only dismiss the indicator; the list and empty view keep the state
                    // set at the start of search.
                    @Override
                    public void onError(Throwable e) {
                        dismissHostLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissHostLoading();
                    }
                });
    }

    /**
     * The listener must be set before search results arrive to receive the pre-checked count.
     */
    public void setOnChooseNumListener(OnChooseNumListener listener) {
        this.listener = listener;
    }
}

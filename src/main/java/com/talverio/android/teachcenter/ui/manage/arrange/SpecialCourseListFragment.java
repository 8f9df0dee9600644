/*
 * Fetches the special courses attached to one record and shows them in the base class's recycler
 * list, with every fetched course initially selected. newInstance stores the id and week in the
 * arguments. initViewsAndBind reads them and builds a SpecialCourseListAdapter over courseList,
 * and setRefreshing performs the request and refills that list. The hosting activity changes row
 * edit flags through setEditMode and reads the choice back through getSelectedIds. A
 * SpecialCourseEvent reloads the list from scratch.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.net.StdResponse;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.SpecialCourseInfoDTO;
import com.talverio.android.teachcenter.bean.dto.SpecialCourseListDTO;
import com.talverio.android.teachcenter.event.SpecialCourseEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 特色课程列表
 */
public class SpecialCourseListFragment extends BaseRecyclerListFragment {

    private SpecialCourseListAdapter adapter;
    private long specialId;
    /**
     * Shared with the adapter. Rows are added, cleared and given edit flags here, while the
     * adapter reads them and toggles isSelect.
     */
    private List<SpecialCourseInfoDTO> courseList;
    /**
     * Read as an int from the arguments, boxed, and forwarded to the adapter constructor.
     */
    private Integer week;


    /**
     * The keys "id" and "week" must match the reads in initViewsAndBind.
     */
    public static SpecialCourseListFragment newInstance(long id, int week) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("week", week);
        SpecialCourseListFragment fragment = new SpecialCourseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        week = getArguments().getInt("week");
        specialId = getArguments().getLong("id");
        courseList = new ArrayList<>();
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SpecialCourseListAdapter(getActivity(), courseList, week, specialId);
        getRecyclerView().setAdapter(adapter);

    }


    @Override
    protected void setRefreshing(boolean refreshing) {
        // The base call runs first, and updatePage then decides whether a request is made at all;
        // a false result ends the method with no request.
        super.setRefreshing(refreshing);

        if (!updatePage(refreshing))
            return;

        // getFeaturePrepareInfo takes only specialId and no page argument. Disposal is tied to the
        // host activity's lifecycle through getActivity(), not to the fragment's.
        TeachCenterApiManager
                .getManageApi()
                .getFeaturePrepareInfo(specialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Observer<StdResponse<SpecialCourseListDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StdResponse<SpecialCourseListDTO> stdResponse) {
                        // finishLoading runs before the checks, so the loading state ends for a
                        // usable and an unusable response alike.
                        finishLoading();
                        // A failed response, a missing body or null features all count as no data
                        // and show the empty state, leaving courseList untouched.
                        if (stdResponse.isSuccess()
                                && stdResponse.getData() != null
                                && stdResponse.getData().features != null) {
                            // With refreshing true the rows are replaced; with false they are
                            // appended, so 3 shown rows plus 2 fetched give 5.
                            if (refreshing) {
                                courseList.clear();
                            }

                            List<SpecialCourseInfoDTO> list = stdResponse.getData().features;
                            for (int i = 0; i < list.size(); i++) {
                                // Every fetched course starts selected, so submitting without
                                // unchecking anything sends all of them back.
                                list.get(i).isSelect = true;
                            }

                            courseList.addAll(list);
                            adapter.notifyDataSetChanged();

                            // The emptiness check runs on the merged list, so an empty page
                            // appended to existing rows still counts as non-empty.
                            if (courseList.isEmpty()) {
                                showEmpty();
                            } else {
                                clearData();
                            }
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also shows the empty state, while rows from an earlier load
                        // stay in courseList.
                        finishLoading();
                        showEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Delegates to the adapter, which reads isSelect from the shared rows.
     */
    public ArrayList<Long> getSelectedIds() {
        return adapter.getSelectedFeatureIds();
    }

    /**
     * Sets the flag on the rows loaded so far. Each rebind then shows or hides the check mark and
     * switches the tap action.
     */
    public void setEditMode(boolean editMode) {
        for (int i = 0; i < courseList.size(); i++) {
            courseList.get(i).edit = editMode;
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so EventBus drops its reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSpecialList(SpecialCourseEvent event) {
        // Reloads with refreshing true, so old rows are cleared before the new ones are added.
        setRefreshing(true);
    }
}

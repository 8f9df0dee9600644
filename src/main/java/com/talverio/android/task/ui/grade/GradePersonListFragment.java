/*
 * Shows a paged list of the people under evaluation for one task in a RecyclerView. newInstance
 * stores the task and mission ids, and initViewsAndBind reads them back and builds the persons
 * list that the adapter renders. setRefreshing fetches one page through TaskJobApiManager on an IO
 * thread and, on the main thread, either replaces or extends that list. The fragment stays
 * registered on EventBus from onCreate to onDestroy, so every GradeCommitEvent triggers a
 * refreshing reload.
 */
package com.talverio.android.task.ui.grade;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DisplayUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.task.event.GradeCommitEvent;
import com.talverio.android.task.net.retrofit.TaskJobApiManager;
import com.talverio.android.task.net.retrofit.vo.PersonVO;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评级考核人员列表
 */
public class GradePersonListFragment extends BaseRecyclerListFragment {


    private GradePersonAdapter adapter;
    private long taskId;
    private long missionId;


    /**
     * The adapter holds this same list instance, so the UI is updated by changing the list and
     * calling notifyDataSetChanged; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<PersonVO> persons;

    /**
     * The bundle keys must match the ones read in initViewsAndBind; a fragment created any other
     * way has no arguments, and getArguments() then returns null.
     */
    public static GradePersonListFragment newInstance(long taskId, long missionId) {
        Bundle bundle = new Bundle();
        bundle.putLong("taskId", taskId);
        bundle.putLong("missionId", missionId);
        GradePersonListFragment fragment = new GradePersonListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View views) {
        super.initViews(views);


    }

    @Override
    protected void initViewsAndBind(View views) {
        super.initViewsAndBind(views);
        taskId = getArguments().getLong("taskId");
        missionId = getArguments().getLong("missionId");
        getRecyclerListView().setEmptyTop(DisplayUtil.dp2px(views.getContext(), 100));
        getRecyclerListView().setEmptyText("暂无人员");
        persons = new ArrayList<>();
        // Only the adapter receives missionId; the list request is keyed by taskId alone.
        adapter = new GradePersonAdapter(getActivity(), persons,missionId);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(adapter);

    }


    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);
        // No request is made when updatePage returns false for this refresh flag.
        if (!updatePage(refresh)) {
            return;
        }
        TaskJobApiManager.fetchEvaluationPersons(getPageInfo(), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<List<PersonVO>>() {
                    @Override
                    public void onNext(@NonNull List<PersonVO> list) {
                        finishLoading();
                        // A refresh replaces the rows; any other load appends the new page after
                        // the rows already shown.
                        if (refresh) {
                            persons.clear();
                        }
                        persons.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty state depends on the whole accumulated list, not on the page
                        // just received.
                        if (persons.isEmpty()) {
                            showEmpty();
                        } else {
                            clearData();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLoading();
                        // A failed load keeps the rows already shown and falls back to the empty
                        // view only when nothing has loaded yet.
                        if (persons.isEmpty()) {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with unregistering in onDestroy; without that, the bus would
        // keep this fragment alive and keep calling it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the reload changes views; a committed grade makes the
     * list fetch again from a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePersonList(GradeCommitEvent event) {
        setRefreshing(true);
    }
}

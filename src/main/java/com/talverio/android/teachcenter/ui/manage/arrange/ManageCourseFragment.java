/*
 * Shows one category of arranged courses in a vertical list and reloads it when EventBus events
 * arrive. newInstance stores the category code in the arguments, and initViewsAndBind reads it and
 * wires an adapter to courseList. Each event handler calls refreshCourseList, which picks one of
 * three loaders by that code. Every loader requests rows for the id from SelectIdPicker plus the
 * last selectId on an io thread, then replaces courseList on the main thread. Nothing loads until
 * an event arrives, because refreshCourseList has no other caller.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.BaseFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;
import com.talverio.android.teachcenter.event.SpecialCourseEvent;
import com.talverio.android.teachcenter.event.TopSelectEvent;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;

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
 * 排课管理 course
 */
public class ManageCourseFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter at bind time, so loaders must clear and
     * refill it in place; assigning a new list would leave the adapter showing the old rows.
     */
    private ArrayList<ManageCourseVO> courseList;
    private ManageCourseAdapter adapter;

    /**
     * Category code read from the arguments. Only 10011, 10012 and 10013 lead to a request; any
     * other value makes refreshCourseList do nothing.
     */
    private int type;
    /**
     * Id carried by the last TopSelectEvent. It stays 0 until the first such event and is reused
     * by reloads triggered through SpecialCourseEvent.
     */
    private long selectId;

    /**
     * 蒙氏探索
     */
    private void loadExploreCourses() {
        // onComplete and onError both close the progress dialog. A failed request leaves the old
        // rows in place.
        TeachCenterApiManager.getMengCourses(SelectIdPicker.instance.getSelectedId(), selectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<List<ManageCourseVO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(List<ManageCourseVO> vos) {
                        // Clearing before addAll replaces the rows instead of appending, so
                        // repeated events never duplicate courses.
                        courseList.clear();
                        courseList.addAll(vos);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 特色课程
     */
    private void loadSpecialCourses() {
        // Same flow as loadExploreCourses against the special-course request, and the result
        // replaces the whole list.
        TeachCenterApiManager.getSpecialCourses(SelectIdPicker.instance.getSelectedId(), selectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<List<ManageCourseVO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(List<ManageCourseVO> vos) {
                        courseList.clear();
                        courseList.addAll(vos);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 运动课程
     */
    private void loadSportCourses() {
        // Same flow again for sport courses, with the same loading dialog and in-place list
        // replacement.
        TeachCenterApiManager.getSportCourses(SelectIdPicker.instance.getSelectedId(), selectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<List<ManageCourseVO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(List<ManageCourseVO> vos) {
                        courseList.clear();
                        courseList.addAll(vos);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }


    private void refreshCourseList() {

        // Example: type 10013 calls loadSpecialCourses with the current selectId, while a type
        // outside the three codes skips the request and leaves the list as it is.
        if (type == 10011) {       //蒙氏探索
            loadExploreCourses();
        } else if (type == 10012) {           //运动课程
            loadSportCourses();
        } else if (type == 10013) {          //特色课程
            loadSpecialCourses();
        }
    }


    /**
     * The key "type" must match the read in initViewsAndBind, and this factory is the only shown
     * place that sets it.
     */
    public static ManageCourseFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ManageCourseFragment fragment = new ManageCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x0_fragment_manage_course;
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);

        // Bundle.getInt returns 0 when the key is absent, and 0 matches no loader.
        type = getArguments().getInt("type");

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_course);
        courseList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives type and courseList; later loads mutate that list and call
        // notifyDataSetChanged on this adapter.
        adapter = new ManageCourseAdapter(getActivity(), type, true, courseList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so EventBus drops its reference to
        // this fragment once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(TopSelectEvent event) {
        // Storing selectId before refreshing makes this reload, and any later SpecialCourseEvent
        // reload, use the newly chosen id.
        this.selectId = event.getSelectId();
        refreshCourseList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSpecialCourseList(SpecialCourseEvent event) {
        // SpecialCourseInfoActivity posts this after a successful submit, and it reloads with the
        // unchanged selectId and type.
        refreshCourseList();
    }
}

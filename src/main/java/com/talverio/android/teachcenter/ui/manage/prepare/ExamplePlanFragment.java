/*
 * Lists the example courses of the selected room for one week and exports that week's plan as a
 * file to preview. The host activity pushes the week through updateWeek, which stores startDay and
 * week and reloads through loadCourses when the view exists. loadCourses clears the list it shares
 * with the adapter, fetches on an IO thread and fills the list on the main thread. Both requests
 * are bound to the fragment's lifecycle by AutoDispose.
 */
package com.talverio.android.teachcenter.ui.manage.prepare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.AppendixBean;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.model.FuJianModel;

public class ExamplePlanFragment extends BaseFragment {
    private ExampleManageCourseAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<ManageCourseVO> courses;
    private LinearLayout emptyView;
    /**
     * A value of 0 means no week has been chosen yet; loadCourses then loads nothing.
     */
    private long startDay;
    private int week;
    private LinearLayout exportLayout;
    /**
     * Incremented on every loadCourses call, and each request keeps the value it got. Example:
     * loads 1 and 2 start, the answer to load 1 arrives last, sees 1 != 2 and is dropped.
     */
    private int loadSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_example_plan;
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        exportLayout=view.findViewById(R.id.ll_export);
        exportLayout.setOnClickListener(v -> onExportClick(v));
        emptyView=view.findViewById(R.id.ll_empty);
        recyclerView=view.findViewById(R.id.rv_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courses=new ArrayList<>();
        // Mode 10011 makes the adapter show avatars. The adapter keeps this courses list itself,
        // so clear and addAll on the field change what it shows.
        adapter=new ExampleManageCourseAdapter(getActivity(),10011,courses);
        recyclerView.setAdapter(adapter);
    }

    private void onExportClick(View view) {
        exportPlan();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
      // Relies on courses and adapter from initViewsAndBind. With startDay or week still 0, this
      // only empties the list.
      loadCourses();
    }

    /**
     * The list is cleared before the check, so calling this with no week chosen leaves an empty
     * list. The adapter is notified of the cleared list.
     */
    private void loadCourses() {
        courses.clear();
        adapter.notifyDataSetChanged();
        // Taken before the week check, so even a call that loads nothing makes any request still
        // in flight stale.
        final int seq=++loadSeq;
        // nothing to load until a week has been chosen
        if(startDay!=0&& week!=0){
            // The room id is read from the shared picker when the request starts and is sent with
            // startDay; week is only checked, never sent.
            TeachCenterApiManager.getExampleCourses(SelectIdPicker.instance.getSelectedRoomId(), startDay)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Observer<List<ManageCourseVO>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<ManageCourseVO> manageCourseVOS) {
                            // Results are appended to the list that was cleared when the request
                            // started. Only the response to the latest request is used.
                            if(seq!=loadSeq) return;
                            courses.addAll(manageCourseVOS);
                            adapter.notifyDataSetChanged();
                            // The empty view is updated after a response arrives or the request
                            // fails.
                            if(courses.isEmpty()){
                                emptyView.setVisibility(View.VISIBLE);
                            }else{
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(seq!=loadSeq) return;
                            // A current failure shows the empty view and a toast and leaves the
                            // list as it was cleared.
                            emptyView.setVisibility(View.VISIBLE);
                            ToastUtils.showShortText("加载失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    public static ExamplePlanFragment newInstance(){
         Bundle args = new Bundle();
        ExamplePlanFragment fragment = new ExamplePlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends startDay, the room id and week as they are at click time. A successful answer carries
     * the file URL in data.value.
     */
    private void exportPlan() {
        TeachCenterApiManager.getPrepareService().exportExamplePlan(startDay,SelectIdPicker.instance.getSelectedRoomId(),week)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdResponse<AppendixBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StdResponse<AppendixBean> response) {
                        // A failed response or null data shows nothing; only an empty value gets
                        // the toast below.
                        if(response.isSuccess()){
                            if(response.getData()!=null){
                                if(!TextUtils.isEmpty(response.getData().value)){
                                FuJianModel fuJianModel=new FuJianModel();
                                // The title is the text after the last slash, so "x/y/plan.xls"
                                // gives "plan.xls". With no slash, lastIndexOf returns -1 and
                                // substring(0) keeps the whole value.
                                int index=response.getData().value.lastIndexOf("/");
                                fuJianModel.setTitle(response.getData().value.substring(index+1));
                                fuJianModel.setUrl(response.getData().value);
                                FujianUtil.openFilePreview(getActivity(),fuJianModel);
                                }else{
                                    ToastUtils.showShortText("\u8868\u683c\u751f\u6210\u5931\u8d25");
                                }
                            }
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortText("表格导出失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Called by the host activity whenever the week changes. It stores the new week, then reloads;
     * before the pager has made this tab's view, initViews loads the week stored here.
     */
    public void updateWeek(long startDay, int week) {
        this.startDay = startDay;
        this.week = week;
        // The null check keeps loadCourses from touching the list, adapter and empty view while
        // the fragment has no view.
        if (getView() != null) loadCourses();

}
}

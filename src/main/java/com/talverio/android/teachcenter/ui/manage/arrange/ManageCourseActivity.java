/*
 * Shows one category's courses for the selected room and start day, loading them from the API into
 * a list the adapter shares. initViewsAndBind reads the intent extras, sets the title and header,
 * and creates the list and adapter. onInitViews then clears the list and starts the request for
 * the category, so it relies on those fields already existing. A SpecialCourseEvent on the bus
 * reruns onInitViews to reload. Each loader subscribes on an IO thread, delivers on the main
 * thread and is disposed with the activity's lifecycle.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;
import com.talverio.android.teachcenter.event.SpecialCourseEvent;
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

public class ManageCourseActivity extends BaseActivity {

    private TextView headerView;
    private TextView roomView;
    private RecyclerView recyclerView;
    private ManageCourseAdapter  adapter;
    /**
     * Taken from the intent's startDay extra, 0 when that extra is absent; passed to every course
     * request.
     */
    private long startDay;
    //用来放请求到的课程数据
    private ArrayList<ManageCourseVO> courseList;
    //课程的种类：10011 蒙氏探索，10012 运动课程，10013 特色课程
    private int type;
    // The request currently filling courseList, if any.
    private Disposable loadDisposable;


    /**
     * Requests the 10011 courses for the picker's selected room and startDay. Results are
     * appended, not replaced, so the caller must clear courseList first. The adapter reads the
     * same list, so notifying it is enough to redraw.
     */
    private void loadExploreCourses(){
        TeachCenterApiManager.getMengCourses(SelectIdPicker.instance.getSelectedRoomId(),startDay).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<List<ManageCourseVO>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping this handle lets onInitViews cancel the request before starting another,
                // so a late response cannot append to a freshly cleared list.
                loadDisposable = d;
            }

            @Override
            public void onNext(List<ManageCourseVO> s) {
                courseList.addAll(s);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as loadExploreCourses, for the 10013 category.
     */
    private void loadSpecialCourses(){
        TeachCenterApiManager.getSpecialCourses(SelectIdPicker.instance.getSelectedRoomId(),startDay).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<List<ManageCourseVO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(List<ManageCourseVO> s) {
                        courseList.addAll(s);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as loadExploreCourses, for the 10012 category.
     */
    private void loadSportCourses(){
        TeachCenterApiManager.getSportCourses(SelectIdPicker.instance.getSelectedRoomId(),startDay).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<List<ManageCourseVO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(List<ManageCourseVO> s) {
                        courseList.addAll(s);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Cancel any in-flight load first. Otherwise two responses could land in courseList, and a
        // quick second event would show each course twice.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        courseList.clear();
        // Any type other than the three known values leaves the list empty and sends no request.
        if(type == 10011){
            loadExploreCourses();
        }else if(type == 10012){
            loadSportCourses();
        }else if(type == 10013){
            loadSpecialCourses();
        }
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Missing extras default to 0 for the numbers and null for str, giving an empty title and
        // a blank header.
        startDay = getIntent().getLongExtra("startDay",0l);
        String viewTitleName = getIntent().getStringExtra("str");
        type = getIntent().getIntExtra("type",0);
        String titleStrName = "";
        if(type == 10011){
            titleStrName = "蒙氏探索";
        }else if(type == 10012){
            titleStrName="运动课程";
        }else if(type == 10013){
            titleStrName = "特色课程";
        }
        setTitleText(titleStrName);
        headerView = findViewById(R.id.j7);
        headerView.setText(viewTitleName);
        roomView = findViewById(R.id.V4);
        // The room label is set only when the picker has a selection; otherwise it keeps the text
        // from the layout.
        if(SelectIdPicker.instance.getSelectedItem() != null){
            roomView.setText(SelectIdPicker.instance.getSelectedItem().getRoomName());
        }
        recyclerView = findViewById(R.id.I3);
        // This list instance is handed to the adapter and then changed in place; replacing the
        // reference would leave the adapter showing the old list.
        courseList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManageCourseAdapter(this,type,true,courseList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSpecialCourseList(SpecialCourseEvent event){
        // Reloads the current category from scratch whenever the event is posted.
        onInitViews();
    }
}

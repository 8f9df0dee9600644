/*
 * Lets the user pick a student of the selected room from a four-column grid, exports that
 * student's plan for one week and opens the returned file for preview. The week comes only from
 * the time and week extras written by start. The student list is fetched once when views are set
 * up and appended to the list the adapter shares. A tap maps the clicked position back to that
 * list to get the student id. Both requests run on an IO thread, deliver on the main thread and
 * are disposed with the activity's lifecycle.
 */
package com.talverio.android.teachcenter.ui.manage.prepare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.AppendixBean;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.model.FuJianModel;

public class OutputStudentActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private OutputStudentAdapter adapter;
    /**
     * The adapter holds this same list, so addAll plus notifyDataSetChanged is how the grid is
     * refreshed.
     */
    private List<StudentBean> students;
    private  long time;
    private  int week;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_output_student;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // The extra keys must match those written in start; both extras fall back to 0.
        time=getIntent().getLongExtra("time",0);
        week=getIntent().getIntExtra("week",0);
        setTitleText("学生计划导出");
        recyclerView=findViewById(R.id.rv_student);
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        students=new ArrayList<>();
        adapter=new OutputStudentAdapter(this,students);
        recyclerView.setAdapter(adapter);
        // Clicks do nothing until this listener is set, because the adapter checks for null.
        adapter.setClickListener(position -> onStudentClick(position));
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        TeachCenterApiManager.getPrepareService().getStudents(SelectIdPicker.instance.getSelectedRoomId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdListResponse<StudentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StdListResponse<StudentBean> response) {
                        // A non-success response, null data or a null array leaves the grid empty
                        // with no message. Only a request error shows the toast.
                        if(response.isSuccess()){
                            if(response.getData()!=null){
                                if(response.getData().getArray()!=null){
                                    // Entries are appended, not replaced, so a second run of this
                                    // request would list each student twice.
                                    students.addAll(response.getData().getArray());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortText("学生列表加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onStudentClick( int position) {
        // position comes from getAdapterPosition at click time and indexes the same list the
        // adapter shows.
        StudentBean studentBean=students.get(position);
        exportStudentPlan(studentBean.studentId);
    }

    private void exportStudentPlan(long studentId) {

        // Each tap starts its own request, with time, the tapped student's id and week.
        TeachCenterApiManager.getPrepareService().exportStudentPlan(time,studentId, week)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdResponse<AppendixBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(StdResponse<AppendixBean> response) {
                        if(response.isSuccess()){
                            if(response.getData()!=null){
                                if(!TextUtils.isEmpty(response.getData().value)){
                                    FuJianModel fuJianModel=new FuJianModel();
                                    // The title is the text after the last "/", so "a/b/s.xls"
                                    // gives "s.xls". With no slash, substring(0) keeps the whole
                                    // value.
                                    int index=response.getData().value.lastIndexOf("/");
                                    fuJianModel.setTitle(response.getData().value.substring(index+1));
                                    fuJianModel.setUrl(response.getData().value);
                                    FujianUtil.openFilePreview(getHostActivity(),fuJianModel);
                                }else{
                                    // Reached only on a successful response whose value is empty;
                                    // a failed response or null data shows nothing.
                                    ToastUtils.showShortText("表格生成失败");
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
     * Callers pass the week start and week number that every export from this screen will use.
     */
    public static void start(Context context,long time,int week) {
        Intent intent=new Intent(context,OutputStudentActivity.class);
        intent.putExtra("time",time);
        intent.putExtra("week",week);
        context.startActivity(intent);
    }
}

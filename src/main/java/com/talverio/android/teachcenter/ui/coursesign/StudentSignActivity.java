/*
 * Marks several students of one course at once. The course id and student list arrive as intent
 * extras from start, and the list goes to a StudentSignAdapter that tracks which rows are checked.
 * Each of the four buttons maps to a status code. handleSignAction validates the checked students
 * through the adapter and may ask for confirmation, then updateSignStatus submits the change. On
 * success the same list object is refilled from the server and a CourseSignEvent is posted on the
 * default EventBus.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.CourseSignDetailDTO;
import com.talverio.android.teachcenter.bean.vo.CourseSignDetailVO;
import com.talverio.android.teachcenter.event.CourseSignEvent;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生考勤签到界面
 */
public class StudentSignActivity extends BaseActivity {

    @BindView(R2.id.rv_sign)
    RecyclerView rvSign;
    @BindView(R2.id.tv_ask_off)
    TextView tvAskOff;
    @BindView(R2.id.tv_not_arrive)
    TextView tvNotArrive;
    @BindView(R2.id.tv_sign_out)
    TextView tvSignOut;
    @BindView(R2.id.tv_sign_in)
    TextView tvSignIn;

    private StudentSignAdapter adapter;
    private long courseId;
    private List<CourseSignDetailDTO.StudentInfo> students;

    public static void start(Context context, long id, List<CourseSignDetailDTO.StudentInfo> list) {
        Intent intent = new Intent(context, StudentSignActivity.class);
        intent.putExtra("id",id);
        // The cast throws ClassCastException if the given List implementation is not Serializable.
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m_course_sign;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("学生签到");
        // Both extras must be present. Otherwise courseId stays 0 and students stays null, and
        // that null list is what the adapter receives.
        if (getIntent().hasExtra("id") && getIntent().hasExtra("list")) {
            courseId = getIntent().getLongExtra("id",0);
            students = (List<CourseSignDetailDTO.StudentInfo>) getIntent().getSerializableExtra("list");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSign.setLayoutManager(layoutManager);
        adapter = new StudentSignAdapter(this, students);
        rvSign.setAdapter(adapter);
    }

    @OnClick({R2.id.tv_ask_off, R2.id.tv_not_arrive, R2.id.tv_sign_out, R2.id.tv_sign_in})
    public void onViewClicked(View view) {
        // Each button passes one code to handleSignAction: tv_ask_off 102, tv_not_arrive 103,
        // tv_sign_out 1, tv_sign_in 101.
        int i = view.getId();
        if (i == R.id.tv_ask_off) {
            handleSignAction(102);

        } else if (i == R.id.tv_not_arrive) {
            handleSignAction(103);

        } else if (i == R.id.tv_sign_out) {
            handleSignAction(1);

        } else if (i == R.id.tv_sign_in) {
            handleSignAction(101);

        }
    }

    /**
     * 更新签到状态
     *
     * @param status 签到状态
     */
    private void handleSignAction(final int status) {
        // getSelectedIds must run before getSignState, because it rebuilds the adapter's id list
        // from the checked rows and getSignState only reads that list.
        final List<Long> ids = adapter.getSelectedIds();
        if (ids.size() <= 0) {
            ToastUtils.showShortText("请选择学生！");
            return;
        }
        // 1001 asks for confirmation before submitting, and 1003 or 1002 only show a message and
        // send nothing. Any other result, normally 1000, submits at once. The three calls agree
        // because getSignState changes no state.
        if (adapter.getSignState(status) == 1001) { //更新签到状态
            new AlertDialog.Builder(getHostActivity())
                    .setMessage("确定需要更新考勤状态码？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateSignStatus(status, ids);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else if (adapter.getSignState(status) == 1003) { //签到状态不修改
            new AlertDialog.Builder(getHostActivity())
                    .setMessage("已签到学生无法变更状态")
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
        } else if (adapter.getSignState(status) == 1002) {
            new AlertDialog.Builder(getHostActivity())
                    .setMessage("不符合操作要求")
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
        } else {
            updateSignStatus(status, ids);
        }
    }

    private void updateSignStatus(final int status, List<Long> ids) {
        int signStatus = status;
        Integer signOut = null;
        // Sign-out goes to the server as status 101 with signOut 1, while every other code is sent
        // unchanged with signOut null.
        if (status == 1) {
            signStatus = 101;
            signOut = 1;
        }
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // the toasts and list refresh touch views. AutoDispose ends the subscription with the
        // activity's lifecycle, so no callback reaches a finished screen.
        TeachCenterApiManager.submitCrmSignCheck(signStatus,
                null,null, null, null,
                ids, signOut, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false result only shows a toast. The list and selection stay as they
                        // were.
                        if (aBoolean) {
                            ToastUtils.showShortText("操作成功！");
                            loadStudents();
                            // This is posted once the reload has started, not when it finishes, so
                            // subscribers may be told before this screen shows the new data.
                            EventBus.getDefault().post(new CourseSignEvent());
                        } else {
                            ToastUtils.showShortText("操作失败！");
                        }
                    }
                });
    }

    /**
     * 刷新签到子界面的数据
     */
    private void loadStudents() {
        TeachCenterApiManager.getCourseSignDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<CourseSignDetailVO>() {

                    @Override
                    public void onNext(CourseSignDetailVO courseSignDetailVO) {
                        // The list is cleared and refilled in place because the adapter holds this
                        // same object, so a new list assigned here would not be shown. A null
                        // studentInfo leaves it empty.
                        students.clear();
                        if (courseSignDetailVO.studentInfo != null) {
                            students.addAll(courseSignDetailVO.studentInfo);
                        }
                        // This empties the adapter's cached id list. The check marks come from
                        // each new StudentInfo's isSelected flag.
                        adapter.clearSelection();
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}

/*
 * Shows a course sign's teacher records as two lists, one of teachers still to sign (selectable)
 * and one of teachers already signed, and lets the user sign the selected ones in. The records
 * arrive through the intent written by start(). initViewsAndBind gives each list its own
 * TeacherSignAdapter over a list owned by the activity, then bindRecords splits the records
 * between them and sets the bottom button. Signing sends the selected record ids. On success it
 * reloads the detail from the server, which rebinds through bindRecords, and posts a
 * CourseSignEvent on EventBus.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.CourseSignDetailDTO.TeacherSignRecord;
import com.talverio.android.teachcenter.bean.vo.CourseSignDetailVO;
import com.talverio.android.teachcenter.event.CourseSignEvent;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherSignActivity extends BaseActivity {
    @BindView(R2.id.rv_signed)
    RecyclerView rvSigned;
    @BindView(R2.id.rv_un_sign)
    RecyclerView rvUnSign;
    @BindView(R2.id.cl_signed)
    ConstraintLayout clSigned;
    @BindView(R2.id.tv_sign)
    TextView tvSign;
    private long courseSignId;
    /**
     * All records for this course sign. loadSignDetail clears and refills this same instance
     * rather than assigning a new list.
     */
    private List<TeacherSignRecord> teacherSignRecords;
    /**
     * The two adapters hold these exact list instances, so bindRecords refills them in place;
     * assigning new lists would leave the adapters showing the old ones.
     */
    private List<TeacherSignRecord> unsignedRecords;
    private List<TeacherSignRecord> signedRecords;
    /**
     * Besides showing rows, this adapter is where submitSign reads the user's selection.
     */
    private TeacherSignAdapter unsignedAdapter;
    private TeacherSignAdapter signedAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_sign;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("老师签到");
        // start() writes both extras; if either is missing, neither field is read from the intent.
        if (getIntent().hasExtra("id") && getIntent().hasExtra("list")) {
            courseSignId = getIntent().getLongExtra("id", 0);
            // Unchecked cast that relies on start() having stored the list under "list".
            teacherSignRecords = (List<TeacherSignRecord>) getIntent().getSerializableExtra("list");
        }
        // 老师未签到列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvUnSign.setLayoutManager(manager);
        // The list is created before the adapter so the adapter shares it with bindRecords.
        unsignedRecords = new ArrayList<>();
        unsignedAdapter = new TeacherSignAdapter(this, unsignedRecords);
        rvUnSign.setAdapter(unsignedAdapter);
        // 老师已签到列表
        LinearLayoutManager signedManager = new LinearLayoutManager(this);
        rvSigned.setLayoutManager(signedManager);
        signedRecords = new ArrayList<>();
        signedAdapter = new TeacherSignAdapter(this, signedRecords);
        rvSigned.setAdapter(signedAdapter);
        // The first split uses only the intent data; the server is queried only after a successful
        // sign.
        bindRecords(teacherSignRecords);
    }

    /**
     * 获取老师签到详情
     */
    private void loadSignDetail() {
        // The request runs on the io scheduler and delivers on the main thread. The lifecycle
        // scope disposes it so onNext does not touch the views after the activity is gone.
        TeachCenterApiManager.getCourseSignDetail(courseSignId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<CourseSignDetailVO>() {
                    @Override
                    public void onNext(CourseSignDetailVO data) {
                        // A null teacherSignRecordList leaves the list empty, so both lists empty
                        // out, the signed area hides and the button switches to closing the
                        // screen.
                        teacherSignRecords.clear();
                        if (data.teacherSignRecordList != null) {
                            teacherSignRecords.addAll(data.teacherSignRecordList);
                        }
                        bindRecords(teacherSignRecords);
                    }
                });
    }

    /**
     * 签到点击事件
     */
    private void onSignClick(View v) {
        submitSign();
    }

    /**
     * 已签状态时，点击事件
     */
    private void onFinishClick(View v) {
        finish();
    }

    /**
     * 绑定老师签到记录
     *
     * @param list
     */
    private void bindRecords(List<TeacherSignRecord> list) {
        // Each record lands in exactly one list. For statuses [101, 0, 101], signed gets two
        // records and unsigned gets one.
        signedRecords.clear();
        unsignedRecords.clear();
        for (TeacherSignRecord record : list) {
            // 101：已签到
            if (record.signStatus == 101) {
                signedRecords.add(record);
            } else {
                unsignedRecords.add(record);
            }
        }
        unsignedAdapter.notifyDataSetChanged();
        signedAdapter.notifyDataSetChanged();
        // This resets the adapter's cached id list; getSelectedIds rebuilds it from each record's
        // isSelected flag on the next submit.
        unsignedAdapter.clearSelection();
        rvUnSign.setVisibility(unsignedRecords.size() == 0 ? View.GONE : View.VISIBLE);
        clSigned.setVisibility(signedRecords.size() == 0 ? View.GONE : View.VISIBLE);
        // The button's text and listener are replaced on every bind, so only one action is active
        // at a time. When no one is left to sign it closes the screen; otherwise it submits.
        if (unsignedRecords.size() == 0) {
            tvSign.setText("确定");
            tvSign.setOnClickListener(v -> onFinishClick(v));
        } else {
            tvSign.setText("签到");
            tvSign.setOnClickListener(v -> onSignClick(v));
        }
    }
    /**
     * @param id   课程签到id
     * @param list 老师签到列表
     */
    public static void start(Context context, long id, List<TeacherSignRecord> list) {
        // The keys must match the ones initViewsAndBind reads. The cast throws ClassCastException
        // if the list's class is not Serializable, as an ArrayList is.
        Intent intent = new Intent(context, TeacherSignActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    /**
     * 提交签到
     */
    private void submitSign() {
        // An empty selection stops here with a toast and sends no request.
        List<Long> selectedIds = unsignedAdapter.getSelectedIds();
        if (selectedIds.size() <= 0) {
            ToastUtils.showShortText("请选择老师！");
            return;
        }
        TeachCenterApiManager.submitCheckInIds(selectedIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        // A false result only shows a toast: no reload, no event.
                        if (success) {
                            ToastUtils.showShortText("签到成功！");
                            // The reload moves the newly signed teachers into the signed list. The
                            // event is posted right away, without waiting for the reload to
                            // finish.
                            loadSignDetail();
                            EventBus.getDefault().post(new CourseSignEvent());
                        } else {
                            ToastUtils.showShortText("签到失败！");
                        }
                    }
                });
    }
}

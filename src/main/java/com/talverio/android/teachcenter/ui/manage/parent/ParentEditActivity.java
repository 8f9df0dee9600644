/*
 * Edits a parent interview record in one of two modes chosen by the "type" extra: 11001 creates a
 * record for a passed student, and 11002 edits a passed record. Save checks that a time is set and
 * that four text fields are filled, then calls the add or update API. On success it finishes the
 * activity and posts ObserveOrParentEvent, which makes the record list reload. Only create mode
 * opens the time picker, so an edited record keeps its stored time. Back always asks for
 * confirmation before leaving.
 */
package com.talverio.android.teachcenter.ui.manage.parent;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.InterviewRecordDTO;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.event.ObserveOrParentEvent;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.observe_parent.ObserveOrParentOrMonthRecordDetailActivity;
import com.talverio.android.teachcenter.widget.TimeSelectDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ParentEditActivity extends BaseActivity {

    @BindView(R.id.S5)
    TextView tvName;
    @BindView(R.id.m1)
    ImageView ivAvatar;
    @BindView(R.id.d7)
    TextView tvTime;
    @BindView(R.id.A)
    ConstraintLayout clTime;
    @BindView(R.id.e0)
    EditText etContent;
    @BindView(R.id.l0)
    EditText etFeedback;
    @BindView(R.id.Z)
    EditText etAnalyze;
    @BindView(R.id.z0)
    EditText etObject;

    private StudentBean student;
    private InterviewRecordDTO interviewRecord;
    /**
     * 0 means no time chosen yet, which blocks saving. It is set from the picker in create mode
     * and from the record in edit mode.
     */
    private long recordTime;
    // 11001: new record, 11002: edit an existing record
    private int type;

    /**
     * Returns null instead of an empty string, and TextUtils.isEmpty treats both the same way, so
     * the checks in save catch either case.
     */
    private String getTextOrNull(EditText editText) {
        return (TextUtils.isEmpty(editText.getText())) ? null : editText.getText().toString();
    }


    private void onTimeClick(View view) {
        showTimePicker();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x0;
    }

    public void showTimePicker() {
        // Picks a date; the selected timestamp replaces recordTime through onTimeSelected.
        TimeSelectDialogFragment fragment = TimeSelectDialogFragment.newYmdInstance(true);
        fragment.setSelectListener((timeString, timeStamp) -> {
            onTimeSelected(timeString, timeStamp);
        });
        fragment.show(getSupportFragmentManager(), "TimeSelect");
    }

    @Override
    public void onInitViews()
    {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        setTitleText("\u5bb6\u957f\u7ea6\u8c08\u8bb0\u5f55");
        setRightText("\u4fdd\u5b58");
        setRightClickListener(this::onSaveClick);
        // Defaults to 0 when the extra is missing, and in that case neither branch runs and
        // nothing is filled in.
        type = getIntent().getIntExtra("type", 0);
        if (type == 11001) {
            // Read here but not passed on. Save uses SelectIdPicker's organization id for new
            // records.
            long organizeId = getIntent().getLongExtra("organizeId", 0);
            student = (StudentBean) getIntent().getSerializableExtra("student");

            showStudent(student);
            // The time row is clickable only in create mode.
            clTime.setOnClickListener(this::onTimeClick);
        } else if (type == 11002) {
            interviewRecord = (InterviewRecordDTO) getIntent().getSerializableExtra("bean");

            // Copying the stored time lets save pass its zero check without opening the picker.
            recordTime = interviewRecord.time;
            showInterviewRecord();
        }
    }

    private void onSaveClick(View view) {
        save();
    }

    /**
     * The checks run in order and stop at the first failure: time, then object, then content, then
     * feedback, then analysis. Only one toast is shown per tap.
     */
    private void save() {
        if (recordTime == 0) {
            ToastUtils.showShortText("\u8bf7\u9009\u62e9\u7ea6\u8c08\u65f6\u95f4\uff01");
            return;
        }

        final String object = getTextOrNull(etObject);
        final String content = getTextOrNull(etContent);
        final String feedback = getTextOrNull(etFeedback);
        final String analysis = getTextOrNull(etAnalyze);
        if (TextUtils.isEmpty(object)) {
            ToastUtils.showShortText("\u8bf7\u586b\u5199\u7ea6\u8c08\u5bf9\u8c61");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortText("\u8bf7\u586b\u5199\u7ea6\u8c08\u5185\u5bb9");
            return;
        }
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.showShortText("\u8bf7\u586b\u5199\u5bb6\u957f\u53cd\u9988");
            return;
        }
        if (TextUtils.isEmpty(analysis)) {
            ToastUtils.showShortText("\u8bf7\u586b\u5199\u6307\u5bfc\u5efa\u8bae\u4e0e\u7b56\u7565");
            return;
        }

        if (type == 11001) {
            // A new record takes its student id from the passed student and its organization from
            // SelectIdPicker.
            TeachCenterApiManager.getInstance()
                    .addInterviewRecord(recordTime, content, analysis, feedback, student.studentId, SelectIdPicker.instance.getSelectedOrgId(), object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StdResponse response) {
                        // A response that is not successful shows nothing and leaves the activity
                        // open.
                        if (response.isSuccess()) {
                            ToastUtils.showShortText("\u4fdd\u5b58\u6210\u529f\uff01");
                            finish();
                            // Posted after finish(), so the list fragment reloads while this
                            // screen closes.
                            EventBus.getDefault().post(new ObserveOrParentEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortText("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        } else if (type == 11002) {
            // 更新一条老数据
            TeachCenterApiManager.getInstance()
                    .updateInterviewRecord(interviewRecord.interviewRecordId, recordTime, content, analysis, feedback, interviewRecord.studentId, interviewRecord.organizeId, object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(StdResponse response) {
                        if (response.isSuccess()) {
                            ToastUtils.showShortText("\u4fdd\u5b58\u6210\u529f\uff01");
                            // Also closes the detail screen through ActivityStackManager, so the
                            // user returns to the list instead of stale details.
                            ActivityStackManager.getInstance().finishActivity(ObserveOrParentOrMonthRecordDetailActivity.class);
                            finish();
                            EventBus.getDefault().post(new ObserveOrParentEvent());
                        } 
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortText("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }

    private void onTimeSelected(final String timeString, final long timeStamp) {
        tvTime.setText(timeString);
        // Only the timestamp is sent on save. The string is used only for display.
        recordTime = timeStamp;
    }

    private void showStudent(StudentBean student) {
        tvName.setText(student.name);
        // The avatar rule (sex code 100 or 101 versus any other) matches the one in
        // showInterviewRecord.
        ivAvatar.setImageResource(student.sex == 101 || student.sex == 100 ? R.drawable.P : R.drawable.Q);
    }

    private void showInterviewRecord() {
        // The record's parentName goes into the editable object field, so it is sent back as the
        // object when saving.
        etObject.setText(interviewRecord.parentName);
        tvName.setText(interviewRecord.studentName);
        ivAvatar.setImageResource(interviewRecord.sex == 101 || interviewRecord.sex == 100 ? R.drawable.P : R.drawable.Q);

        tvTime.setText(DateTime.formatDate(interviewRecord.time));
        etContent.setText(interviewRecord.content);
        etFeedback.setText(interviewRecord.feedback);
        etAnalyze.setText(interviewRecord.analysis);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the only way back out is the confirm button, which
        // calls finish.
        hideSoftInput();
        TraditionDialog.Builder builder = new TraditionDialog.Builder(this);
        builder.setMessage("\u786e\u8ba4\u9000\u51fa\u7f16\u8f91\uff1f");
        builder.setPositiveTextColor(getResources().getColor(R.color.h));
        builder.setNegativeButton("\u786e\u5b9a", (dialog, which) -> {
            onExitConfirmed(dialog, which);
        });
        TraditionDialog.create(builder).show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Callers pass a student for 11001 or a bean for 11002. initViewsAndBind reads only the one
     * that matches the type.
     */
    public static void start(Context context, int type, Long organizeId, StudentBean student, InterviewRecordDTO bean) {
        Intent starter = new Intent(context, ParentEditActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("organizeId", organizeId);
        starter.putExtra("student", student);
        starter.putExtra("bean", bean);

        context.startActivity(starter);
    }
}

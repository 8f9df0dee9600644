/*
 * Lets a user create or edit one student's observation record and send it to the server. start
 * packs the mode, student and record into the Intent. initViewsAndBind reads the mode and fills
 * the header either from the student (new record) or from the stored record (edit). The three text
 * boxes and the chosen time are collected only on save. saveRecord calls the add or update
 * endpoint on an IO thread and handles the reply on the main thread. On success it closes this
 * screen and posts ObserveOrParentEvent. observeTime is the state shared by the time picker, the
 * edit preload and the save check.
 */
package com.talverio.android.teachcenter.ui.manage.observe;

import android.app.Dialog;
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
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.ObserveRecordDTO;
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

public class ObserveEditActivity extends BaseActivity {

    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.cl_time)
    ConstraintLayout clTime;
    @BindView(R2.id.et_observe)
    EditText etObserve;
    @BindView(R2.id.et_analyze)
    EditText etAnalyze;
    @BindView(R2.id.et_measure)
    EditText etMeasure;

    /**
     * Mode from the "type" extra. With any other value, neither student nor record is loaded and
     * observeTime stays 0, so save only shows the time prompt.
     */
    private int editType;
    private StudentBean student;
    private ObserveRecordDTO observeRecord;
    /**
     * Zero means no time has been chosen yet, and saveRecord rejects it.
     */
    private long observeTime;

    /**
     * Each mode reads only its own extra: student for 11001 and the record for 11002. The other
     * one may be null.
     */
    public static void start(Context context, int type, Long organizeId,
                             StudentBean student, ObserveRecordDTO observeRecordDTO) {
        Intent intent = new Intent(context, ObserveEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("organizeId", organizeId);
        intent.putExtra("student", student);
        intent.putExtra("bean", observeRecordDTO);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observe_edit;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        setTitleText("观察记录");
        setRightText("保存");
        // Saving is triggered from the title bar's right-hand text, not from a view in the layout.
        setRightClickListener(this::onSaveClick);

        // 11001: new record for a student, 11002: edit an existing record
        editType = getIntent().getIntExtra("type", 0);
        if (editType == 11001) {
            student = (StudentBean) getIntent().getSerializableExtra("student");
            showStudent(student);

            // Only a new record gets a clickable time row. In edit mode the row has no listener,
            // so the record keeps its stored time.
            clTime.setOnClickListener(this::onTimeClick);
        } else if (editType == 11002) {
            observeRecord = (ObserveRecordDTO) getIntent().getSerializableExtra("bean");
            // Preloading observeTime lets an edit pass the time check in saveRecord without
            // reopening the picker.
            observeTime = observeRecord.time;
            showRecord();
        }
    }

    private void onSaveClick(View v) {
        saveRecord();
    }

    private void onTimeClick(View v) {
        showTimeDialog();
    }

    /**
     * Back never closes the screen directly. It opens a confirmation dialog, and only the button
     * wired to onExitConfirmed calls finish, so one stray press does not discard typed text.
     */
    @Override
    public void onBackPressed() {
        // The keyboard is hidden first so it does not stay over the confirmation dialog.
        hideSoftInput();
        TraditionDialog.Builder builder = new TraditionDialog.Builder(this);
        builder.setMessage("确认退出编辑？");
        builder.setPositiveTextColor(getResources().getColor(R.color.dialog_confirm_text));
        builder.setNegativeButton("确定", this::onExitConfirmed);
        Dialog dialog = TraditionDialog.create(builder);
        dialog.show();
    }

    private void onExitConfirmed(DialogInterface dialog, int w) {
        finish();
    }

    public void showTimeDialog() {
        TimeSelectDialogFragment timeDialogFragment =
                TimeSelectDialogFragment.newYmdInstance(true);
        timeDialogFragment.setSelectListener((this::onTimeSelected));
        timeDialogFragment.show(getSupportFragmentManager(), "TimeSelect");
    }

    /**
     * The label and the saved value are updated together, so the time shown always matches the
     * time that will be sent.
     */
    private void onTimeSelected(String text, long time) {
        tvTime.setText(text);
        observeTime = time;
    }

    /**
     * Empty boxes are sent as null rather than "". For example, an untouched analysis box gives
     * analyzeText = null.
     */
    private String getTextOrNull(EditText editText) {
        return TextUtils.isEmpty(editText.getText()) ?
                null : editText.getText().toString();
    }

    private void saveRecord() {
        // Time is the only required input; all three text boxes may be left empty.
        if (observeTime == 0) {
            ToastUtils.show("请选择观察时间！");
            return;
        }

        String observeText = getTextOrNull(etObserve);
        String analyzeText = getTextOrNull(etAnalyze);
        String measureText = getTextOrNull(etMeasure);

        if (editType == 11001) {
            // A new record takes its student id from the passed student and its organisation from
            // SelectIdPicker's current selection. AutoDispose ties the request to this activity's
            // lifecycle, so a reply arriving after destruction is not delivered.
            TeachCenterApiManager.getManageApi()
                    .addObserveRecord(observeTime, observeText, analyzeText,
                            measureText, student.studentId,
                            SelectIdPicker.instance.getSelectedOrgId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Observer<StdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StdResponse stdResponse) {
                            // A failed response or a network error shows a message and the screen
                            // stays open.
                            if (stdResponse.isSuccess()) {
                                ToastUtils.show("保存成功！");
                                // The screen finishes before ObserveOrParentEvent is posted to
                                // EventBus subscribers.
                                finish();
                                EventBus.getDefault().post(new ObserveOrParentEvent());
                            } else {
                                ToastUtils.show("保存失败！");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show("保存失败！");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (editType == 11002) {
            // An update keeps the record's own id, student and organisation. Only the time and the
            // three texts come from this screen.
            TeachCenterApiManager.getManageApi()
                    .updateObserveRecord(observeRecord.observeRecordId,
                            observeTime, observeText, analyzeText,
                            measureText, observeRecord.studentId,
                            observeRecord.organizeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Observer<StdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StdResponse stdResponse) {
                            if (stdResponse.isSuccess()) {
                                ToastUtils.show("保存成功！");
                                // Unlike the add path, a successful update also closes
                                // ObserveOrParentOrMonthRecordDetailActivity through
                                // ActivityStackManager before this screen finishes.
                                ActivityStackManager
                                        .getInstance()
                                        .finishActivity(ObserveOrParentOrMonthRecordDetailActivity.class);
                                finish();
                                EventBus.getDefault().post(new ObserveOrParentEvent());
                            } else {
                                ToastUtils.show("保存失败！");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show("保存失败！");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void showStudent(StudentBean student) {
        tvName.setText(student.name);

        // Sex codes 100 and 101 both select the set avatar; any other value, including 0, selects
        // the unset one.
        ivAvatar.setImageResource(student.sex == 101
                || student.sex == 100 ? R.drawable.ic_avatar_sex_set : R.drawable.ic_avatar_sex_unset);
    }

    /**
     * Every field, including the editable boxes, is filled from the stored record, so an edit
     * starts from the saved values. tvTime is formatted from the same time that was just copied
     * into observeTime.
     */
    private void showRecord() {
        tvName.setText(observeRecord.studentName);
        ivAvatar.setImageResource(observeRecord.sex == 101
                || observeRecord.sex == 100 ? R.drawable.ic_avatar_sex_set : R.drawable.ic_avatar_sex_unset);
        tvTime.setText(DateTime.formatDate(observeRecord.time));
        etObserve.setText(observeRecord.observe);
        etAnalyze.setText(observeRecord.analysis);
        etMeasure.setText(observeRecord.measure);
    }
}

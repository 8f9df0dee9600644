/*
 * Shows a form for a student's monthly evaluation, either creating a new record or editing an
 * existing one, chosen by the "type" extra that start() puts into the intent alongside a student
 * and an evaluation bean. initViewsAndBind reads those extras, wires the two toggles and, in
 * create mode, the time row; in edit mode it fills every field from the bean. The title-bar save
 * button runs saveRecord, which reads the seven text areas, the chosen time and both flags and
 * calls the add or edit API off the main thread. On success it closes the screen and posts a
 * MonthCommentEvent. selectedTime, syncFlag and remindFlag are shared between the listeners that
 * set them and saveRecord, which sends them.
 */
package com.talverio.android.teachcenter.ui.manage.month;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.talverio.android.teachcenter.bean.dto.MonthCommentDTO;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.event.MonthCommentEvent;
import com.talverio.android.teachcenter.ui.manage.observe_parent.ObserveOrParentOrMonthRecordDetailActivity;
import com.talverio.android.teachcenter.widget.TimeSelectDialogFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MonthCommentEditActivity extends BaseActivity {
    @BindView(R.id.tgbtn_syn)
    ToggleButton tgbtnSyn;
    @BindView(R.id.tgbtn_remind)
    ToggleButton tgbtnRemind;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.clTime)
    ConstraintLayout clTime;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.etDevelopmentArea)
    EditText etDevelopmentArea;//        发展领域
    @BindView(R.id.etActionDevelopment)
    EditText etActionDevelopment;//        动作发展
    @BindView(R.id.etLsCognition)
    EditText etLsCognition;//        认知
    @BindView(R.id.etSocialDevelopment)
    EditText etSocialDevelopment;//      社会发展
    @BindView(R.id.etArt)
    EditText etArt;//    艺术
    @BindView(R.id.etSelfCareAbility)
    EditText etSelfCareAbility;//        自理能力
    @BindView(R.id.etOther)
    EditText etOther;//  其他
    private int type;//11001-新增；11002-编辑；
    private StudentBean student;
    /**
     * Sync and remind flags are 1 when the matching toggle is on and 0 when off, and are sent to
     * the API unchanged; both start at 1 so they match the toggles being checked below.
     */
    private int syncFlag = 1;
    private int remindFlag = 1;

    private MonthCommentDTO monthComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_month_comment_edit;
    }

    /**
     * Epoch milliseconds of the evaluation date; 0 means nothing was picked yet, and saveRecord
     * refuses to send in that case.
     */
    private long selectedTime;
    public void showTimePicker() {
        TimeSelectDialogFragment dialogFragment = TimeSelectDialogFragment.newYmdInstance(true);
        // The picker result goes through onTimeSelected, which both shows the label and stores the
        // milliseconds, so the text and selectedTime stay in step.
        dialogFragment.setSelectListener((content, timeMs) -> onTimeSelected(content,timeMs));
        dialogFragment.show(getSupportFragmentManager(), "TimeSelect");
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("月评");
        setRightText("保存");
        setRightClickListener(this::onSaveClicked);
        // A missing extra yields 0, which matches neither branch here nor in saveRecord, so the
        // form stays blank and saving sends no request.
        type=getIntent().getIntExtra("type",0);
        // Listeners are attached before setChecked so the flags follow the toggles; if a toggle is
        // already checked, setChecked fires no callback, which is why the flags default to 1.
        tgbtnSyn.setOnCheckedChangeListener(this::onSyncChanged);
        tgbtnRemind.setOnCheckedChangeListener(this::onRemindChanged);
        tgbtnSyn.setChecked(true);
        tgbtnRemind.setChecked(true);
        if(type==11001){
            student = (StudentBean) getIntent().getSerializableExtra("student");
            showStudent(student);
            // Only new records get a clickable time row; when editing, the date stays fixed to the
            // bean's time.
            clTime.setOnClickListener(this::onTimeClicked);
        }else if(type==11002){
            monthComment = (MonthCommentDTO) getIntent().getSerializableExtra("bean");
            selectedTime = monthComment.time;
            // fillForm runs after the toggles were forced on and overwrites them and the flags
            // with the bean's stored values.
            fillForm();
        }

    }

    private void onSyncChanged(CompoundButton buttonView, boolean isChecked) {
        syncFlag = isChecked ? 1 : 0;
    }

    private void onRemindChanged(CompoundButton buttonView, boolean isChecked) {
        remindFlag = isChecked ? 1 : 0;
    }


    private void onTimeClicked(View v) {
        showTimePicker();
    }

    @Override
    public void onBackPressed() {
        TraditionDialog.Builder builder = new TraditionDialog.Builder(this);
        builder.setMessage("确认退出编辑？");
        builder.setPositiveTextColor(getResources().getColor(R.color.color_dialog_positive));
        // The confirming action is wired to the negative button slot of the dialog.
        builder.setNegativeButton("确定", this::onExitConfirmed);
        TraditionDialog materialDialog = TraditionDialog.create(builder);
        materialDialog.show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }


    private void onTimeSelected(String content,long timeMs){
        tvTime.setText(content);
        selectedTime=timeMs;
    }

    private void onSaveClicked(View v) {
        saveRecord();
    }

    /**
     * Validates the date, then sends either an add request keyed by the student or an edit request
     * keyed by the existing evaluation id, depending on type.
     */
    private void saveRecord() {
        if(selectedTime==0) {
            ToastUtils.showShortText("请选择月评时间！");
            return;
        }
        // Empty fields become null rather than "", so the request carries null for every blank
        // area.
        String developmentArea=readText(etDevelopmentArea);//        发展领域
        String actionDevelopment=readText(etActionDevelopment);//        动作发展
        String lsCognition=readText(etLsCognition);//        认知
        String socialDevelopment=readText(etSocialDevelopment);//      社会发展
        String art=readText(etArt);//    艺术
        String selfCareAbility=readText(etSelfCareAbility);//        自理能力
        String other=readText(etOther);//  其他

        if(type==11001){
            // The add call takes the time first and the student id last; the edit call below takes
            // the evaluation id first and the time after the two flags, so argument order differs
            // between them.
            TeachCenterApiManager.getManageApi()
                    .addMonthEvaluation(selectedTime,remindFlag,syncFlag,developmentArea,actionDevelopment,lsCognition,
                            socialDevelopment,art,selfCareAbility,other,student.studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Observer<StdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StdResponse resp) {
                            // A failed response leaves the screen open with no message; an
                            // error shows one.
                            if(resp.isSuccess()){
                                // The screen closes before the event is posted, so subscribers
                                // that reload the list act after this activity is finishing.
                                ToastUtils.showShortText("保存成功！");
                                finish();
                                EventBus.getDefault().post(new MonthCommentEvent());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShortText("保存失败，请重试！");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else if(type==11002){
            TeachCenterApiManager.getManageApi()
                    .editMonthEvaluation(monthComment.monthEvaluationId,remindFlag,syncFlag,selectedTime,developmentArea,actionDevelopment,lsCognition,
                            socialDevelopment,art,selfCareAbility,other,monthComment.studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Observer<StdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StdResponse resp) {
                            if(resp.isSuccess()){
                                ToastUtils.showShortText("保存成功！");
                                // Also finishes the detail screen in the activity stack, so the
                                // user does not land back on a detail view that shows the pre-edit
                                // content.
                                ActivityStackManager.getInstance().finishActivity(ObserveOrParentOrMonthRecordDetailActivity.class);
                                finish();
                                EventBus.getDefault().post(new MonthCommentEvent());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShortText("保存失败，请重试！");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    private String readText(EditText editText) {
        // TextUtils.isEmpty catches null and zero-length text only; a field holding just spaces is
        // sent as is.
        return TextUtils.isEmpty(editText.getText())?null:editText.getText().toString();
    }

    private void showStudent(StudentBean item){
        tvName.setText(item.name);
        // Sex codes 100 and 101 get ic_avatar; any other value, including an unset one, gets
        // ic_avatar_alt.
        ivAvatar.setImageResource((item.sex == 101||item.sex ==100) ? R.drawable.ic_avatar : R.drawable.ic_avatar_alt);
    }


    private void fillForm(){
        // A null flag in the bean counts as 0, so the toggle shows off.
        syncFlag = monthComment.isSync==null?0:monthComment.isSync;
        remindFlag = monthComment.remind==null?0:monthComment.remind;
        tgbtnSyn.setChecked(syncFlag==1);
        tgbtnRemind.setChecked(remindFlag==1);
        tvName.setText(monthComment.studentName);
        ivAvatar.setImageResource((monthComment.sex == 101||monthComment.sex ==100) ? R.drawable.ic_avatar : R.drawable.ic_avatar_alt);
        tvTime.setText(DateTime.formatDate(monthComment.time));

        etDevelopmentArea.setText(monthComment.developmentArea);//        发展领域
        etActionDevelopment.setText( monthComment.actionDevelopment);//        动作发展
        etLsCognition.setText(monthComment.lsCognition);//        认知
        etSocialDevelopment.setText( monthComment.socialDevelopment);//      社会发展
        etArt.setText(monthComment.art);//    艺术
        etSelfCareAbility.setText(monthComment.selfCareAbility);//        自理能力
        etOther.setText(monthComment.other);//  其他

    }

    /**
     * Both objects are always put into the intent; create mode reads only "student" and edit mode
     * only "bean", so the other may be null.
     */
    public static void start(Context context, int type, StudentBean student, MonthCommentDTO monthComment){
        Intent intent = new Intent(context, MonthCommentEditActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("student",student);
        intent.putExtra("bean",monthComment);
        context.startActivity(intent);
    }
}

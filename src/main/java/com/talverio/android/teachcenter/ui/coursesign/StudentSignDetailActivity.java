/*
 * Shows one student's course attendance record and lets the teacher change its status and fill in
 * morning, noon and night health checks before submitting. initViewsAndBind registers the
 * keyboard, radio-group, temperature dialog and text listeners first, then reads the student from
 * the launching Intent and binds it. bindStudentInfo creates the three CrmSignCheckVO fields that
 * the temperature, limb and other inputs later write into. The tab checked in rgCheck decides
 * which of the three objects those inputs edit. The confirm button checks the chosen operation
 * against the stored status and submits all three checks with the record id; on a true result it
 * posts CourseSignEvent and closes.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.KeyboardUtils;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.CourseSignDetailDTO;
import com.talverio.android.teachcenter.bean.vo.CrmSignCheckVO;
import com.talverio.android.teachcenter.event.CourseSignEvent;
import com.talverio.android.teachcenter.ui.popupwindow.TemperatureDialogFragment;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：课程签到-学生单独编辑签到状态
 */
public class StudentSignDetailActivity extends BaseActivity {

    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_sign_in_time)
    TextView tvSignInTime;
    @BindView(R2.id.tv_sign_out_time)
    TextView tvSignOutTime;
    @BindView(R2.id.rbtn_sign_in)
    RadioButton rbtnSignIn;
    @BindView(R2.id.rbtn_ask_off)
    RadioButton rbtnAskOff;
    @BindView(R2.id.rbtn_not_arrive)
    RadioButton rbtnNotArrive;
    @BindView(R2.id.rbtn_sign_out)
    RadioButton rbtnSignOut;
    @BindView(R2.id.rg_operation)
    RadioGroup rgOperation;
    @BindView(R2.id.cl_operation)
    ConstraintLayout clOperation;
    @BindView(R2.id.et_remark)
    EditText etRemark;
    @BindView(R2.id.rbtn_morning)
    RadioButton rbtnMorning;
    @BindView(R2.id.rbtn_afternoon)
    RadioButton rbtnAfternoon;
    @BindView(R2.id.rbtn_night)
    RadioButton rbtnNight;
    @BindView(R2.id.rg_check)
    RadioGroup rgCheck;
    @BindView(R2.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R2.id.tv_c)
    TextView tvC;
    @BindView(R2.id.tv_limbs)
    EditText tvLimbs;
    @BindView(R2.id.tv_other)
    EditText tvOther;
    @BindView(R2.id.tv_sure)
    TextView tvSure;
    @BindView(R2.id.cl_check)
    ConstraintLayout clCheck;
    @BindView(R2.id.line3)
    View line3;

    /**
     * Created once and shown again on each tap of the temperature text; its callback writes into
     * whichever check tab is selected at that moment.
     */
    private TemperatureDialogFragment temperatureDialog;
    private KeyboardUtils.OnSoftInputChangedListener softInputListener;
    /**
     * Set only when both the "id" and "data" extras are present; otherwise no binding runs.
     */
    private CourseSignDetailDTO.StudentInfo studentInfo;
    //考勤操作：101 签到，1 签退，102 请假，103 未到，0 未选择
    private int signOperation;
    //晨检信息
    private CrmSignCheckVO morningCheck;
    //午检信息
    private CrmSignCheckVO noonCheck;
    //晚检信息
    private CrmSignCheckVO nightCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_sign_detail;
    }

    /**
     * view初始化；获取view对象
     */
    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    /**
     * init 变量 && 绑定监听
     */
    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("学生签到");

        // The callback receives the soft keyboard height, so the confirm button hides while the
        // keyboard is open; onDestroy undoes this registration.
        softInputListener = count -> updateSureButton(count);
        /**
         * 绑定键盘监听事件
         */
        KeyboardUtils.registerSoftInputChangedListener(this, softInputListener);

        temperatureDialog = TemperatureDialogFragment.newInstance();
        temperatureDialog.setSelectListener(new TemperatureDialogFragment.SelectListener() {
            @Override
            public void onTemperatureSelected(double temperature) {
                // The picked value is shown through String.valueOf, so 36.5 becomes "36.5", and
                // the unit label is revealed.
                tvTemperature.setText(String.valueOf(temperature));
                tvC.setVisibility(View.VISIBLE);
                // Temperatures are stored as whole hundredths of a degree in the check that
                // belongs to the selected tab.
                if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_morning) {
                    if (TextUtils.isEmpty(tvTemperature.getText())) {
                        morningCheck.temperature = null;
                    } else {
                        // The morning value goes through BigDecimal and intValue, which drops any
                        // fraction: "36.5" times 100 gives 3650.
                        BigDecimal b1 = new BigDecimal(tvTemperature.getText().toString());
                        BigDecimal b2 = new BigDecimal(100);
                        morningCheck.temperature = b1.multiply(b2).intValue();
                    }

                } else if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_afternoon) {
                    if (TextUtils.isEmpty(tvTemperature.getText())) {
                        noonCheck.temperature = null;
                    } else {
                        // Noon and night multiply as a float and round to the nearest integer, so
                        // 36.5 gives 3650 as well.
                        noonCheck.temperature = Math.round(Float.valueOf(tvTemperature.getText().toString()) * 100);
                    }
                } else if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_night) {
                    if (TextUtils.isEmpty(tvTemperature.getText())) {
                        nightCheck.temperature = null;
                    } else {
                        nightCheck.temperature = Math.round(Float.valueOf(tvTemperature.getText().toString()) * 100);
                    }
                }
            }
        });
        /**
         * <p>
         * 考勤操作事件监听
         * </p>
         */
        rgOperation.setOnCheckedChangeListener((group, checkedId) -> onOperationChecked(group, checkedId));
        /**
         * <p>
         * 晨检午检切换监听
         * </p>
         */
        rgCheck.setOnCheckedChangeListener((group, checkedId) -> onCheckChecked(group, checkedId));
        /**
         * <p>
         * 晨检，午检，晚检 弹出输入温度弹窗控件点击
         * </p>
         */
        tvTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperatureDialog.show(getSupportFragmentManager(), "TemperatureFragment");
            }
        });
        /**
         * 手脚监听
         */
        tvLimbs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing edits the check of the tab selected at that moment, and an emptied field
                // stores the default limb text instead of an empty string. The watcher also fires
                // when showCheckDetail fills the field after a tab switch; rgCheck already points
                // at the new tab then, so the value goes back into the same object being shown.
                if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_morning) {
                    if (TextUtils.isEmpty(tvLimbs.getText())) {
                        morningCheck.limb = "正常";
                    } else {
                        morningCheck.limb = tvLimbs.getText().toString();
                    }
                } else if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_afternoon) {
                    if (TextUtils.isEmpty(tvLimbs.getText())) {
                        noonCheck.limb = "正常";
                    } else {
                        noonCheck.limb = tvLimbs.getText().toString();
                    }
                } else if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_night) {
                    if (TextUtils.isEmpty(tvLimbs.getText())) {
                        nightCheck.limb = "正常";
                    } else {
                        nightCheck.limb = tvLimbs.getText().toString();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On gaining or losing focus an empty field is refilled with the default, which runs the
        // watcher above and stores that default.
        tvLimbs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (TextUtils.isEmpty(tvLimbs.getText())) {
                    tvLimbs.setText("正常");
                }
            }
        });
        /**
         * 描述：其他监听
         */
        tvOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the limb field, with its own default text for an emptied field.
                if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_morning) {
                    if (TextUtils.isEmpty(tvOther.getText())) {
                        morningCheck.other = "无";
                    } else {
                        morningCheck.other = tvOther.getText().toString();
                    }
                } else if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_afternoon) {
                    if (TextUtils.isEmpty(tvOther.getText())) {
                        noonCheck.other = "无";
                    } else {
                        noonCheck.other = tvOther.getText().toString();
                    }
                } else if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_night) {
                    if (TextUtils.isEmpty(tvOther.getText())) {
                        nightCheck.other = "无";
                    } else {
                        nightCheck.other = tvOther.getText().toString();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Refills an empty field on any focus change, as tvLimbs does.
        tvOther.setOnFocusChangeListener((v, hasFocus) -> onOtherFocusChanged(v, hasFocus));

        // Both extras written by launch must be present; the student is read back through
        // getSerializableExtra.
        if (getIntent().hasExtra("id") && getIntent().hasExtra("data")) {
            getIntent().getLongExtra("id", 0L);
            studentInfo = (CourseSignDetailDTO.StudentInfo) getIntent().getSerializableExtra("data");
        }
        // Binding runs after the rgOperation listener is registered, so the setChecked calls
        // inside bindStudentInfo already go through onOperationChecked and set signOperation.
        if (studentInfo != null) {
            bindStudentInfo(studentInfo);
        }

    }

    /**
     * Picks the status and signOut values to submit from the stored record and the current
     * selection. It stops with a toast when a required choice or the morning temperature is
     * missing.
     */
    @OnClick(R2.id.tv_sure)
    public void onViewClicked() {
        // The remark is sent as typed and may be empty.
        String mark = etRemark.getText().toString();
        List<Long> crmSignRecordIds = new ArrayList<>();

        Integer crmSignOperation;
        Integer signOut;
        // A record that is already signed out resubmits its status with signOut 1 and skips every
        // check, including the temperature.
        if (studentInfo.signOut != null && studentInfo.signOut == 1) {
            crmSignOperation = studentInfo.signStatus;
            signOut = 1;
        } else if (studentInfo.signStatus == 100
                || studentInfo.signStatus == 102
                || studentInfo.signStatus == 103) {
            // For status 100 nothing is preselected, so signOperation stays 0 until the teacher
            // picks one. For 102 and 103 the preselected button has already set it.
            if (signOperation == 0) {
                //提示选择操作
                ToastUtils.showShortText("请选择考勤操作！");
                return;
            } else {
                crmSignOperation = signOperation;
                signOut = studentInfo.signOut;
                // Only sign-in (101) needs a morning temperature here. Leave and not-arrived can
                // be submitted without one.
                if (signOperation == 101 && morningCheck.temperature == null) {
                    //提示输入晨检温度
                    ToastUtils.showShortText("请输入晨检温度！");
                    return;
                }

            }
        } else {
            // Any other status, for example 101, keeps its status and sends the picked operation
            // as signOut. With sign-out picked this gives status 101 and signOut 1.
            if (signOperation != 0) {
                crmSignOperation = studentInfo.signStatus;
                signOut = signOperation;
            } else {
                crmSignOperation = studentInfo.signStatus;
                signOut = studentInfo.signOut;
            }
            // In this branch a morning temperature is needed whether or not an operation was
            // picked.
            if (morningCheck.temperature == null) {
                //提示输入晨检温度
                ToastUtils.showShortText("请输入晨检温度！");
                return;
            }
        }
        // A single record id is sent, wrapped in a list.
        crmSignRecordIds.add(studentInfo.crmSignRecordId);
        // Runs on the io scheduler and delivers the result on the main thread; AutoDispose
        // disposes the subscription when the activity's lifecycle ends, so a late result does not
        // touch released views.
        TeachCenterApiManager.submitCrmSignCheck(crmSignOperation, mark, morningCheck, noonCheck, nightCheck, crmSignRecordIds, signOut, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a true result shows the success toast, notifies listeners through
                        // CourseSignEvent and closes; false leaves the screen open with no
                        // message.
                        if (aBoolean) {
                            ToastUtils.showShortText("操作成功！");
                            EventBus.getDefault().post(new CourseSignEvent());
                            finish();
                        }
                    }
                });
    }

    /**
     * 监听键盘变化
     *
     * @param height 键盘高度
     */
    private void updateSureButton(int height) {
        // A height above zero means the keyboard is showing.
        if (height > 0) {
            tvSure.setVisibility(View.GONE);
        } else {
            tvSure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the checked button to the code kept in signOperation. Sign-in and sign-out show the
     * health check panel; leave and not-arrived hide it, though onViewClicked still sends all
     * three check objects.
     */
    private void onOperationChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn_sign_in) {
            signOperation = 101;
            clCheck.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            rgCheck.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbtn_sign_out) {
            signOperation = 1;
            clCheck.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            rgCheck.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rbtn_ask_off) {
            signOperation = 102;
            clCheck.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            rgCheck.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbtn_not_arrive) {
            signOperation = 103;
            clCheck.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            rgCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Switching tabs loads the chosen check into the shared inputs. The text watchers then store
     * those same values back into that check.
     */
    private void onCheckChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn_morning) {
            showCheckDetail(morningCheck);
        } else if (checkedId == R.id.rbtn_afternoon) {
            showCheckDetail(noonCheck);
        } else if (checkedId == R.id.rbtn_night) {
            showCheckDetail(nightCheck);
        }
    }

    /**
     * Ignores which view changed and whether focus was gained or lost; an empty field is always
     * refilled.
     */
    private void onOtherFocusChanged(View v, boolean hasFocus) {
        if (TextUtils.isEmpty(tvOther.getText())) {
            tvOther.setText("无");
        }
    }

    /**
     * Turns stored hundredths back into one decimal place: 3650 becomes 36.5 and is shown as
     * "36.5". A null temperature clears the text and hides the unit label.
     */
    private void showCheckDetail(CrmSignCheckVO check) {
        if (check.temperature != null) {
            float value = check.temperature / 100.0F;
            String s = new DecimalFormat("0.0").format(value);
            tvTemperature.setText(s);
            tvC.setVisibility(View.VISIBLE);
        } else {
            tvTemperature.setText("");
            tvC.setVisibility(View.GONE);
        }
        // Setting text here runs the limb and other watchers.
        tvLimbs.setText(check.limb);
        tvOther.setText(check.other);
    }

    /**
     * Fills the header and preselects operations from the record, then builds the three check
     * objects that the inputs and onViewClicked rely on. It must run before any tab switch or
     * temperature pick, because those read the check fields.
     */
    private void bindStudentInfo(CourseSignDetailDTO.StudentInfo item) {
        if (!TextUtils.isEmpty(item.babyPictureUrl)) {
            //设置头像
            ImageLoader.load(this, item.babyPictureUrl, ivAvatar);
        } else {
            // Without a picture URL, an avatar is generated from the name at 60dp.
            ivAvatar.setImageBitmap(RongGenerate.generateAvatar(item.babyName, DisplayUtil.dp2px(this, 60)));
        }
        if (!TextUtils.isEmpty(item.babyName)) {
            tvName.setText(item.babyName);
        }
        if (item.signtime != null) {
            tvSignInTime.setVisibility(View.VISIBLE);
            tvSignInTime.setText("签到时间：" + DateTime.formatDateTime(item.signtime));
        } else {
            tvSignInTime.setVisibility(View.GONE);
        }
        if (item.signOutTime != null) {
            tvSignOutTime.setVisibility(View.VISIBLE);
            tvSignOutTime.setText("签退时间：" + DateTime.formatDateTime(item.signOutTime));
        } else {
            tvSignOutTime.setVisibility(View.GONE);
        }
        // A remark is prefilled only when the record has one, so an existing remark is resubmitted
        // unless edited.
        if (!TextUtils.isEmpty(item.remarks)) {
            etRemark.setText(item.remarks);
        }

        // Status 100, 102 and 103 can be changed to sign-in, leave or not-arrived. Preselecting
        // 102 or 103 goes through onOperationChecked, which sets signOperation and hides the check
        // panel.
        if (item.signStatus == 100
                || item.signStatus == 102
                || item.signStatus == 103) {
            rbtnSignIn.setVisibility(View.VISIBLE);
            rbtnSignIn.setClickable(true);
            rbtnAskOff.setVisibility(View.VISIBLE);
            rbtnAskOff.setClickable(true);
            rbtnNotArrive.setVisibility(View.VISIBLE);
            rbtnNotArrive.setClickable(true);
            rbtnSignOut.setVisibility(View.GONE);
            if (item.signStatus == 102) {
                rbtnAskOff.setChecked(true);
            } else if (item.signStatus == 103) {
                rbtnNotArrive.setChecked(true);
            }
        } else if (item.signStatus == 101) {
            rbtnSignIn.setVisibility(View.GONE);
            rbtnAskOff.setVisibility(View.INVISIBLE);
            rbtnAskOff.setClickable(false);
            rbtnNotArrive.setVisibility(View.INVISIBLE);
            rbtnNotArrive.setClickable(false);
            rbtnSignOut.setVisibility(View.VISIBLE);
        }
        // This runs after the preselection above, so a signed-out record shows the check panel and
        // hides every operation even when the status is 102 or 103.
        if (item.signOut != null && item.signOut == 1) {
            clOperation.setVisibility(View.GONE);
            clCheck.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            rgCheck.setVisibility(View.VISIBLE);
        } else if (item.signStatus != null && item.signStatus == 101) {
            clOperation.setVisibility(View.VISIBLE);
            clCheck.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            rgCheck.setVisibility(View.VISIBLE);
        } else {
            clOperation.setVisibility(View.VISIBLE);
        }

        // The check object from the record is reused and edited in place, so studentInfo's copy
        // changes too. checkType is fixed at 100, 101 and 102 for morning, noon and night, and an
        // empty limb or other field gets its default.
        if (item.morningCheck != null) {
            morningCheck = item.morningCheck;
            morningCheck.checkType = 100;
            morningCheck.limb = TextUtils.isEmpty(item.morningCheck.limb) ? "正常" : item.morningCheck.limb;
            morningCheck.other = TextUtils.isEmpty(item.morningCheck.other) ? "无" : item.morningCheck.other;
        } else {
            // A new check starts with a null temperature, so sign-in cannot be submitted until one
            // is picked.
            morningCheck = new CrmSignCheckVO();
            morningCheck.checkType = 100;
            morningCheck.limb = "正常";
            morningCheck.other = "无";
        }
        if (item.noonCheck != null) {
            noonCheck = item.noonCheck;
            noonCheck.checkType = 101;
            noonCheck.limb = TextUtils.isEmpty(item.noonCheck.limb) ? "正常" : item.noonCheck.limb;
            noonCheck.other = TextUtils.isEmpty(item.noonCheck.other) ? "无" : item.noonCheck.other;
        } else {
            noonCheck = new CrmSignCheckVO();
            noonCheck.checkType = 101;
            noonCheck.limb = "正常";
            noonCheck.other = "无";
        }
        if (item.nightCheck != null) {
            nightCheck = item.nightCheck;
            nightCheck.checkType = 102;
            nightCheck.limb = TextUtils.isEmpty(item.nightCheck.limb) ? "正常" : item.nightCheck.limb;
            nightCheck.other = TextUtils.isEmpty(item.nightCheck.other) ? "无" : item.nightCheck.other;
        } else {
            nightCheck = new CrmSignCheckVO();
            nightCheck.checkType = 102;
            nightCheck.limb = "正常";
            nightCheck.other = "无";
        }
        // The inputs are filled only if a check tab is already checked when binding runs.
        if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_morning) {
            showCheckDetail(morningCheck);
        } else if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_afternoon) {
            showCheckDetail(noonCheck);
        } else if (rgCheck.getCheckedRadioButtonId() == R.id.rbtn_night) {
            showCheckDetail(nightCheck);
        }
    }

    /**
     * The item is read back with getSerializableExtra, so it travels as a Serializable extra next
     * to the id.
     */
    public static void launch(Context context, long id, CourseSignDetailDTO.StudentInfo item) {
        Intent intent = new Intent(context, StudentSignDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViewsAndBind.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
    }
}

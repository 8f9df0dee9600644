/*
 * Edits one special-course entry, either as a reusable template or as a prepared lesson, with the
 * mode chosen by intent extras. launch packs two flags, an action code and a SpecialBean;
 * initViewsAndBind reads them back, decides which rows are shown, and prefills the form through
 * fillForm on edit paths. The chosen scope lives in centerType and organizeIds, which the
 * headquarters chip, the range picker result and fillForm all change. submitForm copies the edit
 * texts into the string fields, validates them, and hands off to saveTemplate,
 * saveCourseWithPrepare or updateCourse, each of which posts an EventBus event and finishes on
 * success.
 */
package com.talverio.android.teachcenter.ui.manage.special;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.dto.SpecialBean;
import com.talverio.android.teachcenter.bean.dto.TeacherBean;
import com.talverio.android.teachcenter.event.SpecialCourseEvent;
import com.talverio.android.teachcenter.event.SpecialTemplateEvent;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.arrange.ArrangeActivity;
import com.talverio.android.teachcenter.ui.manage.common.AppAccessUtils;
import com.talverio.android.teachcenter.ui.manage.common.range.RangeSelectActivity;
import com.talverio.android.user.GlobalInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加专项
 */
public class SpecialDetailActivity extends BaseActivity {

    /**
     * Container of the save toggle; it is shown only on the new prepared-lesson path when the
     * template flag is off.
     */
    @BindView(R2.id.cl_save)
    ConstraintLayout clSave;
    /**
     * Its checked state is sent as 1 or 0 in both prepare add and prepare update requests.
     */
    @BindView(R2.id.tgbtn_save)
    ToggleButton tgbtnSave;
    /**
     * Headquarters chip: visible only to users whose access codes pass hasAccessCodeB, and a click
     * sets centerType to 101.
     */
    @BindView(R2.id.tv_hq)
    TextView tvHq;
    /**
     * Center chip: a click opens the range picker, and the chip is highlighted whenever centerType
     * becomes 100.
     */
    @BindView(R2.id.tv_center)
    TextView tvCenter;
    @BindView(R2.id.tv_range)
    TextView tvRange;
    /**
     * Scope row; it is hidden on the prepared-lesson edit paths, where the scope is not edited.
     */
    @BindView(R2.id.ll_range)
    LinearLayout llRange;
    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.et_field)
    EditText etField;
    @BindView(R2.id.et_aims)
    EditText etAims;
    @BindView(R2.id.et_prepare)
    EditText etPrepare;
    @BindView(R2.id.et_extension)
    EditText etExtension;
    @BindView(R2.id.et_point)
    EditText etPoint;
    @BindView(R2.id.et_reflection)
    EditText etReflection;
    /**
     * Triggers submitForm.
     */
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Opens SpecialActivity; it is shown only for a new prepared lesson whose bean has no template
     * id.
     */
    @BindView(R2.id.tv_template)
    TextView tvTemplate;


    /**
     * isPrepare routes submitForm to the prepared-lesson requests and gates the staff loop in
     * fillForm; isPrepareTemplate only matters for action 11001, where it hides the save and scope
     * rows.
     */
    private boolean isPrepare, isPrepareTemplate;

    /**
     * Read from the intent with default 0; only 11001, 11002 and 11011 get a title and a layout,
     * and any other value sends no request from submitForm.
     */
    private int actionType;

    /**
     * Set from the intent only in the three handled action branches, so it stays null otherwise;
     * its ids pick which server record is updated or deleted.
     */
    private SpecialBean specialBean;

    /**
     * Selected organize ids; replaced by the range picker result or by fillForm, and cleared by
     * the headquarters chip.
     */
    private ArrayList<Long> organizeIds = new ArrayList<>();

    /**
     * Snapshot built in submitForm with Gson, for example ids 3 and 7 become "[3,7]" and an empty
     * list becomes "[]".
     */
    private String organizeIdsJson = null;
    // 100: selected centers, 101: headquarters
    private Integer centerType = null;
    /**
     * These text fields hold the snapshot taken in submitForm; each is null when its edit text is
     * empty, so the request carries null rather than an empty string.
     */
    private String courseName = null;
    private String field = null;
    private String aims = null;
    private String prepare = null;
    private String extension = null;
    private String point = null;
    private String reflection = null;

    /**
     * The extra keys here must match the keys read back in initViewsAndBind.
     */
    public static void launch(
            Context context,
            boolean isPrepare,
            boolean isPrepareTemplate,
            int actionType,
            SpecialBean specialBean
    ) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        intent.putExtra("prepare", isPrepare);
        intent.putExtra("isPrepareTem", isPrepareTemplate);
        intent.putExtra("actionType", actionType);
        intent.putExtra("specialBean", specialBean);
        context.startActivity(intent);
    }

    /**
     * Adds a template for action 11001 and updates the template named by featureTemplateId for
     * 11002; any other action sends nothing.
     */
    private void saveTemplate() {
        if (actionType == 11001) {
            showLoading();
            TeachCenterApiManager.getManageApi()
                    .addSpecialTemplate(
                            organizeIdsJson,
                            centerType,
                            courseName,
                            field,
                            aims,
                            prepare,
                            extension,
                            point,
                            reflection
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Observer<StdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StdResponse stdResponse) {
                            // Only a successful response posts SpecialTemplateEvent and closes the
                            // screen.
                            if (stdResponse.isSuccess()) {
                                EventBus.getDefault().post(new SpecialTemplateEvent());
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Hides the loading indicator so the form can be submitted again after
                            // the toast.
                            dismissLoading();
                            ToastUtils.showShortText("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (actionType == 11002) {
            showLoading();
            // Same fields as the add call, prefixed with the id of the template being edited.
            TeachCenterApiManager.getManageApi()
                    .updateSpecialTemplate(
                            specialBean.featureTemplateId,
                            organizeIdsJson,
                            centerType,
                            courseName,
                            field,
                            aims,
                            prepare,
                            extension,
                            point,
                            reflection
                    )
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
                                EventBus.getDefault().post(new SpecialTemplateEvent());
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtils.showShortText("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Used for action 11011; it sends the bean's own centerType rather than the form's, because
     * fillForm leaves centerType untouched on that path and the scope row is hidden.
     */
    private void updateCourse() {
        showLoading();
        TeachCenterApiManager.getManageApi()
                .updateSpecialCourse(
                        specialBean.featureId,
                        null,
                        specialBean.centerType,
                        field,
                        courseName,
                        aims,
                        prepare,
                        null,
                        extension,
                        point,
                        reflection,
                        organizeIdsJson
                )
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
                            // SpecialCourseEvent is posted before finishing so that listeners see
                            // the change.
                            EventBus.getDefault().post(new SpecialCourseEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtils.showShortText("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes the prepared lesson by featurePrepareId; it is reached only from the positive button
     * of the delete dialog.
     */
    private void deletePrepare() {
        showLoading();
        TeachCenterApiManager.getManageApi()
                .deleteSpecialPrepare(specialBean.featurePrepareId)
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
                            EventBus.getDefault().post(new SpecialCourseEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtils.showShortText("\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns null for an empty edit text, so "" becomes null, while " " stays " " because
     * TextUtils.isEmpty checks only the length.
     */
    private String getTextOrNull(EditText editText) {
        return TextUtils.isEmpty(editText.getText()) ? null : editText.getText().toString();
    }

    /**
     * Opens the template list for the bean's week.
     */
    private void launchSpecialActivity() {
        SpecialActivity.startSpecialActivity(this, true, true, specialBean.week, null);
    }

    private void onCloseClick(View v) {
        showDiscardDialog();
    }

    private void onConfirmClick(View v) {
        submitForm();
    }

    /**
     * Switches the scope to headquarters and clears the ids, so the next submit sends "[]", then
     * swaps the chip highlights.
     */
    private void onHqClick(View v) {
        centerType = 101;
        organizeIds.clear();
        tvCenter.setBackgroundResource(R.drawable.bg_range_normal);
        tvHq.setBackgroundResource(R.drawable.bg_range_selected);
    }

    /**
     * Request code 10001 is the one onActivityResult checks, and the current ids are passed so the
     * picker can start from them.
     */
    private void onRangeClick(View v) {
        RangeSelectActivity.start(this, 10001, organizeIds);
    }

    private void onTemplateClick(View v) {
        launchSpecialActivity();
    }

    private void onDeleteClick(View v) {
        showDeleteDialog();
    }

    /**
     * Adds a prepared lesson when the bean has no prepare id (null or 0) and updates it otherwise;
     * both calls read ArrangeActivity.selectedDay and SelectIdPicker.IdSource.getSelectedIds(), so
     * that static state must already be set when the form is submitted.
     */
    private void saveCourseWithPrepare() {
        // The null test comes first, so the comparison with 0, which unboxes the value, never runs
        // on null.
        if (specialBean.featurePrepareId == null || specialBean.featurePrepareId == 0) {
            showLoading();
            TeachCenterApiManager.getManageApi()
                    .addSpecialPrepare(
                            ArrangeActivity.selectedDay,
                            specialBean.week,
                            SelectIdPicker.IdSource.getSelectedIds(),
                            tgbtnSave.isChecked() ? 1 : 0,
                            centerType,
                            field,
                            courseName,
                            aims,
                            prepare,
                            null,
                            extension,
                            point,
                            reflection,
                            organizeIdsJson
                    )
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
                                EventBus.getDefault().post(new SpecialCourseEvent());
                                // After an add, closes any SpecialActivity and
                                // SpecialDetailActivity instances kept by the stack manager, then
                                // this one.
                                ActivityStackManager.getInstance().finishActivity(SpecialActivity.class);
                                ActivityStackManager.getInstance().finishActivity(SpecialDetailActivity.class);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtils.showShortText("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showLoading();
            TeachCenterApiManager.getManageApi()
                    .updateSpecialPrepare(
                            specialBean.featurePrepareId,
                            null,
                            ArrangeActivity.selectedDay,
                            specialBean.week,
                            SelectIdPicker.IdSource.getSelectedIds(),
                            tgbtnSave.isChecked() ? 1 : 0,
                            centerType,
                            field,
                            courseName,
                            aims,
                            prepare,
                            null,
                            extension,
                            point,
                            reflection,
                            organizeIdsJson
                    )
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
                                // After an update, only SpecialActivity is closed through the
                                // stack manager before this screen finishes.
                                ActivityStackManager.getInstance().finishActivity(SpecialActivity.class);
                                EventBus.getDefault().post(new SpecialCourseEvent());
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtils.showShortText("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Takes the snapshot first so the request methods read the current text, then checks scope,
     * name, field and aims in that order and stops at the first gap with a toast.
     */
    private void submitForm() {
        organizeIdsJson = NetUtils.getGson().toJson(organizeIds);
        courseName = getTextOrNull(etName);
        field = getTextOrNull(etField);
        aims = getTextOrNull(etAims);
        prepare = getTextOrNull(etPrepare);
        extension = getTextOrNull(etExtension);
        point = getTextOrNull(etPoint);
        reflection = getTextOrNull(etReflection);
        // Action 11011 skips the scope check, since its scope row is hidden and updateCourse sends
        // the bean's centerType; for the other actions, centerType stays null until a chip is
        // chosen or fillForm sets it.
        if (actionType == 11011 || centerType != null) {
            if (TextUtils.isEmpty(courseName)) {
                ToastUtils.showShortText("\u8bf7\u586b\u5199\u8bfe\u7a0b\u540d\u79f0");
                return;
            }
            if (TextUtils.isEmpty(field)) {
                ToastUtils.showShortText("\u8bf7\u586b\u5199\u9886\u57df");
                return;
            }
            if (TextUtils.isEmpty(aims)) {
                ToastUtils.showShortText("\u8bf7\u586b\u5199\u8bfe\u7a0b\u76ee\u6807");
                return;
            }

            // Prepared lessons go to saveCourseWithPrepare for 11001 and 11002 and to updateCourse
            // for 11011; templates always go to saveTemplate, which itself filters by action.
            if (isPrepare) {
                if (actionType == 11001 || actionType == 11002) {
                    saveCourseWithPrepare();
                } else if (actionType == 11011) {
                    updateCourse();
                }
            } else {
                saveTemplate();
            }
        } else {
            ToastUtils.showShortText("\u8bf7\u9009\u62e9\u4f7f\u7528\u8303\u56f4");
        }
    }

    /**
     * Loads a bean into the form. With action 11011 only the ids and texts change; otherwise
     * centerType 100 keeps the bean's ids and highlights the center chip, and any other value
     * highlights headquarters and clears the ids, so two organizes under centerType 101 end up as
     * "[]".
     */
    private void fillForm(SpecialBean data) {
        if (actionType != 11011) {
            centerType = data.centerType;
        }
        int i;
        if (data.organizes != null) {
            organizeIds.clear();
            for (i = 0; i < data.organizes.size(); i++) {
                organizeIds.add(data.organizes.get(i).organizeId);
            }
        }
        if (actionType != 11011 && centerType == 100) {
            tvCenter.setBackgroundResource(R.drawable.bg_range_selected);
            tvHq.setBackgroundResource(R.drawable.bg_range_normal);
            if (data.organizes != null) {
                organizeIds.clear();
                for (i = 0; i < data.organizes.size(); i++) {
                    organizeIds.add(data.organizes.get(i).organizeId);
                }
            }
        } else if (actionType != 11011) {
            tvHq.setBackgroundResource(R.drawable.bg_range_selected);
            tvCenter.setBackgroundResource(R.drawable.bg_range_normal);
            organizeIds.clear();
        }
        // The text fields are filled on every action path, including 11011.
        etName.setText(data.name);
        etField.setText(data.field);
        if (isPrepare && data.staffs != null) {
            for (i = 0; i < data.staffs.size(); i++) {
                TeacherBean bean = new TeacherBean();
                bean.staffId = data.staffs.get(i).staffId;
                bean.isSelect = true;
                bean.avatar = data.staffs.get(i).avatar;
                bean.name = data.staffs.get(i).name;
            }
        }
        etAims.setText(data.aims);
        etPrepare.setText(data.prepare);
        etExtension.setText(data.extension);
        etPoint.setText(data.point);
        etReflection.setText(data.reflection);
    }

    /**
     * Shared by the navigation close button and the back key; the positive button finishes without
     * saving and the negative one just closes the dialog.
     */
    private void showDiscardDialog() {
        new AlertDialog.Builder(this)
                .setMessage("\u662f\u5426\u653e\u5f03\u5f53\u524d\u7f16\u8f91")
                .setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Confirms before deletePrepare runs.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage("\u662f\u5426\u5220\u9664\u5907\u8bfe\uff1f")
                .setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePrepare();
                    }
                })
                .setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_detail;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    /**
     * Reads the extras (defaults false, 0, false), wires the listeners, then lets the action code
     * decide the layout, the bean loading and the title, which is applied last and stays empty for
     * an unknown action.
     */
    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        isPrepare = getIntent().getBooleanExtra("prepare", false);
        actionType = getIntent().getIntExtra("actionType", 0);
        isPrepareTemplate = getIntent().getBooleanExtra("isPrepareTem", false);
        String title = "";
        setNavigationClickListener(this::onCloseClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        // Hiding the chip means only users with this access code can choose scope 101 by hand.
        if (AppAccessUtils.hasAccessCodeB(GlobalInfo.getInstance().getUser().getAccessCodes())) {
            tvHq.setVisibility(View.VISIBLE);
        } else {
            tvHq.setVisibility(View.GONE);
        }
        tvHq.setOnClickListener(this::onHqClick);
        tvCenter.setOnClickListener(this::onRangeClick);
        tvTemplate.setOnClickListener(this::onTemplateClick);
        if (actionType == 11001) {
            if (isPrepare) {
                clSave.setVisibility(isPrepareTemplate ? View.GONE : View.VISIBLE);
                llRange.setVisibility(isPrepareTemplate ? View.GONE : View.VISIBLE);
                specialBean = (SpecialBean) getIntent().getSerializableExtra("specialBean");
                // A bean without a template id (null or 0) leaves the form empty and offers the
                // template button; a bean with one is loaded and the button is hidden.
                if(specialBean.featureTemplateId == null || specialBean.featureTemplateId == 0) {
                    tvTemplate.setVisibility(View.VISIBLE);
                } else {
                    fillForm(specialBean);
                    tvTemplate.setVisibility(View.GONE);
                }
                title = "\u65b0\u589e\u8bfe\u7a0b";
            } else {
                clSave.setVisibility(View.GONE);
                llRange.setVisibility(View.VISIBLE);
                tvTemplate.setVisibility(View.GONE);
                title = "\u65b0\u589e\u6a21\u677f";
            }
        } else if (actionType == 11002) {
            // Editing a template always hides the save toggle and the template button, and the
            // scope row stays only for non-prepare templates.
            if (isPrepare) {
                clSave.setVisibility(View.GONE);
                llRange.setVisibility(View.GONE);
                tvTemplate.setVisibility(View.GONE);
            } else {
                clSave.setVisibility(View.GONE);
                llRange.setVisibility(View.VISIBLE);
                tvTemplate.setVisibility(View.GONE);
            }
            specialBean = (SpecialBean) getIntent().getSerializableExtra("specialBean");
            fillForm(specialBean);
            title = "\u6a21\u677f\u7f16\u8f91";
        } else if (actionType == 11011) {
            clSave.setVisibility(View.GONE);
            llRange.setVisibility(View.GONE);
            tvTemplate.setVisibility(View.GONE);
            // Only the prepared-lesson edit path gets the delete action in the title bar.
            setRightText("\u5220\u9664\u5907\u8bfe");
            setRightTextColor(R.color.delete_text);
            setRightClickListener(this::onDeleteClick);
            specialBean = (SpecialBean) getIntent().getSerializableExtra("specialBean");
            fillForm(specialBean);
            title = "\u8bfe\u7a0b\u7f16\u8f91";
        }
        setTitleText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty selection clears the ids but leaves the previous centerType and chip highlight in
        // place.
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            // The picker's ids replace the whole list, so [1,2] followed by a result of [5] gives
            // [5].
            RangeSelectActivity.DataBean bean = (RangeSelectActivity.DataBean) data.getSerializableExtra("data");
            organizeIds.clear();
            organizeIds.addAll(bean.ids);
            // A non-empty pick switches the scope to 100 and moves the highlight to the center
            // chip.
            if (!organizeIds.isEmpty()) {
                centerType = 100;
                tvCenter.setBackgroundResource(R.drawable.bg_range_selected);
                tvHq.setBackgroundResource(R.drawable.bg_range_normal);
            }
        }
    }

    /**
     * Back goes through the discard dialog instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }
}

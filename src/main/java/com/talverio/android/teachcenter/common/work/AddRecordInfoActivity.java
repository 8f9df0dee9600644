/*
 * Abstract host screen for adding or editing a record, made of three fragments: base info, media
 * (left out for type 104) and an option fragment supplied by the subclass. initViewsAndBind reads
 * the record and a mode from the intent and adds the fragments. On the first onResume it either
 * loads the full record from the server, when the record has an id, or passes the first student's
 * id to onStudentIdReady. A loaded record goes to baseInfoFragment.setRecord and then to
 * onRecordLoaded. The save button calls the subclass's onSave, and back asks for confirmation
 * before finishing.
 */
package com.talverio.android.teachcenter.common.work;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.dialog.TraditionDialog;
import com.smart.android.net.NetUtils;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.BaseFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;

import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增或者编辑记录
 */
public abstract class AddRecordInfoActivity extends BaseActivity {
    /**
     * Set from the intent, then replaced by the server copy in edit mode; it is the same object
     * the base-info fragment edits after setRecord.
     */
    protected RecordBean record;


    protected AddRecordBaseInfoFragment baseInfoFragment;
    protected AddRecordMediaInfoFragment mediaInfoFragment;

    abstract BaseFragment createOptionFragment(boolean editable);


    /**
     * Instance field, so the load in onResume runs once for each activity instance.
     */
    private boolean dataLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.a;
    }

    /**
     * If a fragment with the tag already exists, as after recreation, it is reused and the passed
     * instance is dropped.
     */
    private void showFragment(@IdRes int resId, String tag, Fragment fragment) {
        Fragment temp = getSupportFragmentManager().findFragmentByTag(tag);
        if (temp != null) {
            fragment = temp;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(resId, fragment, tag);
        transaction.commit();
    }

    public void onRecordLoaded(RecordBean record) {

    }

    /**
     * Returns 0 when there is no student list, the list is empty, or its first entry is null.
     */
    protected long getFirstStudentId() {
        // 用记录里的第一个学生
        if (record != null
                && record.getStudents() != null
                && !record.getStudents().isEmpty()
                && record.getStudents().get(0) != null) {
            return record.getStudents().get(0).getStudentId().longValue();
        }
        return 0L;
    }


    public void onStudentIdReady(long studentId) {
    }

    private void loadRecord(int type, long recordId) {
        // The request runs on the io scheduler, results arrive on the main thread, and AutoDispose
        // ends the subscription with the activity's lifecycle.
        TeachCenterApiManager.getRecordByType(type,recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ObserverAdapter<RecordBean>() {
                    @Override
                    public void onNext(RecordBean record) {
                        // 这几种类型只对应一个学生，用记录里的学生信息组成学生列表
                        if (record.getType() == 100 ||
                            record.getType() == 104 ||
                            record.getType() == 101
                        ) {
                            // These types match the ones for which the base-info fragment locks
                            // the student row.
                            List<SchoolClassStudent> students = new ArrayList<>();
                            students.add(new SchoolClassStudent(record.getStudentId(), record.getStudentName(), record.getStudentAvatar(), record.getStudentSex()));
                            record.setStudents(students);
                        }
                        // Stored before the fragment update and the hook, so both work on the
                        // loaded record.
                        AddRecordInfoActivity.this.record = record;
                        if (baseInfoFragment != null) {
                            baseInfoFragment.setRecord(record);
                        }
                        onRecordLoaded(AddRecordInfoActivity.this.record);

                    }
                });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setNavigationClickListener(this::onBackClick);
        setRightEnabled(true);
        setRightText("保存");
        setRightClickListener(this::onSaveClick);


        Intent intent = getIntent();
        record = (RecordBean) intent.getSerializableExtra("obj");
        // Without a record no fragments are added.
        if (record == null) {
            return;
        }
        int mode;
        mode = intent.getIntExtra("intData", 0);
        // intData 101 maps to mode 10003, organization-wide selection; any other value, including
        // the default 0, maps to 100015, class reselection.
        if (mode == 101) {
            mode = 10003;
        } else {
            mode = 100015;
        }

        // Reuses a restored instance so that a new fragment is not built over one the manager
        // already holds.
        Fragment existingBaseInfo = getSupportFragmentManager().findFragmentByTag("baseinfo");
        baseInfoFragment = existingBaseInfo instanceof AddRecordBaseInfoFragment
                ? (AddRecordBaseInfoFragment) existingBaseInfo
                : AddRecordBaseInfoFragment.newInstance(record, mode);
        showFragment(R.id.T0, "baseinfo", baseInfoFragment);
        // For type 104 mediaInfoFragment stays null.
        if (record.getType() != 104) {
            // The tag "meadia" must be spelled the same here and in showFragment for reuse to
            // work.
            Fragment existingMedia = getSupportFragmentManager().findFragmentByTag("meadia");
            mediaInfoFragment = existingMedia instanceof AddRecordMediaInfoFragment
                    ? (AddRecordMediaInfoFragment) existingMedia
                    : AddRecordMediaInfoFragment.newInstance();
            showFragment(R.id.U0, "meadia", mediaInfoFragment);
        }
        showFragment(R.id.V0, "option", createOptionFragment(false));
    }


    abstract void onSave();


    /**
     * Returns an empty string for a null or empty list; otherwise a JSON array of the ids as
     * strings, for example ids 5 and 7 give ["5","7"].
     */
    protected String toStudentIdsJson(List<SchoolClassStudent> students) {
        String string = "";
        if (students == null || students.isEmpty()) {
            return string;
        }

        List<String> stringList = new ArrayList<>();
        for (SchoolClassStudent s : students) {
            stringList.add(s.getStudentId() + "");
        }

        return NetUtils.getGson().toJson(stringList);
    }


    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSaveClick(View v) {
        onSave();
    }

    private void onExitConfirmed(DialogInterface d, int w) {
        d.dismiss();
        finish();
    }

    /**
     * Back never closes the screen directly; only the dialog's button reaches onExitConfirmed,
     * which dismisses the dialog and finishes.
     */
    @Override
    public void onBackPressed() {
        getHostActivity();
        TraditionDialog.Builder cb = new TraditionDialog.Builder(this);
        cb.setMessage("确定退出？");
        cb.setNegativeButton("确定", (d, w) -> onExitConfirmed(d, w));
        TraditionDialog.create(cb).show();
    }

    public void onPrepareData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!dataLoaded) {
            dataLoaded = true;
            // Edit mode needs a non-null id greater than 0; onPrepareData runs first in both
            // cases.
            boolean isEditMode = record.getRecordId() != null && record.getRecordId() > 0;

            onPrepareData();

            Long recordId = record.getRecordId();
            if (isEditMode) {
                // The record arrives later through loadRecord's callback.
                loadRecord(record.getType(), recordId);
            } else {
                // For a new record this is 0 when no student is set.
                long studentId = getFirstStudentId();
                onStudentIdReady(studentId);
            }

        }
    }

}

/*
 * Shows and edits the base fields of one record: its students, record time, sync and remind
 * toggles, type label, and realia image and name. newInstance stores the record and a mode in the
 * arguments; initViewsAndBind reads them back, finds the views and calls bindRecord(true) to fill
 * the screen and set defaults. Tapping the student row opens one of two selection screens chosen
 * by mode, and the list returned through onActivityResult replaces the record's students. Tapping
 * the time row opens a time dialog whose choice goes through applyRecordTime. The host reads the
 * edited record with collectRecord and can push a loaded record in with setRecord.
 */
package com.talverio.android.teachcenter.common.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.student.ReSelectStudentsActivity;
import com.talverio.android.teachcenter.ui.manage.common.ClassStudentSelectActivity;
import com.talverio.android.teachcenter.widget.SpecialBabyView;
import com.talverio.android.teachcenter.widget.TimeSelectDialogFragment;
import com.talverio.android.user.storage.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * 录入记录
 */
public class AddRecordBaseInfoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Read from the "type" argument; only 100015 and 10003 change behaviour, in startStudentSelect
     * and bindRecord.
     */
    private int mode;
    /**
     * Must match the check in onActivityResult; the class-based selection uses the literal 4106
     * instead.
     */
    private int studentRequestCode = 11001;

    private SpecialBabyView babyView;
    private ToggleButton remindToggle;
    private ToggleButton syncToggle;
    private LinearLayout typeLayout;
    private TextView typeTitle;
    /**
     * Public, and also set through setOnSelectTimeChangeListener; it may stay null, which
     * applyRecordTime checks.
     */
    public OnSelectTimeChangeListener timeChangeListener;
    private ImageView realiaImageView;
    private TextView realiaMatterName;
    private LinearLayout studentLayout;
    private ImageView arrowView;
    private LinearLayout syncLayout;
    private LinearLayout timeLayout;
    private TextView timeText;

    /**
     * Changed in place by bindRecord, applyRecordTime and onActivityResult, and returned as the
     * same object by collectRecord, so the host sees every edit.
     */
    private RecordBean record;


    /**
     * Used as the sync toggle's checked-change listener; buttonView is ignored and syncLayout is
     * shown only while the toggle is checked.
     */
    private void updateSyncVisibility(CompoundButton buttonView, boolean isChecked) {
        syncLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs after a dialog selection: updates the label, stores the time on the record, then
     * notifies the listener if one is set.
     */
    private void applyRecordTime(String text, long time) {
        timeText.setText(text);
        record.setRecordTime(time);
        if (timeChangeListener != null) {
            timeChangeListener.onRecordTimeChanged(time);
        }
    }

    /**
     * The "obj" and "type" keys are read back in initViewsAndBind, and the record goes in with
     * putSerializable.
     */
    public static AddRecordBaseInfoFragment newInstance(RecordBean record, int mode) {
        AddRecordBaseInfoFragment fragment = new AddRecordBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", record);
        bundle.putInt("type", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startStudentSelect() {
        // Mode 100015 opens class-based reselection under request code 4106, whose result is read
        // from the "obj" extra; any mode other than the two handled here does nothing.
        if (mode == 100015) {
            // 按班级重新选择学生
            Intent intent = new Intent(getActivity(), ReSelectStudentsActivity.class);
            intent.putExtras(ReSelectStudentsActivity.newArguments(record.getClassRoomId(), (ArrayList<SchoolClassStudent>) record.getStudents()));
            startActivityForResult(intent, 4106);
        } else if (mode == 10003) {
            // 按机构选择学生
            ArrayList<SchoolClassStudent> selectStudents = (ArrayList<SchoolClassStudent>) record.getStudents();
            // The result returns under studentRequestCode with the list in the "data" extra.
            ClassStudentSelectActivity.startForFragment(getActivity(), this, mode, record.getOrganizeId(), studentRequestCode, selectStudents);
        }

    }

    /**
     * 绑定数据
     */
    private void bindRecord(boolean firstBind) {
        // Because setRecord can pass any record, a null record leaves every view unchanged.
        if (record == null) {
            return;
        }
        int recordType = record.getType();

        // Type 100 gets the first label and type 103 the second; all other types hide the type
        // row.
        if (recordType == 100 || recordType == 103) {
            typeLayout.setVisibility(View.VISIBLE);
            typeTitle.setText(recordType == 100 ? "蒙氏工作" : "运动课程");
        } else {
            typeLayout.setVisibility(View.GONE);
        }
        // These are the same types for which the host activity builds a one-student list, so the
        // student row is locked and its arrow hidden.
        if (recordType == 100 || recordType == 104 || recordType == 101) {
            studentLayout.setEnabled(false);
            arrowView.setVisibility(View.GONE);
        } else {
            studentLayout.setEnabled(true);
            arrowView.setVisibility(View.VISIBLE);
        }
        if (recordType == 118) {
            timeLayout.setVisibility(View.GONE);
        }
        // Runs after the type 118 check, so in mode 10003 the time row stays visible even for type
        // 118.
        if (mode == 10003) {
            timeLayout.setVisibility(View.VISIBLE);
        }
        syncLayout.setVisibility(record.isSync() ? View.VISIBLE : View.GONE);
        // A time of 0 or less falls back to the server clock and is written into the record, so
        // collectRecord returns a real time even if the user never opens the dialog.
        if (record.getRecordTime() > 0) {
            timeText.setText(DateTime.formatDateHourMinute(record.getRecordTime()));
        } else {
            long serverSystemTime = AppData.DEFAULT.getServerSystemTime();
            timeText.setText(DateTime.formatDateHourMinute(serverSystemTime));
            record.setRecordTime(serverSystemTime);
        }
        // The first bind forces both toggles on and both flags to 1 whatever the record holds;
        // later binds mirror the record's flags. The sync listener is already registered, so a
        // change in checked state also updates syncLayout.
        if (firstBind) {
            syncToggle.setChecked(true);
            remindToggle.setChecked(true);
            record.setIsSync(1);
            record.setRemind(1);
        } else {
            syncToggle.setChecked(record.isSync());
            remindToggle.setChecked(record.isRemind());
        }
        babyView.setStudents(record.getStudents());
        // A null or empty image path shows the placeholder drawable.
        if (TextUtils.isEmpty(record.getRealiaImage())) {
            realiaImageView.setImageResource(R.drawable.Q0);
        } else {
            ImageLoader.loadWithQuality(getActivity(), record.getRealiaImage(), Quality.Quality30, realiaImageView);
        }
        realiaMatterName.setText(record.getRealiaMatterName());

    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

    }

    @Override
    protected void initViewsAndBind(View v) {
        super.initViewsAndBind(v);
        // getArguments is non-null only when the fragment was built through newInstance.
        mode = getArguments().getInt("type");
        babyView = v.findViewById(R.id.r4);
        remindToggle = v.findViewById(R.id.x4);
        syncToggle = v.findViewById(R.id.z4);
        typeLayout = v.findViewById(R.id.W2);
        typeTitle = v.findViewById(R.id.L5);
        realiaImageView = v.findViewById(R.id.y1);
        realiaMatterName = v.findViewById(R.id.K5);
        studentLayout = v.findViewById(R.id.c2);

        arrowView = v.findViewById(R.id.k1);
        syncLayout = v.findViewById(R.id.J2);
        timeLayout = v.findViewById(R.id.I2);
        timeText = v.findViewById(R.id.r6);

        studentLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        // Registered before bindRecord so that the toggle changes made during binding also update
        // syncLayout.
        syncToggle.setOnCheckedChangeListener(this::updateSyncVisibility);

        Bundle args = getArguments();
        record = (RecordBean) args.getSerializable("obj");
        // A missing record becomes an empty RecordBean, so bindRecord always has an object to work
        // on.
        if (record == null) {
            record = new RecordBean();
        }
        if (record.getRecordId() == null) {
            record.setIsSync(1);

        }
        bindRecord(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.n1;
    }

    /**
     * Writes the toggle states back into the record. Remind is kept only while sync is checked:
     * sync off with remind on gives isSync 0 and remind 0. The null checks leave the flags
     * unchanged if the views were never found.
     */
    public RecordBean collectRecord() {
        if (syncToggle != null) {
            record.setIsSync(syncToggle.isChecked() ? 1 : 0);
        }
        if (remindToggle != null) {
            if (syncToggle.isChecked()) {
                record.setRemind(remindToggle.isChecked() ? 1 : 0);
            } else {
                record.setRemind(0);
            }
        }
        return record;
    }

    public void setOnSelectTimeChangeListener(OnSelectTimeChangeListener onSelectTimeChangeListener) {
        this.timeChangeListener = onSelectTimeChangeListener;
    }

    /**
     * The given time is the dialog's initial value; the dialog is shown through the child fragment
     * manager, and its selection is applied by applyRecordTime.
     */
    public void showTimeSelectDialog(long time) {
        TimeSelectDialogFragment dialogFragment =
                TimeSelectDialogFragment.newInstance(time, false);
        dialogFragment.setSelectListener((str, selectTime) -> {
            applyRecordTime(str, selectTime);
        });
        dialogFragment.show(getChildFragmentManager(), "TimeSelect");
    }

    /**
     * Replaces the shared record and rebinds with firstBind false, so the toggles follow the
     * record's own flags. bindRecord uses the views, so this must run after initViewsAndBind.
     */
    public void setRecord(RecordBean record) {
        this.record = record;
        bindRecord(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, and null data, leave the students unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // Each request code reads a different extra key, "obj" here and "data" below.
            if (requestCode == 4106) {
                List<SchoolClassStudent> students = (List<SchoolClassStudent>) data.getSerializableExtra("obj");
                if (students == null) {
                    return;
                }
                record.setStudents(students);
                babyView.setStudents(record.getStudents());

            } else if (requestCode == studentRequestCode) {
                List<SchoolClassStudent> students = (List<SchoolClassStudent>) data.getSerializableExtra("data");
                if (students == null) {
                    return;
                }
                record.setStudents(students);
                babyView.setStudents(record.getStudents());
            }
        }
        // Reached only when no early return above has fired.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // These ids match the two rows given this listener in initViewsAndBind.
        if (v.getId() == R.id.c2) {
            startStudentSelect();
        } else if (v.getId() == R.id.I2) {
            showTimeSelectDialog(record.getRecordTime());
        }
    }

    /**
     * Called with the new time each time a dialog selection is applied.
     */
    public interface OnSelectTimeChangeListener {
        void onRecordTimeChanged(long time);
    }


}

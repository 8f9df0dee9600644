/*
 * Form that creates or edits a task with optional sub-tasks. All input collects in the mission
 * TaskJob and the sonJobs list. Dates come from pickDate; the project and the executors come back
 * through onActivityResult under request codes 4101 to 4103; the add-row click appends an empty
 * sub-task shown by CreateSonJobAdapter. commit copies the title and description in last, turns
 * the sub-tasks into JSON and saves through TaskRemote, closing the screen only on success.
 */
package com.talverio.android.task.ui.createjob;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.net.model.Member;
import com.smart.android.leaguer.ui.structure.SelectOrgStructureActivity;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.workbench.ui.ProjectChooseActivity;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.task.net.TaskRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.Calendar;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 新建任务: title, description, start and end date, project, executor and sub-tasks (each with its
 * executor), saved through /mission/add (or /mission/edit for the mission handed over as "obj").
 */
public class CreateJobActivity extends BaseActivity {

    @BindView(R.id.J)
    LinearLayout lledit;
    @BindView(R.id.M)
    LinearLayout llfrom;
    @BindView(R.id.P0)
    TextView tvstartdate;
    @BindView(R.id.G0)
    TextView tvenddate;
    @BindView(R.id.N0)
    TextView tvproject;
    @BindView(R.id.M0)
    TextView tvperson;
    @BindView(R.id.p)
    EditText edttitle;
    @BindView(R.id.o)
    EditText edtcontent;
    @BindView(R.id.a0)
    RecyclerView rvson;

    /**
     * One instance for the whole screen; when editing, the passed mission is copied into it rather
     * than used directly.
     */
    private final TaskJob mission = new TaskJob();
    private final ArrayList<TaskJob> sonJobs = new ArrayList<>();
    private CreateSonJobAdapter sonJobAdapter;
    /** The sub-task whose executor is being picked. */
    private int sonIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_job;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("新建任务");
        // A new mission starts with priority 100; this is set before the edited mission is copied
        // in.
        mission.setPriority(100);
        // 编辑: the mission handed over as "obj" is saved through /mission/edit
        TaskJob editing = (TaskJob) getIntent().getSerializableExtra("obj");
        if (editing != null) {
            setTitleText("编辑任务");
            mission.copy(editing);
            edttitle.setText(editing.getName());
            edtcontent.setText(editing.getDescription());
        }
        rvson.setLayoutManager(new LinearLayoutManager(this));
        rvson.setAdapter(sonJobAdapter = new CreateSonJobAdapter(sonJobs));
        sonJobAdapter.setSelectListener(new CreateSonJobAdapter.OnSelectListener() {
            @Override
            public void onPersonClick(int index) {
                // Kept because the picker's result comes back later in onActivityResult without
                // the row index.
                sonIndex = index;
                SelectOrgStructureActivity.Companion.start(CreateJobActivity.this, 4103);
            }

            @Override
            public void onDateClick(int index) {
                // A null target sends the picked date to the sub-task's end time; see pickDate.
                pickDate(sonJobs.get(index), null);
            }
        });
    }

    /**
     * Only target == tvstartdate writes the start time; tvenddate and null both write the end
     * time. With a TextView, its label is updated; with null, the sub-task list is redrawn
     * instead.
     */
    private void pickDate(final TaskJob job, final TextView target) {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (view, y, m, d) -> {
            Calendar picked = Calendar.getInstance();
            // The month m from the picker is 0-based, which matches Calendar's month field. Hours,
            // minutes and seconds are zeroed, but the milliseconds stay as getInstance gave them.
            picked.set(y, m, d, 0, 0, 0);
            if (target == tvstartdate) {
                job.setStartTime(picked.getTimeInMillis());
            } else {
                job.setEndTime(picked.getTimeInMillis());
            }
            if (target != null) {
                target.setText(DateTime.formatDate(picked.getTimeInMillis()));
            } else {
                sonJobAdapter.notifyDataSetChanged();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * One handler for all six bound views, chosen by view id.
     */
    @OnClick({R.id.d, R.id.O, R.id.N, R.id.C0, R.id.P, R.id.K})
    void onmclick(View v) {
        int id = v.getId();
        if (id == R.id.P) {
            pickDate(mission, tvstartdate);
        } else if (id == R.id.K) {
            pickDate(mission, tvenddate);
        } else if (id == R.id.C0) {
            // A blank TaskJob row, filled later through the adapter's person and date callbacks.
            sonJobs.add(new TaskJob());
            sonJobAdapter.notifyDataSetChanged();
        } else if (id == R.id.O) {
            // An empty CellModel goes out as "obj"; the picked cell comes back under the same key
            // with request code 4101.
            startActivityForResult(new Intent(this, ProjectChooseActivity.class).putExtra("obj", new CellModel()), 4101);
        } else if (id == R.id.N) {
            SelectOrgStructureActivity.Companion.start(this, 4102);
        } else if (id == R.id.d) {
            commit();
        }
    }

    /** The project (4101), the executor (4102) or a sub-task's executor (4103) picked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 4101) {
            CellModel cell = (CellModel) data.getSerializableExtra("obj");
            // The cell's value is itself JSON for a LabelModel. That model's value becomes the
            // project id, and the cell text becomes the project name.
            mission.setProjectId(new Gson().fromJson(cell.getValue(), LabelModel.class).getValue());
            mission.setProjectName(cell.getText());
            tvproject.setText(cell.getText());
            return;
        }
        // Any request code other than 4101 and 4103 reaches here and is applied to the main
        // mission, just like 4102.
        ArrayList<Member> members = (ArrayList<Member>) data.getSerializableExtra("obj");
        if (members == null || members.isEmpty()) {
            return;
        }
        TaskJob job = requestCode == 4103 ? sonJobs.get(sonIndex) : mission;
        // Only the first member is used, even if several are returned.
        job.setExecutorId(members.get(0).getPersonId());
        job.setExecutorNames(members.get(0).getName());
        if (job == mission) {
            tvperson.setText(job.getExecutorNames());
        } else {
            sonJobAdapter.notifyDataSetChanged();
        }
    }

    private void commit() {
        String name = edttitle.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入任务标题");
            return;
        }
        mission.setName(name);
        mission.setDescription(edtcontent.getText().toString().trim());
        // With no sub-tasks, null is sent instead of an empty JSON array. Otherwise the whole list
        // is serialized, including blank rows.
        String subs = sonJobs.isEmpty() ? null : new Gson().toJson(sonJobs);
        TaskRemote.saveMission(this, mission, subs, null, new INetCallBack<TaskJob>() {
            @Override
            public void onResult(ResponseData responseData, TaskJob job) {
                if (responseData.isSuccess()) {
                    // On failure the form stays open with its input intact.
                    finish();
                }
            }
        });
    }
}

/*
 * Task detail screen for the mission id given as the string extra "missionId". Every onResume
 * loads the mission, and show rebuilds the text, the sub-task rows and the button row from
 * scratch. That way, coming back from the edit form or finishing an operation redraws the current
 * state. Each button either opens CreateJobActivity with the loaded mission or sends its type as
 * an operation and, on success, loads the mission again.
 */
package com.talverio.android.task.ui.createjob;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.JobButtonType;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.task.net.TaskRemote;

/**
 * 项目任务详情 (route /android/taskjob/jobDetails?missionId=): the mission (/mission/info), its
 * sub-tasks, and one button for each operation the server offers; 编辑 opens the task form, the
 * others are sent through /mission/operation and the mission is read again.
 */
public class ProjectJobDetailsActivity extends BaseActivity {

    private long missionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_job_details;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("任务详情");
        missionId = Utility.parseLongSafe(getIntent().getStringExtra("missionId"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The response status is not checked; the screen is redrawn whenever a job comes back.
        TaskRemote.loadMissionInfo(this, missionId, 0, (response, job) -> {
            if (job != null) show(job);
        });
    }

    private void show(final TaskJob job) {
        ((TextView) findViewById(R.id.tv_job_name)).setText(job.getName());
        ((TextView) findViewById(R.id.tv_job_desc)).setText(job.getDescription());
        ((TextView) findViewById(R.id.tv_job_status)).setText(job.getUIStatus());
        ((TextView) findViewById(R.id.tv_job_time)).setText(job.getEndTime() > 0
                ? DateTime.formatDate(job.getStartTime()) + " - " + DateTime.formatDate(job.getEndTime()) : "");
        ((TextView) findViewById(R.id.tv_job_executor)).setText(job.getExecutorNames());
        LinearLayout subs = findViewById(R.id.ll_sub_jobs);
        // Cleared first, because show runs again after every reload.
        subs.removeAllViews();
        if (job.getSubMissons() != null) {
            for (TaskJob sub : job.getSubMissons()) {
                TextView row = new TextView(this);
                row.setPadding(0, 12, 0, 12);
                row.setText(sub.getName() + "  " + sub.getUIStatus());
                subs.addView(row);
            }
        }
        LinearLayout buttons = findViewById(R.id.ll_job_buttons);
        buttons.removeAllViews();
        // With no button types the button row stays empty.
        if (job.getButtonTypes() == null) return;
        for (final Integer type : job.getButtonTypes()) {
            Button button = new Button(this);
            button.setText(JobButtonType.getButtonText(type));
            button.setOnClickListener((View v) -> {
                // Type 102 passes this mission as "obj", which CreateJobActivity copies for
                // editing.
                if (type == 102) {
                    startActivity(new Intent(this, CreateJobActivity.class).putExtra("obj", job));
                } else {
                    TaskRemote.sendMissionOperation(this, missionId, type, (response, o) -> {
                        // Calling this activity's onResume directly reloads and redraws the
                        // mission.
                        if (response.isSuccess()) onResume();
                    });
                }
            });
            // Zero width with weight 1 splits the row equally among the buttons.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

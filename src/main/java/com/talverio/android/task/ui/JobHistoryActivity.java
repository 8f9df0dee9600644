/*
 * Hosts the job history fragment and a floating button that opens job creation, shown only to
 * users whose access codes pass AppAccessUtils.containsCode. Without a current user, the button is
 * neither shown nor hidden and stays as the layout defines it.
 */
package com.talverio.android.task.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.task.R;
import com.talverio.android.task.ui.createjob.CreateJobActivity;
import com.talverio.android.task.util.AppAccessUtils;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;

public class JobHistoryActivity extends BaseActivity {

    private JobHistoryFragment historyFragment;

    private void openCreateJob(View v) {
        getHostActivity();
        Intent intent = new Intent(this, CreateJobActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        historyFragment = JobHistoryFragment.newInstance();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces anything already in the container and tags the fragment job_history.
        transaction.replace(R.id.u, historyFragment, "job_history");
        transaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        User user = GlobalInfo.getInstance().getUser();
        if (user != null) {
            FloatingActionButton create = findViewById(R.id.a);
            boolean enable = AppAccessUtils.containsCode(user.getAccessCodes());
            if (enable) {
                // The click listener is attached only when the button is shown, so hidden buttons
                // open nothing.
                create.setOnClickListener(this::openCreateJob);
                create.show();
            }
            else {
                create.hide();
            }
        }
    }
}

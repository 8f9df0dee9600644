/*
 * Searches tasks by keyword and shows every match in one list, using the same adapter as the task
 * list screen. Pressing Enter with non-empty text runs searchTasks, which replaces the results on
 * success; emptying the field clears the rows. Opening a match records its position, so onResume
 * can refetch that task and update its status and execute flag. Unpinning a task reruns the search
 * with the current text.
 */
package com.talverio.android.task.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.task.R;
import com.talverio.android.task.R2;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.task.net.TaskRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class JobSearchActivity extends BaseActivity {

    @BindView(R2.id.et_kw)
    EditText etKw;
    @BindView(R2.id.tv_empty_data)
    TextView tv_empty_data;
    @BindView(R2.id.listView)
    ListView mListView;

    private JobAdapter adapter;
    private List<TaskJob> results;
    /**
     * Row of the result opened last, or -1 when no status check is waiting.
     */
    private int pendingPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_job_search;
    }

    @OnClick(R2.id.cancel)
    void cancel() {
        finish();
    }

    /**
     * Every finish, including the one from the cancel button, plays the page_stay and page_exit
     * animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.page_stay, R.anim.page_exit);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        etKw.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // With empty text, Enter does nothing. The listener always returns false, so the
                // key still reaches the field's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (TextUtils.isEmpty(etKw.getText().toString())) {
                        return false;
                    }
                    searchTasks(etKw.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        tv_empty_data.setText("没有找到相关任务");
        // The watcher reads results, which is only assigned a few lines below. That works because
        // the watcher fires only on later edits, by which time results exists.
        etKw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field empties the list at once without sending a request. Any other
                // edit waits for Enter.
                if (TextUtils.isEmpty(s.toString())) {
                    results.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        results = new ArrayList<>();
        adapter = new JobAdapter(getHostActivity(), results, true, true);
        mListView.setAdapter(adapter);
        adapter.setOnMClickListener(new JobAdapter.OnMClickListener() {
            @Override
            public void onTopChanged(boolean isTop, long missionId) {
                // Unpinning re-runs the search with the current text, once the request has been
                // answered.
                TaskRemote.setMissionTop(getHostActivity(), missionId, isTop ? 1 : 0, isTop ? null : new INetCallBack<Object>() {
                    @Override
                    public void onResult(ResponseData r, Object response) {
                        searchTasks(etKw.getText().toString());
                    }
                });
            }

            @Override
            public void onItemClick(int position, TaskJob data) {
                // Taps on results that are not executable are ignored. For the others, the
                // position is saved and the task's route is opened.
                TaskJob task = results.get(position);
                if (!task.isExecute()) return;
                pendingPosition = position;
                RouterHelper.open(getHostActivity(), results.get(position).getAndroid());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the opened task with the argument 100. pendingPosition resets on any answer,
        // even a null one.
        if (pendingPosition > -1) {
            final TaskJob task = results.get(pendingPosition);
            TaskRemote.loadMissionInfo(getHostActivity(), task.getMissionId(), 100, new INetCallBack<TaskJob>() {
                @Override
                public void onResult(ResponseData r, TaskJob response) {
                    pendingPosition = -1;
                    if (response == null) return;
                    // Only the execute flag and the status are written into the row, and only when
                    // the status differs.
                    if (response.getStatus() != task.getStatus()) {
                        task.setIsExecute(response.getIsExecute());
                        task.setStatus(response.getStatus());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Asks for page 1 with Integer.MAX_VALUE as the page size, so one request brings back all
     * matches. A failed request keeps the old rows, and the empty label then follows whatever the
     * list still holds.
     */
    private void searchTasks(String keyword) {
        TaskRemote.searchMissions(getHostActivity(), new PageInfo(1, Integer.MAX_VALUE), keyword, new INetCallBack<List<TaskJob>>() {
            @Override
            public void onResult(ResponseData r, List<TaskJob> response) {
                if (r.isSuccess()) {
                    results.clear();
                    if (response != null) {
                        results.addAll(response);
                    }
                    adapter.notifyDataSetChanged();
                }
                tv_empty_data.setVisibility(results == null || results.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}

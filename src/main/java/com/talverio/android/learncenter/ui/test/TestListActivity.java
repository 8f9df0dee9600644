/*
 * Lists the staff member's papers in a two-column grid through LearnTestListAdapter, which shares
 * the papers list, and fetches the papers again on every resume.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.LearnTestListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部考试：员工试卷列表，点一张试卷打开考试
 */
public class TestListActivity extends BaseActivity {

    private final List<Paper> papers = new ArrayList<>();
    private LearnTestListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_list;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("考试");
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new LearnTestListAdapter(papers);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A single fixed PageInfo(1, 100) request; no further pages are fetched.
        LCRemote.listStaffPapers(this, new PageInfo(1, 100), (data, retList) -> {
            if (data.isSuccess() && retList != null) {
                // The rows are replaced rather than appended, because every resume fetches the
                // list again.
                papers.clear();
                papers.addAll(retList);
                adapter.notifyDataSetChanged();
            }
            // This runs even when the call fails, so a failed first load shows the empty view
            // while a failed reload keeps the earlier rows.
            findViewById(R.id.tv_empty_data).setVisibility(papers.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        });
    }
}

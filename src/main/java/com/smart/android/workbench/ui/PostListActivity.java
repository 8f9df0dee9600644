/*
 * Hosts PostListFragment so a role can be picked for a form cell. The cell passed under the "obj"
 * extra is forwarded to the fragment, which sets this activity's result and finishes it; with no
 * cell the container stays empty.
 */
package com.smart.android.workbench.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;

public class PostListActivity extends BaseActivity {
    private CellModel cellModel;
    private PostListFragment postListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_list;
    }

    public void goBackClick(View v) {
        finish();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Expects the intent to carry extras; the fragment returns its result under the same "obj"
        // key.
        cellModel = (CellModel) getIntent().getExtras().getSerializable("obj");
        if (cellModel == null) {
            return;
        }
        postListFragment = PostListFragment.newInstance(cellModel);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flFrm, postListFragment, "_postlist");
        fragmentTransaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        setTitleText("岗位选择");
    }

}

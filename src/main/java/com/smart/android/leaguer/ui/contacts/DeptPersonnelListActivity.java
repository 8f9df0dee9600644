/*
 * Hosts a department picker: it reads the CellModel passed under "obj" and places a
 * DeptPersonnelListFragment built from it into the fragment container.
 */
package com.smart.android.leaguer.ui.contacts;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.ui.BaseActivity;

///////////////////////////////
//////人事管理部门选择Activity//////
///////////////////////////////
public class DeptPersonnelListActivity extends BaseActivity {

    public void closePersonnelActivity(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dept_personnel_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        setShowTitleBar(false);
        setTitle("部门选择");

        // The launching intent must carry extras. The CellModel under "obj" is handed on
        // unchanged, and the fragment makes no request when it is null.
        Bundle bundle = getIntent().getExtras();
        CellModel cellModel = (CellModel) bundle.getSerializable("obj");

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        Fragment contentFragment = DeptPersonnelListFragment.newInstance(cellModel);
        // The fragment is added with replace and a tag, so a second call swaps the container's
        // content instead of stacking another copy.
        beginTransaction.replace(R.id.fragment_container, contentFragment, "dept_personnel");
        beginTransaction.commit();
    }
}

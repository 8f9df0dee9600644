/*
 * Lets the user pick documents across two tabs, each a selectable FileListFragment, and returns
 * the picks to the caller. Radio button rb1 shows the fragment created with mode 4 and rb2 the one
 * created with mode 3, both for folder 0. Fragments are created lazily, added to fl_container once
 * and afterwards only hidden or shown. The activity registers itself as the FilePicker listener;
 * when the picker reports it is finished, the selected map goes into the result under "obj". A
 * RESULT_OK from any child activity is passed up unchanged, and destroying the screen resets the
 * picker.
 */
package com.smart.android.filecenter;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.ui.BaseActivity;

import java.util.HashMap;

public class FileCenterChooseActivity extends BaseActivity implements FilePicker.OnTakeFinishListener {
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    private FileListFragment docFragment, allFilesFragment;
    private FileListFragment currentFragment;
    /**
     * Never changed here, so every fragment this screen creates is built in selectable mode.
     */
    private boolean selectable = true;
    private FilePicker picker;

    /**
     * A fragment that was never added is added, and one already added is shown. In both cases the
     * previous fragment is only hidden, so each tab keeps its state and views across switches.
     */
    private void switchFragment(FileListFragment target) {
        if (currentFragment == target) {
            return;
        }
        FragmentTransaction transaction;
        if (!target.isAdded()) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentFragment);
            transaction.add(R.id.fl_container, target);
            transaction.commit();
        } else {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentFragment);
            transaction.show(target);
            transaction.commit();
        }
        currentFragment = target;
    }

    /**
     * Checking rb1 keeps the radio group in step with the fragment shown first. The add is guarded
     * by isAdded so that the all-files fragment is never placed in the container twice.
     */
    private void showDefaultFragment() {
        rg.check(R.id.rb1);
        if (allFilesFragment == null) {
            allFilesFragment = FileListFragment.newInstance(0, 4, selectable);
        }
        if (!allFilesFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container,
                    allFilesFragment);
            transaction.commit();
            currentFragment = allFilesFragment;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_center_choose;
    }

    @Override
    public void onTakeFinish() {
        if (null == picker) {
            return;
        }
        HashMap<String, DocumentModel> files = picker.getSelected();
        // With an empty selection no result is set, so the caller receives Android's default
        // RESULT_CANCELED. The "obj" extra holds a HashMap keyed by String.
        if (!files.isEmpty()) {
            Intent result = new Intent();
            result.putExtra("obj", files);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        picker = FilePicker.getInstance();
        picker.setListener(this);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        setTitleText("文档中心");
        setRightEnabled(true);
        setRightText("取消");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab creates its fragment only the first time it is chosen and reuses it
                // afterwards.
                if (checkedId == R.id.rb1) {
                    if (allFilesFragment == null) {
                        allFilesFragment = FileListFragment.newInstance(0, 4, selectable);
                    }
                    switchFragment(allFilesFragment);
                } else if (checkedId == R.id.rb2) {
                    if (docFragment == null) {
                        docFragment = FileListFragment.newInstance(0, 3, selectable);
                    }
                    switchFragment(docFragment);
                }
            }
        });
        showDefaultFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child that returns RESULT_OK closes this screen
        // with RESULT_OK and no data.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picker != null) {
            picker.reset();
        }
    }
}

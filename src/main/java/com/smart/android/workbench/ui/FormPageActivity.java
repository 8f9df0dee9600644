/*
 * Hosts a fillable form task. onInitViews turns the "formRecordId" string extra into a record id,
 * fetches the task and, on success, sets the title and places a FormPageFragment for the task's
 * form in the container, registering this activity as its listener. The fragment reports through
 * onStateChanged whether the form may be submitted, which enables the "提交" title-bar button that
 * sends the record id and the held form to commitFormTask. onDestroy detaches the listener and
 * empties the form's cells.
 */
package com.smart.android.workbench.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FormTaskModel;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class FormPageActivity extends BaseActivity implements FormPageFragment.OnNextStateChangeListener {

    private long recordId;
    private FormPageFragment fragment;
    private FormModel form;

    @Override
    protected int getLayoutId() {
        return R.layout.O;
    }

    /**
     * Enabled state and text color switch together, so the button looks disabled whenever it can't
     * be clicked.
     */
    @Override
    public void onStateChanged(boolean enable) {
        if (enable) {
            setRightEnabled(true);
            setRightTextColor(R.color.d);
        } else {
            setRightEnabled(false);
            setRightTextColor(R.color.q);
        }
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        recordId = Utility.toLong(getIntent().getStringExtra("formRecordId"));
        WorkBenchNet.getFormTaskInfo(getHostActivity(), recordId, new INetCallBack<FormTaskModel>() {
            @Override
            public void onResult(ResponseData responseData, FormTaskModel taskModel) {
                if (responseData.isSuccess()) {
                    // The callback can arrive after the activity is gone; a destroyed fragment
                    // manager can't take a transaction, so the result is dropped.
                    if (getSupportFragmentManager().isDestroyed()) return;
                    if (taskModel == null) return;
                    setTitleText(taskModel.getTitle());
                    form = taskModel.getForm();
                    // Without a form no fragment is shown, and the submit button stays disabled as
                    // set in initViewsAndBind.
                    if (form == null) return;
                    fragment = FormPageFragment.newInstance(form);
                    fragment.setNextStateChangeListener(FormPageActivity.this);
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.x, fragment, "_form_page");
                    // commitAllowingStateLoss lets the replace go through even if the state was
                    // already saved by the time the response came back.
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setRightText("提交");
        setRightVisible(true);
        // Submit starts disabled until the fragment reports that the form can proceed.
        setRightEnabled(false);
        setRightTextColor(R.color.q);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the form object held by this activity, which is null until the fetch
                // delivers one; no callback is passed, so the outcome is not handled here.
                WorkBenchNet.commitFormTask(getHostActivity(), recordId, form, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the fragment from calling back into a destroyed activity.
        if (fragment != null) {
            fragment.setNextStateChangeListener(null);
        }
        if (form != null) {
            if (form.getCells() != null) {
                form.getCells().clear();
            }
            form = null;
        }
    }
}

/*
 * Shows a filled-in form task read-only. initViewsAndBind looks up the header views first.
 * onInitViews then parses the "formRecordId" extra, fetches the task and, on success, sets the
 * title, reveals the header with filler name, fill time and copy recipients, and puts a
 * FormPageResultFragment for the form into the container. The header views must be found before
 * the response arrives, because the callback writes to them.
 */
package com.smart.android.workbench.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.FormTaskModel;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.Locale;

public class FormPageResultActivity extends BaseActivity {

    private View contentView;
    private TextView personNameView;
    private TextView fillTimeView;
    private TextView copyNamesView;

    @Override
    protected int getLayoutId() {
        return R.layout.O;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        long recordId = Utility.toLong(getIntent().getStringExtra("formRecordId"));
        WorkBenchNet.getFormTaskInfo(getHostActivity(), recordId, new INetCallBack<FormTaskModel>() {
            @Override
            public void onResult(ResponseData responseData, FormTaskModel taskModel) {
                if (responseData.isSuccess()) {
                    if (taskModel == null) return;
                    setTitleText(taskModel.getTitle());

                    // A task without a form still gets its title, but the header stays hidden and
                    // no fragment is added.
                    if (taskModel.getForm() == null) return;
                    contentView.setVisibility(View.VISIBLE);
                    personNameView.setText(String.format(Locale.getDefault(), "%s", taskModel.getPersonName()));
                    // A fill time of zero or less counts as not filled and shows "无"; otherwise it
                    // is formatted with the pattern year.month.day hour:minute.
                    if (taskModel.getFillTime() > 0) {
                        fillTimeView.setText(new DateTime(taskModel.getFillTime()).formatSimple("yyyy.MM.dd HH:mm"));
                    } else {
                        fillTimeView.setText("无");
                    }

                    // Null or empty copy names also show "无".
                    if (!TextUtils.isEmpty(taskModel.getCopyNames())) {
                        copyNamesView.setText(String.format(Locale.getDefault(), "%s", taskModel.getCopyNames()));
                    } else {
                        copyNamesView.setText("无");
                    }

                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.x, FormPageResultFragment.newInstance(taskModel.getForm()), "_form");
                    // commitAllowingStateLoss lets a response that arrives after state saving
                    // still add the fragment.
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        contentView = findViewById(R.id.S);
        personNameView = (TextView) findViewById(R.id.w1);
        fillTimeView = (TextView) findViewById(R.id.C1);
        copyNamesView = (TextView) findViewById(R.id.l1);
    }
}

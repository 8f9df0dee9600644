/*
 * Screen for asking a question on one lesson activity. On load it requests the categories and
 * fills the spinner with their names. The toolbar's 提交 button checks the text and the chosen
 * category, then sends the question. The spinner positions must match the categories list, and
 * both are filled together.
 */
package com.talverio.android.electroniclesson.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a question on one lesson activity (the "id" extra): a category from /issue/categoryList and
 * the text, sent to /issue/add.
 */
public class SubmitIssueActivity extends BaseActivity {
    /**
     * Keeps the full category objects in the spinner's order, so a selected position maps back to
     * a category id.
     */
    private final List<IssueCategoryBean> categories = new ArrayList<>();
    private ArrayAdapter<String> cataAdapter;
    private Spinner sp_category;
    private EditText et_content;
    private long activityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_issue;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        setTitleText("提问");
        setRightVisible(true);
        setRightEnabled(true);
        setRightText("提交");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        sp_category = findViewById(R.id.sp_category);
        et_content = findViewById(R.id.et_content);
        cataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        sp_category.setAdapter(cataAdapter);
        // A missing extra gives 0, which is sent as the activity id unchanged.
        activityId = getIntent().getLongExtra("id", 0);
    }

    @Override
    protected void loadIntentData() {
        ElecRemote.loadIssueCategories(this, new INetCallBack<List<IssueCategoryBean>>() {
            @Override
            public void onResult(ResponseData responseData, List<IssueCategoryBean> list) {
                // On failure or a null list nothing changes, and the spinner stays empty.
                if (responseData.isSuccess() && list != null) {
                    categories.clear();
                    categories.addAll(list);
                    // Clears the adapter before refilling it, so a repeated load does not
                    // duplicate names.
                    cataAdapter.clear();
                    for (IssueCategoryBean c : list) {
                        cataAdapter.add(c.getName());
                    }
                }
            }
        });
    }

    private void submit() {
        String content = et_content.getText().toString().trim();
        // Returns -1 (INVALID_POSITION) when the spinner has no items.
        int pos = sp_category.getSelectedItemPosition();
        // The content is checked before the category, so an empty form asks for content first.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入问题内容");
            return;
        }
        // Covers an empty list: with no categories loaded, pos is -1 and submission stops here.
        if (pos < 0 || pos >= categories.size()) {
            showToast("请选择问题分类");
            return;
        }
        ElecRemote.addIssue(this, activityId, categories.get(pos).getIssueCategoryId(), content, null,
                new INetCallBack() {
                    @Override
                    public void onResult(ResponseData responseData, Object o) {
                        // The screen closes only on success; on failure the server message is
                        // shown and the input stays so the user can retry.
                        if (responseData.isSuccess()) {
                            showToast("提交成功");
                            finish();
                        } else {
                            showToast(responseData.getMessage());
                        }
                    }
                });
    }
}

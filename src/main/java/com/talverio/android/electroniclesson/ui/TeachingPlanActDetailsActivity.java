/*
 * Shows one lesson-plan activity page in a WebView under the activity's name. The id is read first
 * so the 提问 button can pass it to the question centre.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;

/**
 * One lesson-plan activity: its page ("uri" extra) under its name ("str"); "提问" opens the
 * question centre for the activity ("id").
 */
public class TeachingPlanActDetailsActivity extends BaseActivity {
    private long activityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teaching_plan_act_details;
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        initToolbar();
        // Read before the listener is set; the click sends this value as "id" (0 when the extra is
        // missing).
        activityId = getIntent().getLongExtra("id", 0);
        setTitleText(getIntent().getStringExtra("str"));
        setRightVisible(true);
        setRightEnabled(true);
        setRightText("提问");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), QuestionCenterActivity.class);
                intent.putExtra("id", activityId);
                startActivity(intent);
            }
        });
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        String uri = getIntent().getStringExtra("uri");
        // With no uri the WebView loads nothing and stays blank.
        if (uri != null) {
            webView.loadUrl(uri);
        }
    }
}

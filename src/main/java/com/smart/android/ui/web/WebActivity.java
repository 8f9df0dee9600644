/*
 * Hosts a WebFragment under the title bar, started by launch helpers that put URL, title and
 * optional cookies into the intent. initViewsAndBind finds the progress bar and sets the title;
 * onInitViews builds the fragment from those extras, hands it the bar and title view, and places
 * it in the web container.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;

/**
 * 单独的网页组件
 */
public class WebActivity extends BaseActivity {

    ProgressBar progressBar;

    /**
     * @param uri     加载
     */
    public static void launch(Context context, String uri) {
        launchWithParams(context, "", uri, null);
    }

    public static void launchWithCookies(Context context, String uri, String cookies) {
        launchWithParams(context, "", uri, cookies);
    }

    /**
     * The shorter launch methods pass an empty title and null cookies; null cookies make the
     * fragment skip cookie sync.
     */
    public static void launchWithParams(Context context, String title, String uri, String cookies) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("str", title);
        intent.putExtra("cookies", cookies);
        context.startActivity(intent);
    }

    @Override
    protected void showLoading() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showLoading(String s) {
        // The message is ignored; the progress bar is the only indicator.
        showLoading();
    }

    private WebFragment webFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void dismissLoading() {
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        webFragment = WebFragment.newInstanceWithCookies(getIntent().getStringExtra("uri"),
                getIntent().getStringExtra("cookies"));
        // The fragment gets whatever progressBar holds now, so it has a bar only if
        // initViewsAndBind already ran.
        webFragment.setProgressBar(progressBar);
        webFragment.setTitleView(getTitleView());

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.web_container, webFragment, "tag_web");
        transaction.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        progressBar = (ProgressBar) findViewById(R.id.web_progress);

        String title = getIntent().getStringExtra("str");
        setTitleText(title);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only when WebViewGlobal reports
        // no earlier page or no WebView was built.
        if (webFragment.getGlobal() != null) {
            if (webFragment.getGlobal().canGoBack()) {
                webFragment.getGlobal().goBack();
            } else
                super.onBackPressed();
        } else super.onBackPressed();
    }
}

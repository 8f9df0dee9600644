/*
 * Shows an about page: a web fragment loads the about URL with version and app-type query
 * parameters, and two text links open the user agreement and the privacy policy in a web activity.
 * onInitViews puts the fragment in the container, and initViewsAndBind sets the title and wires
 * the two links.
 */
package com.cybelio.android.ui.me;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cybelio.android.net.HttpDomain;
import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.ui.web.WebFragment;

public class AboutActivity extends BaseActivity {

    private void openAgreement(View view) {
        WebActivity.launch(getHostActivity(), "https://docs.example/#/protocol/app");
    }

    private void openPrivacy(View view) {
        WebActivity.launch(getHostActivity(), "https://docs.example/privacy/");
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The version string is inserted after a literal v. For example, 1.0 would append
        // ?version=v1.0&apptype=101 to HttpDomain.aboutUrl.
        String url = String.format(HttpDomain.aboutUrl + "?version=v%s&apptype=101", "1.34.2");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already held in R.id.fragment, so running this again swaps
        // the page instead of stacking a second one.
        ft.replace(R.id.fragment, WebFragment.newInstance(url), "tag");
        ft.commit();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitleText("关于我们");
        findViewById(R.id.tv_agreement).setOnClickListener(view -> openAgreement(view));
        findViewById(R.id.tvsecret).setOnClickListener(view -> openPrivacy(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }
}

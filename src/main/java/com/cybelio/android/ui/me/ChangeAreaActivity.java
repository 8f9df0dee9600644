/*
 * Lets the user pick a region and returns it to the caller. Three text rows share this activity as
 * their click listener. onClick maps the tapped row to an index, returns it as the result extra id
 * with RESULT_OK, and closes.
 */
package com.cybelio.android.ui.me;

import android.content.Intent;
import android.view.View;

import com.inhelins.student.R;
import com.smart.android.ui.BaseActivity;

public class ChangeAreaActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        setTitle(R.string.change_area);
        findViewById(R.id.tvchian).setOnClickListener(this);
        findViewById(R.id.tvtw).setOnClickListener(this);
        findViewById(R.id.tvusa).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_area;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // area index: 0 mainland, 1 Taiwan, 2 USA
        int id = 0;
        // Mainland has no case of its own: tvchian and any other id fall to default and keep 0.
        // For example, tapping tvusa returns id 2.
        switch (v.getId()) {
            case R.id.tvtw:
                id = 1;
                break;
            case R.id.tvusa:
                id = 2;
                break;
            default:
        }
        intent.putExtra("id", id);
        setResult(RESULT_OK, intent);
        finish();
    }
}

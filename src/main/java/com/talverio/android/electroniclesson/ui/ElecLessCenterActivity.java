/*
 * Builds the lesson-plan center screen. It shows the title bar with a back button and a fixed
 * title, inflates a filter view and pins it to the right end of the title bar, then hands that
 * filter's text and icon views to an ElecLessCenterFragment. The fragment goes into the fragment
 * container under the tag "elecless". If a fragment with that tag already exists, for example
 * after the activity is recreated, that instance is reused, but it is always rebound to the newly
 * inflated filter views.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;

/**
 * 教案中心
 * <p>
 */
public class ElecLessCenterActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_elec_less_center;
    }


    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_bar);
        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        // The back button behaves the same as the system back key.
        backBtn.setOnClickListener(this::onBackClick);

        titleLayout.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("教案中心");


        // Inflated without a parent, so the layout params only exist after addView; they must be
        // read after the addView below.
        View filterTextContainer = LayoutInflater.from(this)
                .inflate(R.layout.layout_title_filter, null);
        TextView filterText = filterTextContainer.findViewById(R.id.tv_filter);
        ImageView filterIcon = filterTextContainer.findViewById(R.id.iv_filter);
        titleLayout.addView(filterTextContainer);
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) filterTextContainer.getLayoutParams();
        // Centers the filter vertically at the end of the title bar and makes it as tall as the
        // bar.
        ll.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ll.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        ll.height = ViewGroup.LayoutParams.MATCH_PARENT;
        filterTextContainer.setLayoutParams(ll);

        // Looks the fragment up by the same tag used in the replace below, so a recreated activity
        // reuses the existing instance.
        ElecLessCenterFragment f = (ElecLessCenterFragment) getSupportFragmentManager().findFragmentByTag("elecless");
        if (f == null) {
            f = ElecLessCenterFragment.newInstance();
        }
        // Runs every time, because the filter views were just inflated and any earlier references
        // point at the old title bar.
        f.bindViews(filterText, filterIcon);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.fragment_container, f, "elecless");
        trans.commit();
    }

    private void onBackClick(View view) {
        // Delegates to onBackPressed.
        onBackPressed();
    }
}

/*
 * Plays video in a box 211 dp high in portrait and full height in landscape, with a toggle that
 * switches orientation and fullscreen. toggleOrientation informs OrientationSensorHelper, shows or
 * hides the toggle and icon, and asks for the opposite orientation. onConfigurationChanged then
 * resizes the container and sets the window flags. In landscape, back returns to portrait rather
 * than closing the screen. The screen is kept on while the activity is open.
 */
package com.talverio.android.learncenter.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;

/**
 * The player, the start method and the completion listener all come from PlayerLandscapeActivity;
 * only the layout and orientation handling differ here.
 */
public class TranslucentPlayActivity extends PlayerLandscapeActivity {


    protected RelativeLayout container;

    protected OrientationSensorHelper orientationHelper;

    protected ImageView fullscreenIcon;

    protected ToggleButton orientationToggle;

    /**
     * Called from onCreate after super.onCreate, which must already have set the content view for
     * these findViewById lookups to succeed.
     */
    private void initPlayerViews() {

        container = findViewById(R.id.s);
        orientationHelper = new OrientationSensorHelper(this);
        mStandardGSYVideoPlayer.getFullscreenButton().setImageDrawable(null);
        // The player's own fullscreen button is made blank and INVISIBLE, so it keeps its space in
        // the layout while the toggle takes its place.
        mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);

        orientationToggle = findViewById(R.id.o);
        fullscreenIcon = findViewById(R.id.M);
        orientationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(buttonView, isChecked));

        mStandardGSYVideoPlayer.setOnControlViewVisibilityChangedListener(new SpeedPlayer.OnControlViewVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean isShow) {
                // The fullscreen icon is shown and hidden together with the player's control bar.
                fullscreenIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });


        findViewById(R.id.s0).setOnClickListener(v -> onCloseClick(v));
    }

    private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        toggleOrientation();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u;
    }

    private void toggleOrientation() {
        // A checked toggle means entering fullscreen, so the toggle and icon are hidden;
        // unchecking leaves fullscreen and shows them again.
        if (orientationToggle.isChecked()) {
            orientationToggle.setVisibility(View.GONE);
            fullscreenIcon.setVisibility(View.GONE);
            orientationHelper.onEnterFullscreen(true);

        } else {
            orientationHelper.onExitFullscreen(true);

            orientationToggle.setVisibility(View.VISIBLE);
            fullscreenIcon.setVisibility(View.VISIBLE);
        }


        // Requests the opposite of the current orientation: landscape asks for portrait and
        // portrait asks for landscape. Any other value requests nothing.
        int orientation = getResources().getConfiguration().orientation;


        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //  横向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //  竖向
        }
    }


    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //  横向
            if (orientationToggle.isChecked()) {
                orientationToggle.setChecked(false);
            } else {
                toggleOrientation();
            }
        } else {
            // In portrait, back goes to the parent, which first lets GSYVideoManager leave a
            // fullscreen window.
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape stretches the container to full height and hides the status bar with
        // FLAG_FULLSCREEN.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(layoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {

            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // At density 3, 211 dp becomes 633 pixels; the cast drops any fraction.
            layoutParams.height = (int) dpToPx(this, 211f);
            container.setLayoutParams(layoutParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions set just
            // the layout flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole life of the activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initPlayerViews();
    }


    /**
     * Multiplies by the display density, so 211 dp at density 2.75 gives 580.25.
     */
    protected static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Released once and then set to null, so a second pass does nothing.
        if (orientationHelper != null) {
            orientationHelper.release();
            orientationHelper = null;
        }

    }

    @Override
    public void onPause() {
        // Runs before super.onPause to turn off the transition animation when this screen is left.
        overridePendingTransition(0, 0);

        super.onPause();
    }
}

package com.talverio.android.learncenter.ui;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Switches the player's window in and out of fullscreen (status bar hidden) as the screen turns.
 */
public class OrientationSensorHelper {
    private Activity activity;

    public OrientationSensorHelper(Activity activity) {
        this.activity = activity;
    }

    public void onEnterFullscreen(boolean hideStatusBar) {
        if (activity != null && hideStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void onExitFullscreen(boolean showStatusBar) {
        if (activity != null && showStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void release() {
        activity = null;
    }
}

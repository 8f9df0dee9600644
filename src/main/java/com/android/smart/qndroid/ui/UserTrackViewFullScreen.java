package com.android.smart.qndroid.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tile of a live room page, filling the page.
 */
public class UserTrackViewFullScreen extends UserTrackView {

    public UserTrackViewFullScreen(Context context) {
        super(context);
    }

    public UserTrackViewFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

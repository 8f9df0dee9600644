package com.smart.android.vrecord.ui;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A CBaseActivity drawn under a transparent status bar (camera screens pad their top views by the
 * status bar's height).
 */
public abstract class FullScreenBaseActivity extends CBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init();
    }
}

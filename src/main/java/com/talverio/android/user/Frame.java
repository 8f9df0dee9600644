package com.talverio.android.user;

import android.content.Context;

/**
 * Holds the application context for the storage helpers; the Application sets it first thing.
 */
public final class Frame {
    private static final Frame instance = new Frame();
    private Context context;

    private Frame() {
    }

    public static Frame getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}

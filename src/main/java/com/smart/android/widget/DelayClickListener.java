/*
 * Click listener that passes a click on to onDelayedClick, then ignores further clicks for 200 ms
 * after it.
 */
package com.smart.android.widget;

import android.view.View;

public abstract class DelayClickListener implements View.OnClickListener {

    private boolean ready = true;

    @Override
    public void onClick(View v) {
        if (!ready) return;
        ready = false;
        onDelayedClick(v);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, 200L);
    }

    public abstract void onDelayedClick(View v);

}

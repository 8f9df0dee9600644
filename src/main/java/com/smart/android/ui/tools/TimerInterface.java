/*
 * Callbacks TimerActivity uses to show the countdown and to clear it when it finishes.
 */
package com.smart.android.ui.tools;

public interface TimerInterface {

    /*显示秒数*/
    public void showRemainingSeconds(int seconds);
    /*重置*/
    public void reset();

}

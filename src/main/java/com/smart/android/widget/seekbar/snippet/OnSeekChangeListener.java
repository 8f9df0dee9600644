/*
 * Callbacks for progress changes, delivered as SeekParams, and for touch tracking start and stop.
 */
package com.smart.android.widget.seekbar.snippet;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(SnippetSeekBar view);

    void onStopTrackingTouch(SnippetSeekBar view);
}

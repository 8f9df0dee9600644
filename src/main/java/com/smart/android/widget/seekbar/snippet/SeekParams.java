/*
 * Mutable holder of progress, thumb position and touch flag; its constructor does not read the
 * seek bar.
 */
package com.smart.android.widget.seekbar.snippet;

public class SeekParams {
    /**
     * seek progress value
     */
    public int progress;

    public int thumbPosition;

    public boolean trackTouch;

    SeekParams(SnippetSeekBar seekBar) {
    }

}

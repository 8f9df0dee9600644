/*
 * Receives the index a LoopView settles on each time a touch ends over a non-empty wheel.
 */
package com.smart.android.widget.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

/*
 * Carries one int position; the constructor always overwrites the default 0.
 */
package com.talverio.android.teachcenter.event;

public class SelectEvent {
    public int position = 0;

    public SelectEvent(int position) {
        this.position = position;
    }
}

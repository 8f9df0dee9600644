/*
 * Holds two long values set once in the constructor; with no setters, first and second cannot
 * change after creation.
 */
package com.talverio.android.teachcenter.event;

public class StudentHealthEvent {
    private long first;
    private long second;

    public StudentHealthEvent(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public long getSecond() {
        return second;
    }

    public long getFirst() {
        return first;
    }
}

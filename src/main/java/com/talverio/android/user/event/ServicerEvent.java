/*
 * Event carrying one integer id, set once at construction and exposed read-only.
 */
package com.talverio.android.user.event;

public class ServicerEvent extends Event{
    int servicerId;

    public ServicerEvent(int servicerId) {
        this.servicerId = servicerId;
    }

    public int getServicerId() {
        return servicerId;
    }
}

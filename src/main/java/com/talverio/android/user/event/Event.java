/*
 * Empty common supertype for this package's event classes; it adds no state.
 */
package com.talverio.android.user.event;

public class Event {
}

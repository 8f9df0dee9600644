/*
 * Declares Event, an empty class with no fields or methods.
 */
package com.talverio.android.realiacheck;

public class Event {
}

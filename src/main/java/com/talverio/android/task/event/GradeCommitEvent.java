/*
 * Declares an empty marker type with no fields or behaviour.
 */
package com.talverio.android.task.event;

public class GradeCommitEvent {
}

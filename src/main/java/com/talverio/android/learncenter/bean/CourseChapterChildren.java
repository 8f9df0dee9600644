/*
 * Adds no fields or methods to CourseSubItem and reuses all of its accessors.
 */
package com.talverio.android.learncenter.bean;

public class CourseChapterChildren extends CourseSubItem {
}

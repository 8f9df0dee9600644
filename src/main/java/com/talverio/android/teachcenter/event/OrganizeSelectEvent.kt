/*
 * An event that carries the id of one selected item as a Long.
 */
package com.talverio.android.teachcenter.event

class OrganizeSelectEvent(val selectedId: Long)

/*
 * Carries no data, so the type itself is the whole event signal.
 */
package com.talverio.android.teachcenter.event

class InOutEvent

/*
 * Fieldless class; an instance conveys nothing beyond its own type.
 */
package com.talverio.android.teachcenter.event;

public class SpecialTemplateEvent {
}

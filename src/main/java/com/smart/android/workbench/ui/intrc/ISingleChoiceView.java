/*
 * Adds setChoice, taking a multi-choice flag and a string, to IDelListener.
 */
package com.smart.android.workbench.ui.intrc;

public interface ISingleChoiceView extends IDelListener {
    void setChoice(boolean multiChoice, String value);
}

package com.smart.android.workbench.net.model;

/**
 * A score choice of a score cell (label = the score).
 */
public class FormLabel {
    private int label;

    public int getLabel() {
        return label;
    }
}

/*
 * Bundles a selected flag, a list position and a RealiaThreeModel; all three fields are public and
 * can be reassigned after construction.
 */
package com.talverio.android.teachcenter.event;

import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;

public class ChooseEducationEvent {

    public boolean selected;
    public int position;
    public RealiaThreeModel model;

    public ChooseEducationEvent(boolean selected, int position, RealiaThreeModel model) {
        this.selected = selected;
        this.position = position;
        this.model = model;
    }
}

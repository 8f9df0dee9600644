package com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller;

/**
 * The list calls this on every scroll with the first visible row's packed position. Any other
 * return value leaves the header as it was.
 */
public interface IDockingController {
    /**
     * @param packedPositionGroup group position of a packed position
     * @param packedPositionChild child position of a packed position
     * @return header state: 1 hides the header, 2 lets the next group push it up, 3 docks it at the top
     */
    int getDockingType(int packedPositionGroup,
                       int packedPositionChild);
}

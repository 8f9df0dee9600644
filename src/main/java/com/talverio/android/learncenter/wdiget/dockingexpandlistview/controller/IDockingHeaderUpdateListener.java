/*
 * Callback in which the docking list fills its header for the top group.
 */
package com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller;

import android.view.View;

public interface IDockingHeaderUpdateListener {
    void onHeaderUpdated(View headerView, int packedPositionGroup, boolean isGroupExpanded);

}

/*
 * Plain holder for one selectable entry: its id, display name and selection flag.
 */
package com.talverio.android.datacenter.ui.popupwindow;

public class DataSelectBean {
    public boolean selected;
    public long id;
    public String name;
}

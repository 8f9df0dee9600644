/*
 * Serves group and child rows from an IDockingAdapterDataSource to an ExpandableListView and also
 * tells that list which header state to show. Data, views, counts and child types are forwarded
 * unchanged to the data source, while ids are the positions themselves. getDockingType reads the
 * expansion state of the list passed to the constructor, so that must be the same list this
 * adapter is set on.
 */
package com.talverio.android.learncenter.wdiget.dockingexpandlistview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller.IDockingController;

public class DockingExpandableListViewAdapter extends BaseExpandableListAdapter implements IDockingController {

    private ExpandableListView listView;
    private IDockingAdapterDataSource dataSource;

    public DockingExpandableListViewAdapter(Context context, ExpandableListView listView, IDockingAdapterDataSource dataSource) {
        this.listView = listView;
        this.dataSource = dataSource;
    }

    // 1: no header, 2: header pushed up by the next group, 3: header docked at the top
    @Override
    public int getDockingType(int groupPosition, int childPosition) {
        // A child position of -1 means the first visible row is a group row, and a collapsed group
        // at the top gets no header. For an expanded group with three children, its group row,
        // child 0 or child 1 gives 3, and child 2 gives 2. An expanded group with no children
        // yields 2 on its group row, because -1 equals 0 - 1.
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 1;
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else {
            return 3;
        }
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataSource.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return dataSource.getChildType(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return dataSource.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSource.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataSource.getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataSource.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return dataSource.getGroupView(groupPosition, isExpanded, convertView, parent);
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}

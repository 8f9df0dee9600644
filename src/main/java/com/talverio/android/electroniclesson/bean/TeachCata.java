/*
 * Models a tree of teaching catalogues for the multilevel picker's Node interface. Each node holds
 * a catalogue id, name, activity count, parent id and child list, and records its selected child
 * by that child's id rather than by index. The picker reads id(), text(), children() and
 * selectedChild(). getSelectedChildPosition and getSelectedChild turn the stored id back into a
 * list index and a node. all() builds a synthetic node that carries only a label and a count.
 */
package com.talverio.android.electroniclesson.bean;

import android.text.TextUtils;

import com.talverio.android.user.bean.Base;

import java.util.List;

import wang.relish.widget.multilevelpicker.Node;

public class TeachCata extends Base implements Node {

    private List<TeachCata> children;

    public long getParentId() {return parentId; }
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
    private long parentId;

    private String name;
    private long selectedChildId;
    private long teachCatalogueId;
    private int tPActivityCount;
    /**
     * teachCatalogueId stays 0, so id() is 0 for this node. For example, all("", 12) shows the
     * fixed fallback label from getName with a count of 12.
     */
    public static TeachCata all(String name,int count){
        TeachCata allCata = new TeachCata();
        allCata.name = name;
        allCata.tPActivityCount = count;
        return allCata;
    }

    @Override
    public List<TeachCata> children() {
        return children;
    }

    public List<TeachCata> getChildren() { return children; }

    public void setChildren(List<TeachCata> children) {
        this.children = children;
    }

    public String getName() {
        // Null or empty names give a fixed label. text() returns the raw field, so the picker can
        // still receive null where getName shows the label.
        if(TextUtils.isEmpty(name)){
            return "全部教案";
        }
        return name;
    }

    public int getSelectedChildPosition() {
        // Gives -1 when there are no children or when no child's id matches; null entries are
        // skipped. For child ids [3, 7, 9] and selectedChildId 7 the result is 1. selectedChildId
        // starts at 0, so a child with id 0 matches before anything is selected.
        if (children == null) {
            return -1;
        }
        for (int i = 0; i < children.size(); i++) {
            TeachCata child = children.get(i);
            if (child != null && child.id() == selectedChildId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TeachCata getSelectedChild(){
        int selectedChildPosition = getSelectedChildPosition();
        // Turning -1 into null keeps children.get from being called with an invalid index.
        if(selectedChildPosition == -1){
            return null;
        }
        return children.get(selectedChildPosition);
    }

    public long getTeachCatalogueId() {
        return teachCatalogueId;
    }

    public void setTeachCatalogueId(long teachCatalogueId) {
        this.teachCatalogueId = teachCatalogueId;
    }

    public int gettPActivityCount() {
        return tPActivityCount;
    }

    public void settPActivityCount(int tPActivityCount) {
        this.tPActivityCount = tPActivityCount;
    }

    @Override
    public long id() {
        return teachCatalogueId;
    }
    public void setName(String name) {
        this.name = name;
    }
    @Override
    public long selectedChild() {
        return selectedChildId;
    }

    @Override
    public void setSelectedChild(long selectedChildId) {
        this.selectedChildId = selectedChildId;
    }

    @Override
    public String text() {
        return name;
    }
}

/*
 * Mutable holder for one group of album photos and its display state. It carries the list of
 * AlbumDetail items with the album's id, cover, title, type, class id and counts, plus selection,
 * edit and day/course grouping flags. It has only plain getters and setters, so nothing is derived
 * or checked here. AlbumPhotoAdapter keeps one instance and passes it back unchanged with every
 * photo tap.
 */
package com.talverio.android.teachcenter.ui.photo;

import com.talverio.android.teachcenter.bean.old.AlbumDetail;

import java.util.List;

public class AlbumDetailWapper {

    /*
     相册明细列表
     */
    private List<AlbumDetail> albumDetails;

    /**
     * Returns the stored list reference without copying, so changes made through it, such as
     * toggling an item's checked flag, show up for every holder of this wrapper.
     */
    public List<AlbumDetail> getAlbumDetails() {
        return albumDetails;
    }

    public long getAlbumId() {
        return albumId;
    }

    /**
     * A stored number only; it is never recomputed from albumDetails, so whoever changes the list
     * must also set this.
     */
    public int getCount() {
        return count;
    }

    public long getClassId() {
        return classId;
    }

    /**
     * Also stored, not derived: toggling AlbumDetail checked flags does not update it, so the
     * caller keeps it in step through setCheckedCount.
     */
    public int getCheckedCount() {
        return checkedCount;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    /*** 相册ID  */
    private long albumId;
    /*** 相册封面  */
    private String cover;
    /*** 相册标题  */
    private String title;
    /*** 数据类型  */
    private int type;

    /*** 选中计数  */
    private int checkedCount;

    /*** 明细计数  */
    private int count;

    /*** 选中标志 */
    private boolean selected;

    /*** 管理相册标志位  */
    private boolean editable;

    /*** 班级ID  */
    private long classId;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setAlbumDetails(List<AlbumDetail> albumDetails) {
        this.albumDetails = albumDetails;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }


    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** the day of the group (a header row shows it) */
    private long time;
    /**
     * Together with subjectName, identifies the course group within a day; paired with showHeader
     * to split one day into several groups.
     */
    private long subjectId;
    private String subjectName;
    /** false for a later course group of the same day, which shows no day header */
    private boolean showHeader;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }
}

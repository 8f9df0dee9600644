/*
 * Describes one photo album: ids, name, a picture URL, a picture count, student and sex fields,
 * create and update times, and a type code matching one of the two constants. Several fields are
 * typed Object, so they accept any value, and callers must check the runtime type before use.
 * isMan derives a boolean from sex, and size derives a count from photoVOS; every other method is
 * a plain getter or setter.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * 相册
 */
public class TCAlbum extends Base {

    public static final int TYPE_DEFINED = 100;

    public static final int TYPE_STUDENT = 101;

    private int albumId;

    private Object albumIds;

    private Object avatar;

    /**
     * 与幼儿园班级ID 一致 不唯一
     */
    private int classRoomId;

    private long createTime;

    private Object description;

    /**
     * Separate from albumId; the class never sets one from the other.
     */
    private int id;

    private String name;
    /**
     * 幼儿园ID 保持一致
     */
    private int organizeId;

    private Object photoVOS;

    /**
     * A stored count, independent of photoVOS; size() does not read it.
     */
    private int pictureCount;

    private String pictureUrl;

    private int sex;

    /**
     * Typed as Object, unlike the int ids, so it may hold null or any value assigned.
     */
    private Object studentId;

    private Object studentIds;

    /**
     * 如果不为 100 则为 101
     */
    private int type;

    /**
     * Stored as a long with no conversion; 0 until setUpdateTime is called.
     */
    private long updateTime;

    public int getAlbumId() {
        return albumId;
    }

    public Object getAlbumIds() {
        return albumIds;
    }

    public Object getAvatar() {
        return avatar;
    }

    public int getClassRoomId() {
        return classRoomId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrganizeId() {
        return organizeId;
    }

    public Object getPhotoVOS() {
        return photoVOS;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getSex() {
        return sex;
    }

    public Object getStudentId() {
        return studentId;
    }

    public Object getStudentIds() {
        return studentIds;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * True only when sex is 100 or 101; the default 0 and any other code give false.
     */
    public boolean isMan() {
        return sex == 101 || sex == 100;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumIds(Object albumIds) {
        this.albumIds = albumIds;
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

    public void setClassRoomId(int classRoomId) {
        this.classRoomId = classRoomId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizeId(int organizeId) {
        this.organizeId = organizeId;
    }

    public void setPhotoVOS(Object photoVOS) {
        this.photoVOS = photoVOS;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStudentId(Object studentId) {
        this.studentId = studentId;
    }

    public void setStudentIds(Object studentIds) {
        this.studentIds = studentIds;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Reports 0 when photoVOS is null and 1 for any non-null value, whatever it holds;
     * pictureCount is not consulted.
     */
    public int size() {
        return photoVOS == null ? 0 : 1;
    }
}

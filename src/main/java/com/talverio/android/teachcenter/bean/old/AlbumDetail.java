/*
 * Holds one photo of an album: its file name, several URI and URL forms, shoot, create and update
 * times, the album and organize it belongs to, and a subject. It extends Base and is read and
 * written only through plain getters and setters. The checked flag is the only mutable state here
 * apart from the data fields, and nothing in this class sets it from other fields.
 */
package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

public class AlbumDetail extends Base {
    /**
     * Starts as false and changes only through setChecked.
     */
    private boolean checked;
    private long createTime;
    /**
     * Typed as Object, as are suffix and tempId, so callers must cast before using a concrete
     * type.
     */
    private Object description;
    private String fileName;
    /**
     * Two separate ids are kept, id and photoId, and no code here keeps them in step.
     */
    private long id;
    private int index;
    /**
     * An int, as is photoAlbumId, while the other ids are long, so a long value must be cast and
     * must fit the int range.
     */
    private int organizeId;
    private int photoAlbumId;
    private long photoId;
    private String photoRelationURI;
    private long photoShootTime;
    private String photoURI;
    private String realiaMatterName;
    private Prepare subject;
    private Object suffix;
    private Object tempId;
    private long updateTime;
    private String url;
    private String webPhotoURI;

    public long getCreateTime() {
        return createTime;
    }

    public Object getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getOrganizeId() {
        return organizeId;
    }

    public int getPhotoAlbumId() {
        return photoAlbumId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getPhotoRelationURI() {
        return photoRelationURI;
    }

    public long getPhotoShootTime() {
        return photoShootTime;
    }

    public String getPhotoURI() {
        return photoURI;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public Prepare getSubject() {
        return subject;
    }

    public Object getSuffix() {
        return suffix;
    }

    public Object getTempId() {
        return tempId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getWebPhotoURI() {
        return webPhotoURI;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Needs an explicit narrowing cast when the caller holds a long id. Values above
     * Integer.MAX_VALUE would wrap.
     */
    public void setOrganizeId(int organizeId) {
        this.organizeId = organizeId;
    }

    public void setPhotoAlbumId(int photoAlbumId) {
        this.photoAlbumId = photoAlbumId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public void setPhotoRelationURI(String photoRelationURI) {
        this.photoRelationURI = photoRelationURI;
    }

    public void setPhotoShootTime(long photoShootTime) {
        this.photoShootTime = photoShootTime;
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public void setSubject(Prepare subject) {
        this.subject = subject;
    }

    public void setSuffix(Object suffix) {
        this.suffix = suffix;
    }

    public void setTempId(Object tempId) {
        this.tempId = tempId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebPhotoURI(String webPhotoURI) {
        this.webPhotoURI = webPhotoURI;
    }
}

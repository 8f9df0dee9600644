/*
 * Holds one document or folder entry, either deserialized from server JSON or built from a
 * MediaStore cursor for a local file being uploaded. A type of 100 marks a file. FileCenterNet
 * reads these fields when adding a document and receives this type back from its parsers.
 */
package com.smart.android.filecenter.model;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talverio.android.user.bean.Base;

public class DocumentModel extends Base {
    private long createTime;//文件的创建日期
    private long documentId;//文件的ID
    private String fileSizeFormat;//文件的大小格式化显示
    private long organizeId;//文件所属者的组织机构ID
    private String organizeName;//文件所属者的组织机构名称
    private long personId;//文件所属者的人员ID
    private long parentId;//文件的父ID
    private int type;//文件的类型，100表示文件
    private String title;//文件的名称
    private String url;//文件的访问URL
    private long fileSize;//文件的大小。单位为字节

    /**
     * Reads only the first row of the cursor, so only one document comes from each query. It
     * returns null when the cursor is null or has no rows. getColumnIndexOrThrow throws
     * IllegalArgumentException if the title, data or size column is missing.
     */
    public static DocumentModel fromCursor(long parentId, Cursor cursor) {
        DocumentModel document = null;
        if (cursor != null && cursor.moveToFirst()) {
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
            // The local file path from the DATA column goes into url and the size in bytes goes
            // into fileSize. Type 100 makes isFile true for the result.
            document = new DocumentModel(parentId, 100,
                    fileName, filePath, fileSize);
        }
        return document;
    }

    public static String getPathFromCursor(Cursor cursor) {
        // Returns an empty string, not null, for a null or empty cursor, so callers should test
        // for emptiness rather than null.
        return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : "";
    }

    public static boolean isVideo(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // The check is a case-sensitive suffix match, so "clip.MP4" returns false while "clip.mp4"
        // returns true.
        return filePath.endsWith(".mp4") || filePath.endsWith(".mov") || filePath.endsWith("3gp");
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDocumentId() {
        return documentId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileSizeFormat() {
        return fileSizeFormat;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public long getParentId() {
        return parentId;
    }

    public long getPersonId() {
        return personId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFile() {
        // Only 100 counts as a file. Any other value, including the default 0 of a bare
        // constructor, returns false.
        return type == 100;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSizeFormat(String fileSizeFormat) {
        this.fileSizeFormat = fileSizeFormat;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * No-argument constructor leaves every field at 0 or null, for example for Gson
     * deserialization.
     */
    public DocumentModel() {

    }

    /**
     * Sets only parent, type and title. url stays null and fileSize stays 0, so addDocument omits
     * both from the request.
     */
    public DocumentModel(long parentId,
                         int type,
                         String title) {
        this.parentId = parentId;
        this.type = type;
        this.title = title;
    }

    public DocumentModel(long parentId,
                         int type,
                         String title,
                         String url,
                         long fileSize) {
        this.parentId = parentId;
        this.title = title;
        this.type = type;
        this.url = url;
        this.fileSize = fileSize;
    }
}

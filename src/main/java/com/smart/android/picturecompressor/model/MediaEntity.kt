/*
 * Serializable record of a media item's name, local path, size, creation time and optional
 * compressed path. getDefPath returns the compressed path once it is set and the local path
 * otherwise.
 */
package com.smart.android.picturecompressor.model

import java.io.Serializable

class MediaEntity: Serializable {
    val mediaName: String
    val localPath: String
    private val createTime: Long
    val size: Long
    var compressPath: String

    constructor(mediaName: String, createTime: Long, size: Long, localPath: String, compressPath: String) {
        this.mediaName = mediaName
        this.createTime = createTime
        this.size = size
        this.localPath = localPath
        this.compressPath = compressPath
    }

    /**
     * Sets createTime to 0 and leaves compressPath empty, so getDefPath falls back to localPath
     * until compressPath is assigned.
     */
    constructor(mediaName: String, localPath: String, size: Long) {
        this.mediaName = mediaName
        this.createTime = 0L
        this.size = size
        this.localPath = localPath
        this.compressPath = ""
    }

    fun getDefPath(): String {
        return if (compressPath.isNotEmpty()) compressPath
        else localPath
    }
}

package com.smart.android.picturecompressor

import android.content.Context
import com.smart.android.picturecompressor.model.MediaEntity
import java.io.File

/**
 * Compresses an image entity in place (synchronously, so off the main thread): the compressed
 * copy goes to the cache directory and its path becomes the entity's compressPath, which
 * getDefPath then returns. A failed compression leaves compressPath empty.
 */
class PictureCompressProcessor {

    fun compress(context: Context, entity: MediaEntity) {
        val target = PictureCompressor.builder()
            .setSourceFile(File(entity.localPath))
            .setDirectory(context.cacheDir.absolutePath)
            .compress()
        if (target != null && target.length() > 0) entity.compressPath = target.absolutePath
    }

    fun compress(entity: MediaEntity) {
        compress(Uitls.getContext()!!, entity)
    }
}

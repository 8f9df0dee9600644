/*
 * Builds a one-shot compressor from a Builder and runs Engine on the calling thread. The result
 * goes to a newly named .jpg in a cache folder under the builder's directory. Builder.compress()
 * is the entry point: it builds the instance, which copies the builder's fields, and then calls
 * compressInternal. The class also serves as a Handler.Callback on the main looper, turning
 * message codes into the listener's start, success and error calls.
 */
package com.smart.android.picturecompressor

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.smart.android.picturecompressor.listener.OnCompressListener

import java.io.File

class PictureCompressor(builder: Builder) : Handler.Callback {

    companion object {

        fun builder() = Builder()

    }

    private val cacheDirName = "cache"

    /**
     * The message codes are successWhat 0, startWhat 1 and errorWhat 2. msg.obj must be a File for
     * success and a Throwable for error, or the casts in handleMessage throw.
     */
    private val successWhat = 0

    private val startWhat = successWhat + 1

    private val errorWhat = startWhat + 1

    private val sourceFile = builder.getSourceFile()

    private val directory = builder.getDirectory()

    private val quality = builder.getQuality()

    private val listener = builder.getListener()

    private fun getCacheDir(): File? = getOrCreateDir(cacheDirName)

    private fun getOrCreateDir(dirName: String): File? {
        // File(directory) throws NullPointerException if setDirectory was never given a value.
        val cacheDir = File(directory)
        val dir = File(cacheDir, dirName)
        // mkdirs returns false when the folder already exists, so an existing directory is still
        // accepted; anything else yields null.
        return if (dir.mkdirs() || dir.exists() && dir.isDirectory) dir else null
    }

    private fun createTargetFile(): File? {
        getCacheDir() ?: return null
        // The name is the millisecond clock followed by a random 0–999 number, written as plain
        // digits; the directory is looked up again here.
        return File(getCacheDir().toString() + "/" + System.currentTimeMillis() + (Math.random() * 1000).toInt() + ".jpg")
    }

    private fun compressInternal(): File? {
        // sourceFile!! throws if no source file was set; a null target makes Engine return null.
        return Engine(sourceFile!!, createTargetFile(), quality).compress()
    }

    init {
        Handler(Looper.getMainLooper(), this)
    }

    override fun handleMessage(msg: Message): Boolean {
        listener ?: return false
        when (msg.what) {
            successWhat -> listener.onSuccess(msg.obj as File)
            errorWhat -> listener.onError(msg.obj as Throwable)
            startWhat -> listener.onStart()
        }
        // Returning false lets the Handler run its own handleMessage as well; with no listener,
        // nothing is dispatched.
        return false
    }

    class Builder {

        private var sourceFile: File? = null

        private var directory: String? = null

        private var quality: Int = 0

        private var listener: OnCompressListener? = null

        private fun build(): PictureCompressor = PictureCompressor(this)

        fun getSourceFile() = sourceFile

        fun getQuality() = quality

        fun getListener() = listener

        fun getDirectory() = directory

        fun setSourceFile(sourceFile: File?): Builder {
            this.sourceFile = sourceFile
            return this
        }

        fun setDirectory(directory: String?): Builder {
            this.directory = directory
            return this
        }

        fun compress(): File? {
            return build().compressInternal()
        }

    }

}

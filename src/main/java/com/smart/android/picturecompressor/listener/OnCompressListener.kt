/*
 * Callbacks that report compression start, the produced file and a failure.
 */
package com.smart.android.picturecompressor.listener

import java.io.File

interface OnCompressListener {

    fun onStart()

    fun onSuccess(file: File)

    fun onError(throwable: Throwable)

}

/*
 * Reads a picture's pixel size when constructed, and also its EXIF data if the path looks like a
 * JPEG. compress() then decodes the picture downsampled, turns it upright by the EXIF orientation
 * and writes it as JPEG to the target file. The constructor has to run first: calculateSampleSize
 * depends on the bounds it stores in width and height, and rotateBitmap depends on the EXIF it
 * loads. calculateSampleSize also rewrites width and height in place.
 */
package com.smart.android.picturecompressor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class Engine(private val sourcePicture: File, private val targetFile: File?, quality: Int) {

    /**
     * Stays null for non-JPEG paths or when loading EXIF throws, and then rotateBitmap returns its
     * input unchanged.
     */
    private var exifInterface: ExifInterface? = null
    private var width: Int = 0
    private var height: Int = 0

    init {
        // EXIF is read only when the path contains "jpeg" or "jpg" in any case, so other files are never
        // rotated.
        if (isJpegFile(sourcePicture)) {
            try {
                exifInterface = ExifInterface(sourcePicture.absolutePath)
            } catch (ignore: NullPointerException) {
            } catch (ignore: IOException) {
            }
        }
        val option = BitmapFactory.Options()
        // Decodes only the header, so no pixel memory is allocated; outWidth and outHeight are -1
        // when the file cannot be decoded.
        option.inJustDecodeBounds = true
        BitmapFactory.decodeFile(sourcePicture.absolutePath, option)

        width = option.outWidth
        height = option.outHeight
    }

    // Picks inSampleSize from the longer side and the aspect ratio
    private fun calculateSampleSize(): Int {
        // Rounds odd sides up to even and swaps them so width holds the shorter side, changing the
        // fields themselves. For example, a 4000x3000 photo becomes width 3000 and height 4000,
        // with scale 0.75; height falls in 1664..4989, so the result is 2.
        var n = 1
        if (width % 2 == 1) {
            width++
        }
        if (height % 2 == 1) {
            height++
        }
        if (width > height) {
            var longer = width
            width = height
            height = longer
        }
        val scale = width.toDouble() / height
        if (scale <= 1 && scale > 0.5625) {
            if (height < 1664) {
                n = 1
            } else if (height in 1664..4989) {
                n = 2
            } else if (height >= 4990 && height < 10240) {
                n = 4
            } else if (height / 1280 != 0) {
                n = height / 1280
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            if (height / 1280 != 0) {
                n = height / 1280
            }
        } else {
            // For an aspect ratio of 0.5 or below: 1000x3000 gives scale 1/3, and 3000 / 3840 =
            // 0.78, rounded up to 1.
            n = Math.ceil(height / (1280.0 / scale)).toInt()
        }
        return n
    }

    private fun rotateBitmap(bitmap: Bitmap): Bitmap? {
        if (exifInterface == null) return bitmap
        val matrix = Matrix()
        var rotate = 0f
        // Only the three plain rotations are handled; any other orientation, including mirrored
        // ones, leaves rotate at 0.
        when (exifInterface!!.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270f
        }
        matrix.postRotate(rotate)
        // Applies the rotation to the whole bitmap with filtering turned on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }


    fun compress(): File? {
        // Without a target nothing is decoded and null is returned.
        if (targetFile == null) return null
        val options = BitmapFactory.Options()
        options.inSampleSize = calculateSampleSize()
        // If decoding fails, nothing is written, but targetFile is still returned below.
        val tagBitmap = BitmapFactory.decodeFile(sourcePicture.absolutePath, options)
        if (tagBitmap != null) {
            val stream = ByteArrayOutputStream()
            val rotatedBitmap = rotateBitmap(tagBitmap)!!
            // Encodes in memory at a fixed JPEG quality of 50 before the target file is opened.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            rotatedBitmap.recycle()
            // use closes the file stream even if write throws.
            FileOutputStream(targetFile).use { fileOutputStream ->
                fileOutputStream.write(stream.toByteArray())
                fileOutputStream.flush()
            }
            stream.close()
        }
        return targetFile
    }

    fun isJpegFile(photo: File): Boolean {
        // Matches anywhere in the absolute path, so a folder name containing jpg also counts.
        if (photo.absolutePath.contains("jpeg", ignoreCase = true) || photo.absolutePath.contains("jpg", ignoreCase = true)) {
            return true
        }
        return false
    }

}

package com.smart.android.download

import android.os.Environment
import java.io.File

/**
 * 下载目录
 */
val downloadDir: String =
    Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "zhphotos"

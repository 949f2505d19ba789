package com.calvirex.module_base.utils

import android.content.Context
import java.io.File

/**
 * 文件工具
 */
object FileUtils {

    /** The app's own file folder on external storage, or its internal one when there is none. */
    fun getAppFileDir(context: Context): String = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    fun isFileExists(file: File?): Boolean = file != null && file.exists()
}

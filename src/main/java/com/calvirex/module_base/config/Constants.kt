/*
 * ROOT_PATH is read once, when the object loads, and ends in a separator, so APP_NAME can be
 * appended directly.
 */
package com.calvirex.module_base.config

import android.os.Environment
import java.io.File

/**
 * 存储路径：ROOT_PATH 为外部存储根目录，APP_NAME 为其下应用的文件夹（与 AppPaths.baseDir 相同）
 */
object Constants {
    @JvmField
    val ROOT_PATH: String = Environment.getExternalStorageDirectory().path + File.separator

    const val APP_NAME = "example_app" + "/"
}

/*
 * Writes a debug log line through LogHelper, under the "AppUtils" tag.
 */
package app.util

object LogUtils {

    fun log(msg: String) = LogHelper.print(msg)
}

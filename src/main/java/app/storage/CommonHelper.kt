/*
 * Declares safe number parsing with defaults, truncation, a test-build check and per-view click
 * throttling; UiHelper and InputUtils supply the bodies.
 */
package app.storage

import android.view.View

interface CommonHelper {

    fun toSafeInt(value: String?, default: Int): Int

    fun showMaxLength(text: String?, maxLength: Int, append: String): String

    fun toSafeDouble(value: String?, default: Double): Double

    fun isTest(): Boolean

    fun View.limitClickByTime(click: (v: View) -> Unit, clickInterval: Long)
}

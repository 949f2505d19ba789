/*
 * Small static helpers for screens: regex checks through RegexUtils, starting an activity,
 * one-entry bundles and string joining.
 */
package app.common.util.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.util.RegexUtils

object ActivityHelper {

    /**
     * The three regex functions are the same check under different names; null or empty input
     * gives false.
     */
    fun matchRegex(regex: String, input: CharSequence?): Boolean = RegexUtils.isMatch(regex, input)

    fun matchesRegex(regex: String, input: CharSequence?): Boolean = RegexUtils.isMatch(regex, input)

    fun matchesPattern(regex: String, input: CharSequence?): Boolean = RegexUtils.isMatch(regex, input)

    /** Opens [target] from [from]; [name] is only the caller's label for the context. */
    fun startActivity(context: Context, name: String, from: Activity, target: Class<out Activity>) {
        from.startActivity(Intent(context, target))
    }

    fun createBundle(key: String, value: Any?): Bundle = bundleOf(key to value)

    /**
     * A null part is joined as the text null.
     */
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")

    @JvmStatic
    fun message(text: String): StringBuilder = StringBuilder(text)
}

package app.format

import android.content.Context
import android.graphics.drawable.Drawable
import app.storage.CommonHelper

/**
 * Combines the formatting and common helpers with toasts and resource lookups.
 */
interface UiHelper : Formatter, CommonHelper {

    fun showToast(msg: Any?, isLongToast: Boolean, pre: String)

    fun Context.drawable(resourceId: Int): Drawable

    fun Context.color(resourceId: Int): Int
}

package app.format

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import app.storage.CommonHelper
import app.storage.InputUtils
import app.util.AppUtils
import java.util.Date

// The second call forms of UiHelper members. A member can't take both forms: an extension member
// and a plain member with the same parameters have the same JVM signature.

fun UiHelper.color(context: Context, resourceId: Int): Int = context.color(resourceId)

fun UiHelper.drawable(context: Context, resourceId: Int): Drawable = context.drawable(resourceId)

fun UiHelper.limitClickByTime(view: View, click: (View) -> Unit, clickInterval: Long) =
    view.limitClickByTime(click, clickInterval)

fun Formatter.toSDF(time: String?, format: String, placeHolder: String): String = time.toSDF(format, placeHolder)

fun Formatter.splitPhone(phone: String?, placeHolder: String): String = phone.splitPhone(placeHolder)

/** For receivers that aren't text (tags, numbers); text receivers use the UiHelper member. */
fun Any?.toStringFormat(placeHolder: String = ""): String = this?.toString() ?: placeHolder

fun UiHelper.showToast(msg: Any?) = showToast(msg, false, "")

fun Date.toFormattedDate(fmt: String): String = with(AppUtils) { formatDateWith(fmt) }

@JvmName("toFormattedDateOf")
fun toFormattedDate(date: Date, fmt: String): String = date.toFormattedDate(fmt)

fun UiHelper.viewGone(view: View) = AppUtils.viewGone(view)

fun UiHelper.viewShow(view: View) = AppUtils.viewShow(view)

fun UiHelper.isViewVisible(view: View): Boolean = AppUtils.isViewVisible(this, view)

fun UiHelper.setNormalFilterLength(editText: EditText, maxLength: Int) = AppUtils.setMaxLength(editText, maxLength)

fun UiHelper.defaultString(text: CharSequence?, default: String): String = AppUtils.removeComma(this, text?.toString(), default)

fun UiHelper.toSpanColorful(text: String, textSize: Int, start: Int, end: Int, textColor: String) =
    AppUtils.toSpanColorful(this, text, textSize, start, end, textColor)

/** Outside a UiHelper the app's own helper, InputUtils, formats. */
fun Any?.toStringFormatWrap(helper: Formatter = InputUtils): String = AppUtils.toStringFormatWrap(helper, this)

fun CharSequence?.toSafeInt(default: Int = 0, helper: CommonHelper = InputUtils): Int = helper.toSafeInt(this?.toString(), default)

fun UiHelper.colorList(context: Context, resourceId: Int) = AppUtils.getColorStateList(context, resourceId)

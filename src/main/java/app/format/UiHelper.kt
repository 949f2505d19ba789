/*
 * Gives implementers one set of formatting, parsing, toast and resource helpers as interface
 * methods with default bodies, most ending in an AppUtils call that receives the helper first, or
 * in another member here. The Formatter and CommonHelper overrides are the core. Most short forms
 * below only fill in defaults or convert their receiver (CharSequence to String?, Number to Int?)
 * and then call a core form or formatString, so changing one of those changes every alias routed
 * to it. Extension members are member extensions, callable only where a UiHelper is in scope, as
 * inside InputUtils.
 */
package app.format

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.storage.CommonHelper
import app.util.AppUtils
import java.util.Date

/**
 * Combines the formatting and common helpers with toasts and resource lookups.
 * Every member has a body that hands this helper to AppUtils; implementers override what they
 * want done differently. The second call forms (color(context, id), toSDF(time, ...) ...) are in
 * UiHelperForms.kt.
 */
interface UiHelper : Formatter, CommonHelper {

    fun showToast(msg: Any?, isLongToast: Boolean, pre: String) = AppUtils.showToast(this, msg, isLongToast, pre)

    fun Context.drawable(resourceId: Int): Drawable = AppUtils.getDrawableById(this, resourceId)

    fun Context.color(resourceId: Int): Int = AppUtils.getColorRes(this, resourceId)

    override fun formatTrailingCalc(amount: String?, defaultEmpty: String, UnitStr: String, format: String): String =
        AppUtils.formatNumberWithUnit(this, amount, defaultEmpty, UnitStr, format)

    override fun formatTrailingZeros(amount: String?, defaultEmpty: String, default: String, UnitStr: String): String =
        AppUtils.formatMoney(this, amount, defaultEmpty, default, UnitStr)

    /**
     * Inside a member extension, this is the String receiver, so the helper goes first as
     * this@UiHelper and the string second.
     */
    override fun String?.splitPhone(placeHolder: String): String = AppUtils.formatPhone(this@UiHelper, this, placeHolder)

    override fun toIntFormat(value: Int?, defaultValue: Int): Int = AppUtils.intOrDefault(this, value, defaultValue)

    override fun String?.toSDF(format: String, placeHolder: String): String =
        AppUtils.formatTimestamp(this@UiHelper, this, format, placeHolder)

    override fun toStringFormat(any: Any?, placeHolder: String): String = AppUtils.toStringOrDefault(this, any, placeHolder)

    /**
     * Chosen for String? arguments; CharSequence?.toStringFormat converts its receiver to String?
     * and so lands here, not in the Any? overload.
     */
    override fun toStringFormat(value: String?, placeHolder: String): String = AppUtils.nullToEmpty(this, value, placeHolder)

    override fun concatStringFormat(string: Any?, front: String, behind: String): String =
        AppUtils.wrapWith(this, string, front, behind)

    override fun toSafeInt(value: String?, default: Int): Int = AppUtils.toSafeInt(this, value, default)

    override fun showMaxLength(text: String?, maxLength: Int, append: String): String =
        AppUtils.truncateAppend(this, text, maxLength, append)

    override fun toSafeDouble(value: String?, default: Double): Double = AppUtils.toSafeDouble(this, value, default)

    override fun isTest(): Boolean = AppUtils.isDebugBuild()

    /**
     * InputUtils replaces this body with AppUtils.setClickWithLimitTime, which is not given the
     * helper.
     */
    override fun View.limitClickByTime(click: (v: View) -> Unit, clickInterval: Long) =
        AppUtils.limitClickByTime(this@UiHelper, this, click, clickInterval)

    // The short forms screens call.
    fun formatString(text: Any?, placeHolder: String = ""): String = AppUtils.formatObject(this, text, placeHolder)

    /**
     * Calls the two-argument formatString with the receiver as text and an empty placeholder; it
     * cannot call itself, since it takes no arguments.
     */
    fun Any?.formatString(): String = formatString(this)

    /**
     * value is typed Any?, so even a String goes to the Any? overload of toStringFormat, not the
     * String one.
     */
    fun toStringFormatWrap(value: Any?, placeHolder: String = ""): String = toStringFormat(value, placeHolder)

    fun Any?.toStringFormatWrap(): String = toStringFormatWrap(this)

    fun CharSequence?.toStringFormat(placeHolder: String = ""): String = toStringFormat(this?.toString(), placeHolder)

    fun CharSequence?.showMaxLength(maxLength: Int, append: String): String = showMaxLength(this?.toString(), maxLength, append)

    /**
     * status is passed as isLongToast, so the default false gives the short form with no prefix;
     * toShowText, toast, toastDefault, showSystemMsg and showMessage all call this.
     */
    fun showToastDefault(msg: Any?, status: Boolean = false, pre: String = "") = showToast(msg, status, pre)

    fun Any?.showToastDefault() = showToastDefault(this)

    /**
     * Skips showToastDefault and calls showToast directly with the same short, unprefixed
     * settings.
     */
    fun Any?.showToast() = showToast(this, false, "")

    fun Any?.isEmptyObject(): Boolean = AppUtils.isEmptyObject(this)

    fun formatSdf(time: String?, fmt: String = "yyyy-MM-dd", default: String = ""): String =
        AppUtils.formatSdf(this, time, fmt, default)

    fun formatPhoneSplit(text: String?, symbol: String = ""): String = AppUtils.formatPhoneSplit(this, text, symbol)

    fun removeWhitespace(text: Any?): String = AppUtils.removeWhitespace(this, text)

    fun allTrim(text: Any?): String = removeWhitespace(text)

    fun toSafeIntWrap(number: String?, default: Int = 0): Int = AppUtils.toSafeIntWrap(this, number, default)

    /**
     * Unlike toSafeIntWrap, this goes through the overridable toSafeInt, so an implementer's
     * override applies.
     */
    fun safeInt(number: String?, default: Int = 0): Int = toSafeInt(number, default)

    fun toIntFormatWrap(value: Int?, default: Int = -99): Int = AppUtils.toIntFormatWrap(this, value, default)

    /**
     * Calls AppUtils.intOrDefault directly, so an override of toIntFormat does not affect it.
     */
    fun intOrDefault(value: Int?, default: Int): Int = AppUtils.intOrDefault(this, value, default)

    fun concatFormat(text: Any?, leftStr: String = "", rightText: String = ""): String =
        AppUtils.concatFormat(this, text, leftStr, rightText)

    fun showTruncated(text: String?, max: Int, append: String = ""): String = AppUtils.showTruncated(this, text, max, append)

    fun isStringEmpty(value: Any?): Boolean = AppUtils.isEmptyValue(this, value)

    fun colorStateList(context: Context, resourceId: Int): ColorStateList? = AppUtils.getColorStateList(context, resourceId)

    fun setTextViewDrawable(textView: TextView, resourceId: Int) = AppUtils.setDrawableStart(this, textView, resourceId)

    /**
     * This and the next five (format, formatText, toValueFormatWrap, toStringWrap, getStringValue)
     * all return formatString(value) with an empty placeholder; buildImageUrl adds nothing of its
     * own.
     */
    fun buildImageUrl(path: Any?): String = formatString(path)

    fun format(value: Any?): String = formatString(value)

    fun formatText(value: Any?): String = formatString(value)

    fun toValueFormatWrap(value: Any?): String = formatString(value)

    fun toStringWrap(value: Any?): String = formatString(value)

    fun getStringValue(value: Any?): String = formatString(value)

    fun emptyToBlank(str: String?, default: String = ""): String = AppUtils.defaultIfEmpty(this, str, default)

    fun toShowText(msg: Any?) = showToastDefault(msg)

    fun toast(msg: Any?) = showToastDefault(msg)

    // Receiver forms of the same helpers, under the names screens call them.
    fun Any?.toStringOrEmpty(): String = AppUtils.toStringOrEmpty(this@UiHelper, this, "")

    /**
     * This through formatWrap all return formatString(this) with an empty placeholder, except
     * toStringFormatWrapAny, which goes through toStringFormatWrap to the Any? overload of
     * toStringFormat.
     */
    fun Any?.formatStringWrap(): String = formatString(this)

    fun Any?.formatToEmpty(): String = formatString(this)

    fun Any?.formatEmptyNA(): String = formatString(this)

    fun Any?.notEmptyString(): String = formatString(this)

    fun Any?.ensureNotNull(): String = formatString(this)

    fun Any?.toSafe(): String = formatString(this)

    fun Any?.asText(): String = formatString(this)

    fun Any?.formatIntString(): String = formatString(this)

    fun Any?.toStringFormatWrapAny(): String = toStringFormatWrap(this)

    fun Any?.formatWrap(): String = formatString(this)

    fun Any?.textOrPlaceholder(placeHolder: String): String =
        AppUtils.defaultIfEmpty(this@UiHelper, this?.toString(), placeHolder)

    /**
     * The receiver is Any?, so the Any? overload of toStringFormat runs even for a String.
     */
    fun Any?.formatInt(placeHolder: String): String = toStringFormat(this, placeHolder)

    fun Any?.limitTo99(): String = AppUtils.limitTo99(this@UiHelper, this)

    fun Any?.isEmptyOrNull(): Boolean = AppUtils.isEmptyValue(this@UiHelper, this)

    fun Any?.printLog() = AppUtils.logPrint(this@UiHelper, this, "")

    fun log(text: Any?, placeHolder: String) = AppUtils.logPrint(this, text, placeHolder)

    fun Any?.toastDefault() = showToastDefault(this)

    fun Any?.showSystemMsg() = showToastDefault(this)

    fun Any?.showMessage() = showToastDefault(this)

    /**
     * Resolves to the three-argument member concatFormat, with the receiver as text, an empty
     * prefix and the given suffix.
     */
    fun Any?.concatFormat(suffix: String = ""): String = concatFormat(this, "", suffix)

    fun Any?.concatStringFormat(front: String): String = concatStringFormat(this, front, "")

    fun String?.formatSdf(fmt: String = "yyyy-MM-dd"): String = formatSdf(this, fmt)

    fun String?.toCurrData(): String = formatSdf(this)

    /**
     * toSDF runs on the same receiver, so the overridable String?.toSDF applies; toTimeString and
     * formatYMDHMFormat differ only in name.
     */
    fun String?.toTimeString(format: String): String = toSDF(format, "")

    fun String?.formatYMDHMFormat(format: String): String = toSDF(format, "")

    fun String?.formatTimestamp(format: String, placeHolder: String): String = toSDF(format, placeHolder)

    fun String?.asPhone(): String = splitPhone("")

    /**
     * A null receiver gives "" without replacing; "a-b-c".replaceSafe("-", "") gives "abc".
     */
    fun String?.replaceSafe(oldValue: String, newValue: String): String = this?.replace(oldValue, newValue) ?: ""

    fun CharSequence?.formatPhoneSplit(symbol: String = ""): String = formatPhoneSplit(this?.toString(), symbol)

    fun CharSequence?.formatTrailingZeros(defaultEmpty: String, default: String, UnitStr: String = ""): String =
        formatTrailingZeros(this?.toString(), defaultEmpty, default, UnitStr)

    fun CharSequence?.formatTrailingCalc(defaultEmpty: String, UnitStr: String = "", format: String = "#.00"): String =
        formatTrailingCalc(this?.toString(), defaultEmpty, UnitStr, format)

    fun CharSequence?.toSafeInt(default: Int = 0): Int = toSafeInt(this?.toString(), default)

    fun CharSequence?.safeInt(default: Int = 0): Int = toSafeInt(this?.toString(), default)

    fun CharSequence?.toSafeIntWrap(default: Int = 0): Int = toSafeIntWrap(this?.toString(), default)

    fun CharSequence?.toSafeDouble(default: Double = 0.0): Double = toSafeDouble(this?.toString(), default)

    /**
     * Number.toInt truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3; a null receiver
     * passes null on.
     */
    fun Number?.toIntFormatWrap(default: Int = -99): Int = toIntFormatWrap(this?.toInt(), default)

    fun Number?.formatToInt(default: Int = -99): Int = toIntFormatWrap(this?.toInt(), default)

    fun Number?.intOrDefault(default: Int): Int = intOrDefault(this?.toInt(), default)

    fun Number?.formatIntOrDefault(default: Int = 0): Int = intOrDefault(this?.toInt(), default)

    fun filterLength(editText: EditText, maxLength: Int) = AppUtils.setMaxLength(editText, maxLength)

    /** Hands the text to [block] without emoji and other symbol characters. */
    fun EditText.filterSpecial(block: (String) -> Unit) {
        val kept = StringBuilder()
        // Walking code points rather than chars keeps a surrogate pair together, so a two-char
        // character is tested and kept or dropped as one.
        text.toString().codePoints().forEach { if (!AppUtils.isEmojiCharacter(it)) kept.appendCodePoint(it) }
        // The EditText's own text is unchanged; only the filtered copy reaches block.
        block(kept.toString())
    }

    fun EditText.doSearch(helper: UiHelper, onTextChanged: (String) -> Unit, onKeyEvent: (String) -> Unit) =
        AppUtils.doSearch(helper, this, onTextChanged, onKeyEvent)

    fun Date.date2StringDate(fmt: String): String = AppUtils.formatDateWith(this, fmt)

    fun TextView.setCompoundDrawableStart(resourceId: Int) = AppUtils.setDrawableStart(this@UiHelper, this, resourceId)

    fun TextView.compoundDrawableEnd(resourceId: Int) = AppUtils.setDrawableEnd(this@UiHelper, this, resourceId)
}

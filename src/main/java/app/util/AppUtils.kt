/*
 * Gathers app-wide static helpers: text and number formatting for display, millisecond and
 * pattern-based date formatting, view and EditText setup, file and bitmap helpers, Glide header
 * probing, content-URI-to-file lookup and thin AppApi pass-throughs. Many helpers take a UiHelper,
 * Formatter or CommonHelper only to hand it on to another helper here or to an extension on it.
 * Shared mutable state is held in the object's fields: setApplication fills application, registers
 * ActivityTracker and starts InitTask once, and getApplication, isLandscape, getScreenWidthReal
 * and getFileFromUri all read that application. On API 26 and up, badge updates depend on
 * buildBadgeNotification having filled notificationManager before setBadgeCount uses it.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.AsyncQueryHandler
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.LongSparseArray
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray
import android.util.TypedValue
import android.view.DisplayCutout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.collection.SimpleArrayMap
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.cache.DecimalInputFilter
import app.cache.EmojiInputFilter
import app.format.Formatter
import app.format.color
import app.format.drawable
import app.format.limitClickByTime
import app.format.splitPhone
import app.format.toSDF
import app.format.ThrottledClickListener
import app.format.UiHelper
import app.network.AppApi
import app.storage.ClickLambda
import app.storage.CommonHelper
import app.storage.EditorActionListener
import app.storage.SearchTextWatcher
import app.storage.TimedClickListener
import app.storage.ViewClickListener
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.calvirex.module_base.R
import com.calvirex.module_base.base.BaseApplication
import com.calvirex.module_base.bean.FilterType
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * desction: 通用工具
 */
object AppUtils {

/**
 * The process Application, kept in a static field. The lint suppression covers that static
 * reference. Only setApplication writes it. getApplication reads it and fills it by reflection
 * when it is still null.
 */
@SuppressLint("StaticFieldLeak")
@JvmField
var application: Application? = null

/**
 * Stays null until buildBadgeNotification first runs. setBadgeCount dereferences it with !! right
 * after that call, so the build has to come first.
 */
@JvmField
var notificationManager: NotificationManager? = null

@JvmField
var queryHandler: AsyncQueryHandler? = null

/**
 * Cache for getLauncherActivity. The pre-API-26 badge broadcast sends it as is, so until
 * getLauncherActivity has found a match that extra is null.
 */
@JvmField
var launcherClassName: String? = null

/**
 * Uses the system display density, not a context's. Adding 0.5 before truncating rounds half up
 * for positive input: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Math.round on a Float returns an Int, so 10dp at density 2.75 gives 28 here too. Negative values
 * round toward positive infinity.
 */
fun dpToPxRounded(context: Context, dp: Float): Int = Math.round(dp * context.resources.displayMetrics.density)

fun isMediaContentUri(uri: Uri?): Boolean =
    uri != null && "content" == uri.scheme && "media" == uri.authority

/**
 * The value is first rendered to text by formatObject, then tabs, CR, LF and runs of whitespace
 * are removed. The \s* branch also matches empty spans, and replacing those with "" changes
 * nothing. Null input gives formatString of "".
 */
fun removeWhitespace(helper: UiHelper, text: Any?): String {
    var result = ""
    if (text != null) {
        val p: Pattern = Pattern.compile("\t|\r|\n|\\s*")
        val m: Matcher = p.matcher(formatObject(helper, text))
        result = m.replaceAll("")
    }
    return formatString(helper, result)
}

/**
 * Only the length is checked, not the characters. An 11-character value keeps its first three and
 * last four characters: "13812345678" becomes "138****5678". Any other length comes back
 * unchanged.
 */
fun maskPhone(helper: UiHelper, phone: String): String {
    return if (phone.length == 11) {
        phone.substring(0, 3) + "****" + phone.substring(7)
    } else phone
}

//格式化电话号码，前三位后每四位加一个空格
fun formatPhone(helper: UiHelper, text: String?, default: String): String {
    // Returns default for null, empty or "null". It also returns default for anything that is not
    // 11 digits starting with 1 and a second digit from 3 to 9.
    if (text.isNullOrEmpty() || text == "null" || !Regex("^1[3456789]\\d{9}$").matches(text)) return default
    // The negative lookahead puts a space after each group of four except the group that ends the
    // string. So "13812345678" becomes "138 " plus "1234 5678", which reads "138 1234 5678".
    return "${text.substring(0, 3)} ${text.substring(3, 11).replace(Regex(".{4}(?!$)"), "$0 ")}"
}

/**
 * Whitespace-only text also falls back to default here. nullToEmpty falls back only on null or "".
 */
fun defaultIfEmpty(helper: UiHelper, text: String?, default: String): String =
    if (text.isNullOrBlank() || text == "null") default else text

// The place holder is checked but an empty string is returned for blank input.
fun blankToEmpty(helper: UiHelper, text: String?, placeHolder: String): String =
    if (text.isNullOrBlank() || text == "null") "" else text

/**
 * Only null or "" give default. "  " and the literal "null" are returned unchanged.
 */
fun nullToEmpty(helper: UiHelper, text: String?, default: String): String =
    if (text.isNullOrEmpty()) default else text

/**
 * Emptiness is judged on the formatter's rendering of the value, not on the raw object.
 */
fun isEmptyValue(helper: UiHelper, value: Any?): Boolean = formatObject(helper, value).isEmpty()

/**
 * Caps the displayed count: "150" gives "99", "42" gives "42", and an empty rendering gives "".
 * Text that is not an integer, such as "12.5", makes toInt throw to the caller.
 */
fun limitTo99(helper: UiHelper, text: Any?): String =
    if (formatObject(helper, text).isNotEmpty()) (if (formatObject(helper, text).toInt() > 99) "99" else formatObject(helper, text)) else ""

/**
 * Only the four literal zero spellings map to zero + unitStr. A form such as "0.0000" goes on to
 * DecimalFormat and prints "0.00". Null or empty input gives empty + unitStr.
 */
fun formatMoney(helper: UiHelper, text: String?, empty: String, zero: String, unitStr: String): String = when {
    text.isNullOrEmpty() -> empty + unitStr
    text == "0.000" -> zero + unitStr
    text == "0" -> zero + unitStr
    text == "0.0" -> zero + unitStr
    text == "0.00" -> zero + unitStr
    else -> try {
        // The pattern groups thousands and keeps two to three decimals, rounding half-even:
        // "1234.5" gives "1,234.50" and "1234.5678" gives "1,234.568". Text BigDecimal cannot
        // parse lands in the catch.
        DecimalFormat("#,##0.00#").format(BigDecimal(text)) + unitStr
    } catch (e: Exception) {
        e.printStackTrace()
        "$empty$unitStr"
    }
}

/**
 * Text made only of digits is suffixed unchanged, so leading zeros survive: "007" gives "007" +
 * unit. Other text goes through DecimalFormat(pattern). If parsing or formatting fails,
 * placeHolder is returned.
 */
fun formatNumberWithUnit(
    helper: UiHelper,
    text: String?,
    placeHolder: String,
    unitStr: String,
    pattern: String
): String {
    var result = placeHolder
    if (!text.isNullOrEmpty()) {
        try {
            result = if (TextUtils.isDigitsOnly(text)) {
                "$text$unitStr"
            } else DecimalFormat(pattern).format(BigDecimal(text)) + unitStr
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return result
}

/**
 * Maps 1 to 9 to single Chinese numerals. Zero, negatives and values above 9 give "".
 */
fun digitToChineseOrEmpty(helper: UiHelper, value: Int): String {
    return when (value) {
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        5 -> "五"
        6 -> "六"
        7 -> "七"
        8 -> "八"
        9 -> "九"
        else -> ""
    }
}

/**
 * Same mapping as digitToChineseOrEmpty, except that every value outside 1 to 9, including
 * negatives, maps to the zero numeral.
 */
fun digitToChinese(helper: UiHelper, value: Int): String {
    return when (value) {
        1 -> "一"
        2 -> "二"
        3 -> "三"
        4 -> "四"
        5 -> "五"
        6 -> "六"
        7 -> "七"
        8 -> "八"
        9 -> "九"
        else -> "零"
    }
}

/**
 * Cuts to max characters and then appends the suffix: ("abcdef", 3, "...") gives "abc...". Text no
 * longer than max is returned with no suffix, and null or empty gives "".
 */
fun truncateAppend(helper: CommonHelper, text: String?, max: Int, append: String): String {
    if (text.isNullOrEmpty()) return ""
    return if (text.length > max) "${text.substring(0, max)}${append}" else text
}

fun truncateAppendWith(helper: UiHelper, text: String?, max: Int, append: String): String =
    truncateAppend(helper, text, max, append)

fun truncateWithAppend(helper: CommonHelper, text: String?, max: Int, append: String = ""): String =
    helper.showMaxLength(text, max, append)

/**
 * The filter is chosen by enum ordinal rather than by constant. Ordinal 6 and any ordinal above 7
 * fall to the else branch, which has the same settings as ordinal 2. Each branch pairs an
 * allowed-character regex with an upper bound.
 */
fun setInputFilterByType(etInput: EditText, filterType: FilterType) {
    val inputFilter = when (filterType.ordinal) {
        0 -> DecimalInputFilter("([0-9]|\\.)*", 9999.99)
        1 -> DecimalInputFilter("([0-9]|\\.)*", 9.999999999E07)
        2 -> DecimalInputFilter("([0-9]|\\.)*", 999.99)
        3 -> DecimalInputFilter("([0-9]|\\.)*", 99.99)
        4 -> DecimalInputFilter("([0-9]|\\.|-|\uff0d)*", 9.999999999E07)
        5 -> DecimalInputFilter("([0-9])*", 9999.0)
        7 -> DecimalInputFilter("([0-9]|\\.)*", 99999.99)
        else -> DecimalInputFilter("([0-9]|\\.)*", 999.99)
    }
    // Assigning a fresh array drops every filter set before, including those from setMaxLength or
    // addFilter.
    etInput.filters = arrayOf<InputFilter>(inputFilter)
}

fun setMaxLength(etInput: EditText, maxLength: Int) {
    // Also replaces all existing filters, so calling this after setInputFilterByType removes the
    // decimal filter.
    val etFilters = arrayOf<InputFilter>(EmojiInputFilter(), InputFilter.LengthFilter(maxLength))
    etInput.filters = etFilters
}

fun addInputFilter(helper: UiHelper, input: EditText, inputFilter: InputFilter) =
    addFilter(input, inputFilter)

fun addFilter(input: EditText, inputFilter: InputFilter) {
    // Appends to the current filters. Calling it twice with the same filter adds it twice.
    input.filters = input.filters + inputFilter
}

fun isViewVisible(helper: UiHelper, view: View): Boolean = view.visibility == View.VISIBLE

fun limitClick(view: View, click: (View) -> Unit) {
    // Replaces any click listener already on the view.
    view.setOnClickListener(ThrottledClickListener(click))
}

fun updateList(helper: UiHelper, recyclerView: RecyclerView) {
    // Does nothing when no adapter is attached. Otherwise it triggers a full rebind rather than
    // item-level updates.
    recyclerView.adapter?.notifyDataSetChanged()
}

fun viewGone(view: View) {
    view.visibility = View.GONE
}

fun viewShow(view: View) {
    view.visibility = View.VISIBLE
}

fun hideView(view: View) {
    view.visibility = View.INVISIBLE
}

/**
 * Checked and unchecked states set size, weight and colour together, so each call fully restyles
 * the button. The size unit is COMPLEX_UNIT_PT (points), not sp.
 */
fun onTopTabStyle(helper: UiHelper, radioButton: RadioButton) {
    if (radioButton.isChecked) {
        radioButton.typeface = Typeface.DEFAULT_BOLD
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PT, 20f)
        radioButton.setTextColor(helper.color(radioButton.context, R.color.color_white))
    } else {
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16f)
        radioButton.typeface = Typeface.DEFAULT
        radioButton.setTextColor(helper.color(radioButton.context, R.color.color_e3eeff))
    }
}

fun setDrawableTop(tv: TextView, drawable: Drawable) {
    // setCompoundDrawables draws with the drawable's current bounds, unlike the
    // WithIntrinsicBounds variant, so bounds must be set first. The call also clears any start,
    // end and bottom drawables.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    tv.setCompoundDrawables(null, drawable, null, null)
}

/**
 * Uses the caller's size instead of the drawable's minimum size. The other three compound
 * positions are cleared here too.
 */
fun setDrawableTopSized(tv: TextView, drawable: Drawable, width: Int, height: Int) {
    drawable.setBounds(0, 0, width, height)
    tv.setCompoundDrawables(null, drawable, null, null)
}

fun setDrawableTopRes(helper: UiHelper, tv: TextView, resid: Int) {
    val drawable = helper.drawable(tv.context, resid)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    tv.setCompoundDrawables(null, drawable, null, null)
}

/**
 * setCompoundDrawables takes left, top, right, bottom, so this places the drawable on the physical
 * left even in right-to-left layouts.
 */
fun setDrawableStart(helper: UiHelper, tv: TextView, resid: Int) {
    val drawable = helper.drawable(tv.context, resid)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    tv.setCompoundDrawables(drawable, null, null, null)
}

/**
 * The third slot of setCompoundDrawables is the physical right, not the layout-direction end.
 */
fun setDrawableEnd(helper: UiHelper, tv: TextView, resid: Int) {
    val drawable = helper.drawable(tv.context, resid)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    tv.setCompoundDrawables(null, null, drawable, null)
}

/**
 * Passing the parent with attachToRoot false applies its layout params but does not add the view.
 * The caller still has to add the returned view.
 */
fun inflateLayout(view: ViewGroup, @LayoutRes layoutId: Int): View = LayoutInflater.from(view.context).inflate(layoutId, view, false)

fun formatTrailingCalc(
    helper: Formatter,
    text: String?,
    div: String,
    default: String = "",
    format: String = "#.00"
): String = helper.formatTrailingCalc(text, div, default, format)

/**
 * Strips every comma, so grouped output from formatMoney can be parsed again: "1,234.50" gives
 * "1234.50".
 */
fun removeComma(helper: UiHelper, text: String?, default: String): String =
    if (text.isNullOrEmpty()) default else text.replace(",", "")

fun padZero(helper: UiHelper, value: Int?): String {
    // Values of 10 and above print as is. Smaller values get a leading zero: 5 gives "05".
    return if ((value ?: 1) > 9) value.toString() else "0$value"
}

/**
 * Removes every occurrence of substring, not only the first.
 */
fun removeSubstring(
    helper: CommonHelper,
    origin: String?,
    substring: String,
    default: String
): String = if (origin.isNullOrEmpty()) default else origin.replace(substring, "")

/**
 * Integer division truncates, so 1.5 days of milliseconds gives 1. The divisor 86,400,000 fits in
 * an Int.
 */
fun msToDays(helper: UiHelper, ms: Long): Long = (ms / (1000 * 60 * 60 * 24))

//格式sdf 默认返回yyyy-MM-dd
fun formatSdf(
    helper: Formatter,
    dateStr: String?,
    fmt: String = "yyyy-MM-dd",
    default: String = ""
): String = helper.toSDF(dateStr, fmt, default)

/**
 * SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds in the default time
 * zone. Null, zero and negative values give default.
 */
@SuppressLint("SimpleDateFormat")
fun formatDate(helper: UiHelper, dateStr: Long?, default: String): String {
    if (dateStr != null && dateStr > 0) {
        return SimpleDateFormat("yyyy-MM-dd").format(dateStr)
    }
    return default
}

fun formatDate(helper: UiHelper, dateStr: String?, pattern: String, default: String): String =
    formatDateStringWithPatternLong(helper, dateStr, pattern, default)

@SuppressLint("SimpleDateFormat")
fun formatDateOnly(helper: UiHelper, date: Date?, default: String): String {
    if (date != null) {
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }
    return default
}

fun formatTrailingZeros(
    helper: Formatter,
    text: String?,
    div: String,
    default: String,
    format: String = ""
): String = helper.formatTrailingZeros(text, div, default, format)

@SuppressLint("SimpleDateFormat")
fun formatDateMinute(helper: UiHelper, dateStr: Long?, default: String): String {
    if (dateStr != null && dateStr > 0) {
        return SimpleDateFormat("yyyy/MM/dd HH:mm").format(dateStr)
    }
    return default
}

fun concatFormat(
    helper: Formatter,
    text: Any?,
    leftStr: String = "",
    rightText: String = ""
): String {
    return helper.concatStringFormat(text, leftStr, rightText)
}

/**
 * The string must be epoch milliseconds. Non-numeric text makes toLong throw NumberFormatException
 * to the caller, because nothing here catches it.
 */
@SuppressLint("SimpleDateFormat")
fun formatDateFromString(helper: UiHelper, dateStr: String?, default: String): String {
    if (!dateStr.isNullOrEmpty()) {
        return SimpleDateFormat("yyyy-MM-dd").format(dateStr.toLong())
    }
    return default
}

fun formatPhoneSplit(helper: Formatter, text: String?, symbol: String = ""): String =
    helper.splitPhone(text, symbol)

@SuppressLint("SimpleDateFormat")
fun formatDateFromMillis(
    helper: UiHelper,
    dateStr: String?,
    pattern: String,
    default: String
): String {
    if (!dateStr.isNullOrEmpty()) {
        // The text is read as a millisecond count.
        return SimpleDateFormat(pattern).format(Date(dateStr.toLong()))
    }
    return default
}

@SuppressLint("SimpleDateFormat")
fun formatDateSecond(helper: UiHelper, dateStr: Long?, default: String): String {
    if (dateStr != null && dateStr > 0) {
        return SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(dateStr)
    }
    return default
}

@SuppressLint("SimpleDateFormat")
fun formatDateMinuteFromString(helper: UiHelper, dateStr: String?, default: String): String {
    if (!dateStr.isNullOrEmpty()) {
        return SimpleDateFormat("yyyy/MM/dd HH:mm").format(dateStr.toLong())
    }
    return default
}

/**
 * Emptiness is tested on the formatter's rendering, but the wrapped value is the raw toString() of
 * text.
 */
fun wrapWith(helper: UiHelper, text: Any?, front: String, last: String): String {
    return if (formatObject(helper, text).isEmpty()) "" else front + text.toString() + last
}

@SuppressLint("SimpleDateFormat")
fun formatDateSecondFromString(helper: UiHelper, dateStr: String?, default: String): String {
    if (!dateStr.isNullOrEmpty()) {
        return SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(dateStr.toLong())
    }
    return default
}

@SuppressLint("SimpleDateFormat")
fun formatDateWithPattern(helper: UiHelper, dateStr: Long?, pattern: String, default: String):
        String {
    if (dateStr != null && dateStr > 0) {
        return SimpleDateFormat(pattern).format(dateStr)
    }
    return default
}

@SuppressLint("SimpleDateFormat")
fun formatDateStringWithPatternLong(
    helper: UiHelper,
    dateStr: String?,
    pattern: String,
    default: String
): String {
    if (!dateStr.isNullOrEmpty()) {
        return SimpleDateFormat(pattern).format(dateStr.toLong())
    }
    return default
}

fun formatString(helper: Formatter, text: String?, placeHolder: String = ""): String =
    helper.toStringFormat(text, placeHolder)

fun formatObject(helper: Formatter, value: Any?, placeHolder: String = ""): String =
    helper.toStringFormat(value, placeHolder)

fun formatInt(helper: Formatter, value: Int?, default: Int = -99): Int =
    helper.toIntFormat(value, default)

/**
 * Calendar clamps the day of month: going back from day 31 into a 30-day month lands on day 30. A
 * negative n moves forward.
 */
fun minusMonths(n: Int, date: Date): Date {
    val cal = Calendar.getInstance()
    cal.time = date
    cal.add(Calendar.MONTH, -n)
    return cal.time
}

/**
 * The result starts as "", so null, empty or non-numeric timestamps all give "". The Locale.CHINA
 * formatter is built on every call.
 */
fun formatTimestamp(helper: UiHelper, timestamp: String?, pattern: String, default: String):
        String {
    val simpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)
    var result = ""
    if (!timestamp.isNullOrEmpty()) {
        try {
            val date = Date(timestamp.toLong())
            result = simpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    return result
}

/**
 * Text is parsed with parseFormat and re-rendered with format, so parsing "yyyy-MM-dd" text and
 * formatting "MM/dd" keeps month and day only. Null or empty text gives "", while a parse failure
 * or null parse result gives placeHolder.
 */
fun reformatDate(
    helper: UiHelper,
    text: String?,
    format: String,
    parseFormat: String,
    placeHolder: String
): String {
    var result = placeHolder
    if (text.isNullOrEmpty()) {
        result = ""
    } else {
        val formatDF = SimpleDateFormat(format, Locale.CHINA)
        val parseDF = SimpleDateFormat(parseFormat, Locale.CHINA)
        try {
            val parseDate = parseDF.parse(text)
            if (parseDate != null) {
                result = formatDF.format(parseDate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return result
}

/**
 * Returns now minus time in milliseconds, so a past time gives a positive value. The Locale passed
 * to Calendar does not affect the epoch value.
 */
fun timeSince(helper: UiHelper, time: Long): Long {
    val date = Date(time)
    val now = Calendar.getInstance(Locale.CHINA).time
    return now.time - date.time
}

/**
 * Returns the cached application if one is set. Otherwise it calls ActivityThread.getApplication
 * by reflection on the object ActivityTracker supplies. Reflection failures are printed and leave
 * app null, so the NullPointerException below is thrown.
 */
fun getApplication(): Application {
    val current = application
    if (current != null) return current
    val tracker = ActivityTracker.instance
    var app: Application? = null
    try {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val activityThread = tracker.getActivityThread()
        val result = activityThreadClass.getMethod("getApplication").invoke(activityThread)
        if (result != null) {
            app = result as Application
        }
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
    }
    // Going through setApplication means a reflectively found app also gets the tracker registered
    // and InitTask started.
    setApplication(app)
    val reflected = application ?: throw NullPointerException("reflect failed.")
    Log.i("Utils", ProcessInfo.currentName() + " reflect app success.")
    return reflected
}

/**
 * Has three cases. Null is logged and ignored. The first app registers ActivityTracker and runs
 * InitTask once. A different later app clears the tracked activities and moves the lifecycle
 * callbacks to it. The same app again returns early.
 */
fun setApplication(app: Application?) {
    if (app == null) {
        Log.e("Utils", "app is null.")
        return
    }
    val current = application
    if (current == null) {
        application = app
        app.registerActivityLifecycleCallbacks(ActivityTracker.instance)
        val runnables = arrayOf<Runnable>(InitTask())
        for (runnable in runnables) {
            // Pools are cached per type (-2) and priority (5); create the pool on first use.
            val service: ExecutorService = synchronized(ThreadHelper.poolMap) {
                val pools = ThreadHelper.poolMap[-2]
                if (pools == null) {
                    val newPools = ConcurrentHashMap<Int, ExecutorService>()
                    val created = ThreadHelper.PoolFactory.create(-2, 5)
                    newPools[5] = created
                    ThreadHelper.poolMap[-2] = newPools
                    created
                } else {
                    // The outer entry can exist without the priority-5 pool. In that case one is
                    // created and stored in the inner ConcurrentHashMap.
                    pools[5] ?: ThreadHelper.PoolFactory.create(-2, 5).also { pools[5] = it }
                }
            }
            service.execute(runnable)
        }
        return
    }
    if (current == app) return
    val tracker = ActivityTracker.instance
    tracker.activityList.clear()
    // Unregistering from the old app keeps the shared tracker from receiving lifecycle events from
    // two applications.
    current.unregisterActivityLifecycleCallbacks(tracker)
    application = app
    app.registerActivityLifecycleCallbacks(ActivityTracker.instance)
}

/**
 * Goes through getApplication, so it throws if no application can be found.
 */
fun isLandscape(): Boolean {
        val orientation = getApplication().resources.configuration.orientation
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getScreenWidthReal(): Int {
        // Returns -1 when the window service is unavailable. getRealSize includes system bar
        // areas, unlike getScreenWidth, which reads displayMetrics.
        val wm = getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return -1
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point.x
    }

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

// Sizes are known and no larger than 512 x 384.
fun fitsThumbnailSize(width: Int, height: Int): Boolean =
    width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512 && height <= 384

/**
 * Reads the vendor version property and compares it with three fixed forms: two substring checks
 * and one exact match. When the property is missing, the read gives "" and the result is false.
 */
val emui3: Boolean
    get() {
        val emuiVersion = if (isEmui) getSystemProperty("ro.build.version.emui", "") else ""
        if (emuiVersion.contains("EmotionUI_3.0")) return true
        val version = if (isEmui) getSystemProperty("ro.build.version.emui", "") else ""
        return "EmotionUI 3" == version || version.contains("EmotionUI_3.1")
    }

/**
 * getSystemProperty returns "" when the property is absent or reflection fails, so this is true
 * only for a non-empty value.
 */
val isEmui: Boolean
    get() = !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""))

val isMiui: Boolean
    get() = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))

/**
 * Drops the first character of the property value and parses the rest as an Int, giving true when
 * it is 6 or more. A remainder that is not an integer, such as one containing a dot, gives false.
 */
val isMiuiV6Plus: Boolean
    get() {
        var miuiVersion = ""
        if (isMiui) {
            miuiVersion = getSystemProperty("ro.miui.ui.version.name", "")
        }
        if (!miuiVersion.isEmpty()) {
            try {
                val version = miuiVersion.substring(1).toInt()
                return version >= 6
            } catch (e: NumberFormatException) {
                return false
            }
        }
        return false
    }

/**
 * Takes the one-digit main version at a fixed index, which depends on whether the lowercased
 * display id contains "os", and requires it to be at least 4. A non-digit at that index gives
 * false.
 */
val isFlymeV4Plus: Boolean
    get() {
        var version = ""
        if (getSystemProperty("ro.build.display.id", "").lowercase().contains("flyme")) {
            version = getSystemProperty("ro.build.display.id", "")
        }
        if (!version.isEmpty()) {
            try {
                val mainVersion = if (version.lowercase().contains("os")) {
                    version.substring(9, 10).toInt()
                } else {
                    version.substring(6, 7).toInt()
                }
                return mainVersion >= 4
            } catch (e: NumberFormatException) {
                return false
            }
        }
        return false
    }

/**
 * Loads a vendor helper class by name through the context's class loader and calls its static
 * method. Any failure, including the class being absent, leaves false.
 */
fun hasNotchHuawei(context: Context): Boolean {
    var hasNotch = false
    try {
        val clazz = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        hasNotch = clazz.getMethod("hasNotchInScreen").invoke(clazz) as Boolean
    } catch (e: Exception) {
    }
    return hasNotch
}

/**
 * Also relies on a vendor class found by reflection. Passing clazz as the receiver works because
 * the method is static. Any exception gives false.
 */
fun hasNotchVivo(context: Context): Boolean {
    var hasNotch = false
    try {
        val clazz = context.classLoader.loadClass("android.util.FtFeature")
        hasNotch = clazz.getMethod("isFeatureSupport", Int::class.javaPrimitiveType).invoke(clazz, 32) as Boolean
    } catch (e: Exception) {
    }
    return hasNotch
}

/**
 * Checked only when Build.MANUFACTURER matches exactly. The integer property is read through the
 * hidden SystemProperties.getInt with a default of 0, and only the value 1 counts as a notch.
 */
fun hasNotchXiaomi(context: Context): Boolean {
    val isXiaomi = "Xiaomi" == Build.MANUFACTURER
    val notch: Int = if (isXiaomi) {
        try {
            val clazz = context.classLoader.loadClass("android.os.SystemProperties")
            clazz.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                .invoke(clazz, "ro.miui.notch", 0) as Int
        } catch (e: NoSuchMethodException) {
            0
        } catch (e: IllegalAccessException) {
            0
        } catch (e: InvocationTargetException) {
            0
        } catch (e: ClassNotFoundException) {
            0
        }
    } else {
        0
    }
    return notch == 1
}

/**
 * Returns false for a null or zero-sized bitmap, or when the path cannot be used. An existing path
 * must be a regular file. A new file has its parent directories created first. The quality 80 is
 * ignored by lossless formats such as PNG.
 */
fun saveBitmap(bitmap: Bitmap?, filePath: String?, format: Bitmap.CompressFormat): Boolean {
    val file = getFileByPath(filePath)
    var result = false
    if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) {
        return result
    }
    val fileReady = if (file == null) {
        false
    } else if (file.exists()) {
        file.isFile
    } else if (createOrExistsDir(file.parentFile)) {
        try {
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    } else {
        false
    }
    if (fileReady) {
        println("${bitmap.width}, ${bitmap.height}")
        var stream: BufferedOutputStream? = null
        try {
            stream = BufferedOutputStream(FileOutputStream(file))
            result = bitmap.compress(format, 80, stream)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is closed in finally whether compress succeeded, returned false or threw.
            closeQuietly(stream)
        }
    }
    return result
}

/**
 * Recurses depth-first and sums file lengths. A subdirectory adds its contents plus its own
 * length(). listFiles returning null, as for an unreadable directory, adds nothing.
 */
fun getDirSize(dir: File?): Long {
    var size = 0L
    if (dir == null) {
        return 0L
    }
    if (!dir.isDirectory) {
        return 0L
    }
    val files = dir.listFiles()
    if (files != null) {
        for (file in files) {
            if (file.isFile) {
                size += file.length()
            } else if (file.isDirectory) {
                size = getDirSize(file) + (file.length() + size)
            }
        }
    }
    return size
}

/**
 * all() is true on an empty string, so null, "" and whitespace-only paths all give null.
 */
fun getFileByPath(filePath: String?): File? =
    if (filePath == null || filePath.all { Character.isWhitespace(it) }) null else File(filePath)

/**
 * An existing directory gives true and an existing plain file gives false. Otherwise mkdirs
 * creates the directory and any missing parents.
 */
fun createOrExistsDir(file: File?): Boolean =
    file != null && (if (file.exists()) file.isDirectory else file.mkdirs())

/**
 * Children are emptied before being deleted because File.delete fails on a non-empty directory.
 * The directory passed in is itself kept.
 */
fun deleteDirContents(dir: File?) {
    if (dir != null && dir.exists() && dir.isDirectory) {
        for (file in dir.listFiles()) {
            if (file != null) {
                if (file.isDirectory) {
                    deleteDirContents(file)
                }
                file.delete()
            }
        }
    }
}

fun getPicturesDirPath(context: Context): String {
    // getExternalFilesDir returns null when shared storage is unavailable, and "" is returned
    // then.
    val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return ""
    return externalFilesDir.path
}

fun logPrint(helper: UiHelper, text: Any?, placeHolder: String) {
    LogHelper.print("printLog:" + formatObject(helper, text))
}

/**
 * Calls the hidden android.os.SystemProperties.get by reflection. Any failure is printed and
 * defaultValue is returned.
 */
fun getSystemProperty(propName: String, defaultValue: String): String {
    var result = defaultValue
    try {
        val clz = Class.forName("android.os.SystemProperties")
        result = clz.getMethod("get", String::class.java, String::class.java).invoke(clz, propName,
            defaultValue) as String
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

fun setViewInvisible(helper: UiHelper, view: View) {
    view.visibility = View.INVISIBLE
}

fun setVisible(helper: UiHelper, view: View) {
    view.visibility = View.VISIBLE
}

fun removeSubstringDefaultWith(
    helper: UiHelper,
    text: String?,
    substr: String,
    default: String
): String = removeSubstring(helper, text, substr, default)

/**
 * Null or empty input returns default without attempting a parse. Unparsable text such as "12a"
 * also gives default, and its stack trace is printed only when helper.isTest() is true.
 */
fun toSafeInt(helper: CommonHelper, number: String?, default: Int): Int {
    if (number == null || number.isEmpty()) {
        return default
    }
    var num = default
    try {
        num = number.toInt()
    } catch (e: Exception) {
        if (helper.isTest()) {
            e.printStackTrace()
        }
    }
    return num
}

fun toSafeIntWrap(helper: CommonHelper, number: String?, default: Int = 0): Int =
    helper.toSafeInt(number, default)

/**
 * Zero counts as missing: "0" gives default, "7" gives 7 and "x" gives default. The text is parsed
 * twice on success.
 */
fun toNonZeroInt(helper: UiHelper, text: String?, default: Int): Int {
    var result = default
    if (!text.isNullOrEmpty()) {
        try {
            if (text.toInt() != 0) {
                result = text.toInt()
            }
        } catch (e: Exception) {
            if (helper.isTest()) {
                e.printStackTrace()
            }
        }
    }
    return result
}

fun orDefault(helper: UiHelper, value: Int?, default: Int): Int = value ?: default

fun toSafeDouble(helper: CommonHelper, number: String?, default: Double): Double {
    var num = default
    if (number != null && number.isNotEmpty() && number != ".") {
        try {
            num = number.toDouble()
        } catch (e: Exception) {
            if (helper.isTest()) {
                e.printStackTrace()
            }
        }

    }
    return num
}

fun toSafeDoubleWrap(helper: CommonHelper, number: String?, default: Double = 0.0): Double =
    helper.toSafeDouble(number, default)

/**
 * The sum starts at BigDecimal zero with scale 0, and add keeps the larger scale: 1.5 + 2.25 gives
 * 3.75. An empty list gives 0.
 */
fun <E> sumByBigDecimal(helper: UiHelper, list: List<E>, selector: (E) -> BigDecimal): BigDecimal {
    var sum = BigDecimal(0)
    for (item in list) {
        sum = sum.add(selector(item))
    }
    return sum
}

fun toStringOrEmpty(helper: UiHelper, value: Any?, placeHolder: String): String = value?.toString() ?: ""

/**
 * Size and colour cover the same [start, end) range. The size is in dp because the second
 * AbsoluteSizeSpan argument is true. Color.parseColor throws IllegalArgumentException for strings
 * it cannot parse, such as a colour without '#'.
 */
fun toSpanColorful(
    helper: UiHelper,
    text: String,
    textSize: Int,
    start: Int,
    end: Int,
    textColor: String
): SpannableString {
    val spannable = SpannableString(text)
    spannable.setSpan(AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(Color.parseColor(textColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/**
 * Checks string, array, collection, map and Android sparse containers in turn. Any non-null value
 * of another type, or a non-empty one, gives false.
 */
fun isEmptyObject(obj: Any?): Boolean {
    if (obj == null) return true
    if (obj is String && obj.toString().isEmpty()) return true
    if (obj.javaClass.isArray && java.lang.reflect.Array.getLength(obj) == 0) return true
    if (obj is Collection<*> && obj.isEmpty()) return true
    if (obj is Map<*, *> && obj.isEmpty()) return true
    if (obj is SimpleArrayMap<*, *> && obj.isEmpty()) return true
    if (obj is SparseArray<*> && obj.size() == 0) return true
    if (obj is SparseBooleanArray && obj.size() == 0) return true
    if (obj is SparseIntArray && obj.size() == 0) return true
    if (obj is SparseLongArray && obj.size() == 0) return true
    val isLongSparseArray = obj is LongSparseArray<*>
    if (isLongSparseArray && (obj as LongSparseArray<*>).size() == 0) return true
    return isLongSparseArray && (obj as LongSparseArray<*>).size() == 0
}

/**
 * A null text is sent as "". extra is forwarded unchanged.
 */
fun fetchByText(api: AppApi, text: String?, extra: String = "") =
    api.getOrderDetail(text ?: "", extra)

fun fetchById(api: AppApi, id: Int?, page: Int = 0) =
    api.listCompanies(id, page)

fun fetchFiltered(
    api: AppApi,
    first: String = "",
    second: String = "",
    third: String = "",
    number: Int = 0,
    fourth: String = ""
) = api.listTeammates(first, second, third, number, fourth)

fun fetchByKeys(api: AppApi, first: String = "", second: String = "", third: String) =
    api.getSurveyTemplateDetail(first, second, third)

fun fetchByIdAndText(api: AppApi, id: Int?, text: String?, number: Int = 0) =
    api.listCompaniesByKeyword(id, text ?: "", number)

/**
 * Null entries are skipped and each closer is closed in argument order. An IOException is printed,
 * not rethrown.
 */
fun closeQuietly(vararg cos: Closeable?) {
    try {
        cos.forEach {
            it?.close()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

fun getDrawableById(context: Context, id: Int): Drawable = context.resources.getDrawable(id)

/**
 * The manager and the "badge" channel are set up only while notificationManager is still null, so
 * the channel is created once per process. The builder must use the same channel id for the
 * notification to show on API 26 and up.
 */
fun buildBadgeNotification(context: Context, badgeCount: Int): Notification {
    if (notificationManager == null) {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("badge", "badge", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(true)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager!!.createNotificationChannel(channel)
        }
    }
    return NotificationCompat.Builder(context, "badge")
            .setContentTitle("通知")
            .setContentText("新消息")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setNumber(badgeCount)
            .setAutoCancel(true)
            .build()
}

/**
 * On API 26 and up, the earlier notification with tag "BadgerUtil" and id 10 is always cancelled,
 * and a new one is posted only for a positive count, so 0 just clears the badge. Older versions
 * send a broadcast instead and ignore any exception.
 */
fun setBadgeCount(context: Context, count: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notification = buildBadgeNotification(context, count)
        notificationManager!!.cancel("BadgerUtil", 10)
        if (count > 0) {
            notificationManager!!.notify("BadgerUtil", 10, notification)
        }
    } else {
        try {
            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
            intent.putExtra("badge_count", count)
            intent.putExtra("badge_count_package_name", context.packageName)
            intent.putExtra("badge_count_class_name", launcherClassName)
            context.sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }
}

/**
 * Returns the cached name when set. Otherwise it takes the first launcher activity whose package
 * matches this app, compared case-insensitively. With no match, the cache stays as it was.
 */
fun getLauncherActivity(context: Context): String? {
    if (!TextUtils.isEmpty(launcherClassName)) {
        return launcherClassName
    }
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    val resolveInfoList = context.packageManager.queryIntentActivities(intent, 0)
    for (resolveInfo in resolveInfoList) {
        if (context.packageName.equals(resolveInfo.activityInfo.applicationInfo.packageName, ignoreCase = true)) {
            launcherClassName = resolveInfo.activityInfo.name
            break
        }
    }
    return launcherClassName
}

/**
 * Throws IllegalArgumentException with message when expression is false. Otherwise it does
 * nothing.
 */
fun checkArgument(expression: Boolean, message: String) {
    if (!expression) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Throws NullPointerException carrying lazyMessage when value is null. Otherwise it returns value
 * as non-null T.
 */
fun <T> requireNonNull(value: T?, lazyMessage: String): T {
    if (value == null) {
        throw NullPointerException(lazyMessage)
    } else {
        return value
    }
}

/**
 * Returns null below API 28, for a null activity or window, and while the decor view is not
 * attached (rootWindowInsets null).
 */
fun Activity?.getDisplayCutout(): DisplayCutout? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val window = this?.window ?: return null
        val decorView = window.decorView
        val windowInsets = decorView.rootWindowInsets ?: return null
        return windowInsets.displayCutout
    }
    return null
}

// Build type of this build.
fun isDebugBuild(): Boolean {
    return "release" == "debug"
}

fun getColorOrNull(helper: UiHelper, context: Context?, @ColorRes id: Int): Int? {
    // Resources.getColor(int) resolves without a theme, so theme-dependent colour attributes are
    // not applied. A null context gives null.
    return if (context == null) null else context.resources.getColor(id)
}

@ColorInt
fun getFragmentColor(helper: UiHelper, context: Fragment, @ColorRes id: Int): Int {
    return context.resources.getColor(id)
}

fun getColorRes(context: Context, @ColorRes id: Int): Int{
    // ContextCompat.getColor resolves against the context's theme where the platform supports it.
    return ContextCompat.getColor(context, id)
}

fun getColorStateList(context: Context, resid: Int): ColorStateList? {
    return ContextCompat.getColorStateList(context, resid)
}

@ColorInt
fun parseColor(helper: UiHelper, context: Context, colorString: String): Int {
    // The context parameter is not needed for parsing. Malformed colour strings make parseColor
    // throw IllegalArgumentException.
    return Color.parseColor(colorString)
}

@ColorInt
fun parseFragmentColor(helper: UiHelper, context: Fragment, colorString: String): Int {
    return Color.parseColor(colorString)
}

fun doSearch(
    helper: UiHelper, editText: EditText, doTextChanged: (key: String) -> Unit,
    doSearch: (key: String) -> Unit
) {
    // Text changes go to doTextChanged through SearchTextWatcher, and IME actions go to doSearch
    // through EditorActionListener. Both stay attached to the EditText.
    editText.addTextChangedListener(SearchTextWatcher(doTextChanged))
    editText.setOnEditorActionListener(EditorActionListener(editText, doSearch))
}

fun setClickWithLimitTime(view: View, init: (View) -> Unit, second: Long) {
    // The same second value is passed for both time arguments of TimedClickListener.
    view.setOnClickListener(TimedClickListener(init, second, second))
}

fun limitClickByTime(helper: UiHelper, view: View, listener: (View) -> Unit, second: Long) {
    setClickWithLimitTime(view, listener, second)
}

fun setClickListener(helper: UiHelper, view: View, listener: (View) -> Unit) {
    view.setOnClickListener(ViewClickListener(view, listener))
}

fun <T : View> clickThrottled(helper: UiHelper, view: T, func: (View) -> Unit): T {
    // Always uses 1L as the time argument and returns the view so calls can be chained.
    helper.limitClickByTime(view, ClickLambda(func), 1L)
    return view
}

/**
 * Null, empty or literal "null" content shows nothing. The gravity and offsets are written to the
 * shared ToastConfig on every call, 200dp above the bottom, so they also hold for later toasts
 * that read it.
 */
fun showToast(helper: UiHelper, s: Any?, status: Boolean = false, pre: String = "") {
    if (s != null && s.toString() != "null" && s.toString().isNotEmpty()) {
        val yOffset = dpToPx(200f)
        ToastConfig.gravity = Gravity.BOTTOM
        ToastConfig.xOffset = 0
        ToastConfig.yOffset = yOffset
        // Inflated against the application context, so the call needs no activity and can be made
        // off an activity's lifecycle.
        val toastLayout = View.inflate(BaseApplication.appContext(), R.layout.layout_toast_view, null)
        val tvValue = toastLayout.findViewById<TextView>(R.id.tv_show_value)
        tvValue.text = formatString(helper, s.toString())
        if (status) {
            // status only selects the mode value passed to ToastViewTask. The view is handed to
            // the UI thread in both branches.
            ThreadHelper.runOnUiThread(ToastViewTask(toastLayout, 1))
        } else {
            ThreadHelper.runOnUiThread(ToastViewTask(toastLayout, 0))
        }
    }
}

fun showToastDefault(helper: UiHelper, s: Any?, status: Boolean = false, pre: String = "") {
    helper.showToast(s, status, pre)
}

fun getResString(context: Context, id: Int) = context.resources.getString(id)

fun getResStringFormat(context: Context, resId: Int, vararg mValues: Any): String {
    return context.resources.getString(resId, *mValues)
}

/**
 * The JvmName keeps this from clashing on the JVM with the Date.formatDateWith extension below,
 * which has the same parameter types.
 */
@JvmName("formatDateWithOf")
fun formatDateWith(date: Date, fmt: String): String = date.formatDateWith(fmt)

fun Date.formatDateWith(fmt: String): String{
    // A new formatter is built per call because SimpleDateFormat is not thread-safe. The locale is
    // fixed to Locale.CHINA.
    val sdf = SimpleDateFormat(fmt, java.util.Locale.CHINA)
    return sdf.format(this).toString()
}

fun getDrawableSafe(helper: UiHelper, context: Context?, id: Int): Drawable? {
    return if (context == null) null else ContextCompat.getDrawable(context, id)
}

/** This app's package info, or null when the package manager can't give it. */
fun Context.getAppPackageInfo(): PackageInfo? = try {
    packageManager.getPackageInfo(packageName, 0)
} catch (e: PackageManager.NameNotFoundException) {
    e.printStackTrace()
    null
}

/**
 * Builds the system app-details settings intent for this package. Starting it from a non-activity
 * context needs FLAG_ACTIVITY_NEW_TASK added by the caller.
 */
fun appSettingsIntent(context: Context): Intent = Intent(
    "android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${context.packageName}"))

/**
 * getDeclaredField looks only at this class and throws when the name is missing, which ends in
 * null. A public, non-synthetic field is returned directly. Any other field gives null unless
 * ofSuper is true, in which case it is made accessible and returned.
 */
fun Class<*>?.getPublicField(name: String, ofSuper: Boolean): Field? {
    if (this == null || TextUtils.isEmpty(name)) return null
    try {
        val field: Field? = getDeclaredField(name)
        if (field == null || !Modifier.isPublic(field.modifiers) || field.isSynthetic) {
            if (!ofSuper) return null
            field?.isAccessible = true
        }
        return field
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Reads the type argument at index from the direct generic superclass and instantiates it with its
 * no-arg constructor. For class X : Base<A, B>, index 1 creates a B. A non-parameterized
 * superclass or a parameterized argument fails the cast and gives null.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any?> Any.getGenericInstance(index: Int): T? {
    try {
        val parameterizedType = Objects.requireNonNull(javaClass.genericSuperclass) as ParameterizedType
        val types = parameterizedType.actualTypeArguments
        val clazz: Class<*> = types[index] as Class<*>
        return clazz.newInstance() as T
    } catch (e: InstantiationException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    } catch (e: ClassCastException) {
        e.printStackTrace()
    }
    return null
}

/**
 * 5 * 1024 * 1024 = 5,242,880 bytes may be read after mark() while still allowing reset().
 */
private const val MARK_LIMIT_BYTES = 5 * 1024 * 1024

@Throws(IOException::class)
fun getOrientation(handlers: List<ImageHeaderParser>, inputStream: InputStream?, byteArrayPool: ArrayPool): Int {
    var stream = inputStream ?: return -1
    // Glide's RecyclableBufferedInputStream supplies mark/reset for streams that lack it, using
    // buffers from byteArrayPool.
    if (!stream.markSupported()) {
        stream = RecyclableBufferedInputStream(stream, byteArrayPool)
    }
    stream.mark(MARK_LIMIT_BYTES)
    // Each parser reads from the marked position, and reset() in finally rewinds the stream even
    // when a parser throws, so the next parser sees the header from the start.
    return getOrientationFromParsers(handlers) { p -> try { p.getOrientation(stream, byteArrayPool) } finally { stream.reset() } }
}

@Throws(IOException::class)
fun getOrientationFromParsers(handlers: List<ImageHeaderParser>, orientationReader: (ImageHeaderParser) -> Int): Int {
    var i = 0
    val size = handlers.size
    while (i < size) {
        val result = orientationReader(handlers[i])
        if (result != -1) {
            return result
        }
        i++
    }
    return -1
}

@Throws(IOException::class)
fun getImageType(
    handlers: List<ImageHeaderParser>,
    inputStream: InputStream?,
    byteArrayPool: ArrayPool
): ImageHeaderParser.ImageType {
    var stream = inputStream ?: return ImageHeaderParser.ImageType.UNKNOWN
    if (!stream.markSupported()) {
        stream = RecyclableBufferedInputStream(stream, byteArrayPool)
    }
    stream.mark(MARK_LIMIT_BYTES)
    return getImageTypeFromParsers(handlers) { p -> try { p.getType(stream) } finally { stream.reset() } }
}

@Throws(IOException::class)
fun getImageTypeFromParsers(handlers: List<ImageHeaderParser>, reader: (ImageHeaderParser) -> ImageHeaderParser.ImageType): ImageHeaderParser.ImageType {
    var i = 0
    val size = handlers.size
    while (i < size) {
        val type = reader(handlers[i])
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
            return type
        }
        i++
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

private const val TAG = "UriUtils"

fun uriToFile(uri: Uri, code: String?): File? = getFileFromUri(uri, null, null, code)

/**
 * Three provider authorities are mapped straight to file paths: one takes the last path segment,
 * one drops the first ten characters of the path under external storage, and one strips "/root".
 * An empty path falls through to querying the "_data" column.
 */
fun getFileFromUri(uri: Uri, selection: String?, selectionArgs: Array<String>?, code: String?): File? {
    if ("com.google.android.apps.photos.content" == uri.authority) {
        if (!TextUtils.isEmpty(uri.lastPathSegment)) {
            return File(uri.lastPathSegment!!)
        }
    } else if ("com.tencent.mtt.fileprovider" == uri.authority) {
        val path = uri.path
        if (!TextUtils.isEmpty(path)) {
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            return File(externalStorageDirectory, path!!.substring(10, path.length))
        }
    } else if ("com.huawei.hidisk.fileprovider" == uri.authority) {
        val path = uri.path
        if (!TextUtils.isEmpty(path)) {
            return File(path!!.replace("/root", ""))
        }
    }
    // Uses getApplication(), so an application must be registered or found by reflection before
    // this query.
    val cursor = getApplication().contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)
    if (cursor == null) {
        Log.d(TAG, uri.toString() + " parse failed(cursor is null). -> " + code)
        return null
    }
    // Every failure path logs the URI with code and returns null: null cursor, empty cursor,
    // missing column or any exception. finally closes the cursor even on the early returns.
    try {
        if (cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex("_data")
            if (columnIndex > -1) {
                return File(cursor.getString(columnIndex))
            }
            Log.d(TAG, uri.toString() + " parse failed(columnIndex: " +
                columnIndex + " is wrong). -> " + code)
            return null
        }
        Log.d(TAG, uri.toString() + " parse failed(moveToFirst return false). -> " + code)
    } catch (e: Exception) {
        Log.d(TAG, uri.toString() + " parse failed. -> " + code)
        return null
    } finally {
        cursor.close()
    }
    return null
}

// Code points outside the usual text ranges, plus known symbol and emoji blocks.
fun isEmojiCharacter(codePoint: Int): Boolean =
    codePoint != 0 && codePoint != 9 && codePoint != 10 && codePoint != 13 &&
            (codePoint < 32 || codePoint > 55295) && (codePoint < 57344 || codePoint > 65533) && codePoint < 65536 ||
            codePoint == 169 || codePoint == 174 || codePoint == 8482 || codePoint == 12336 ||
            codePoint >= 9654 && codePoint <= 10175 || codePoint == 9000 ||
            codePoint >= 9193 && codePoint <= 9210 || codePoint >= 126976 && codePoint <= 131071

// The names callers use for the helpers above.
fun formatString(helper: Formatter, text: Any?, placeHolder: String = ""): String = formatObject(helper, text, placeHolder)

fun toStringFormat(helper: Formatter, value: Any?, placeHolder: String = ""): String = formatObject(helper, value, placeHolder)

fun toStringFormatWrap(helper: Formatter, value: Any?, placeHolder: String = ""): String = formatObject(helper, value, placeHolder)

fun toIntFormatWrap(helper: Formatter, value: Int?, default: Int = -99): Int = formatInt(helper, value, default)

fun toStringOrDefault(helper: UiHelper, value: Any?, placeHolder: String): String = value?.toString() ?: placeHolder

fun stringOrDefault(helper: UiHelper, value: String?, placeHolder: String): String =
    if (value.isNullOrEmpty()) placeHolder else value

fun intOrDefault(helper: UiHelper, value: Int?, default: Int): Int = orDefault(helper, value, default)

fun showTruncated(helper: CommonHelper, text: String?, max: Int, append: String = ""): String =
    truncateWithAppend(helper, text, max, append)

fun removeSubstringDefault(helper: CommonHelper, text: String?, substr: String, default: String): String =
    removeSubstring(helper, text, substr, default)

fun diffFromNow(helper: UiHelper, time: Long): Long = timeSince(helper, time)

fun isVisible(helper: UiHelper, view: View): Boolean = isViewVisible(helper, view)

fun setLimitClick(view: View, click: (View) -> Unit) = limitClick(view, click)

fun <T> getT(owner: Any, index: Int): T? = owner.getGenericInstance(index)

@JvmStatic
fun isAllowedChar(codePoint: Int): Boolean = isEmojiCharacter(codePoint)

fun AppApi.queryDeferredAll(keyWord: String = "", role: String = "", code: String = "", pagaFlag: Int = 0, deptId: String = "") =
    fetchFiltered(this, keyWord, role, code, pagaFlag, deptId)

/**
 * The JvmName is needed because the AppApi extension above has the same JVM parameter list.
 */
@JvmName("queryDeferredAllOf")
fun queryDeferredAll(api: AppApi, keyWord: String = "", roleName: String = "", permissionCode: String = "", pagaFlag: Int = 0, itemDeptCode: String = "") =
    fetchFiltered(api, keyWord, roleName, permissionCode, pagaFlag, itemDeptCode)

@JvmName("queryDeferredWrapOf")
fun AppApi.queryDeferredWrap(orderId: String?, projectId: String = "") = fetchByText(this, orderId, projectId)

fun queryDeferredWrap(api: AppApi, orderId: String?, projectId: String = "") = fetchByText(api, orderId, projectId)

fun queryDeferredByIds(api: AppApi, customerType: Int?, keyWord: String?, pagaFlag: Int = 0) =
    fetchByIdAndText(api, customerType, keyWord, pagaFlag)

/**
 * A null keyword routes to fetchById with pagaFlag as the page. Otherwise the keyword query is
 * used with the same flag.
 */
fun queryDeferredByInt(api: AppApi, customerType: Int?, pageNumber: Int, pagaFlag: Int, keyWord: String?) =
    if (keyWord == null) fetchById(api, customerType, pagaFlag) else fetchByIdAndText(api, customerType, keyWord, pagaFlag)

fun getDayOfBeforeMonth(n: Int, date: Date): Date = minusMonths(n, date)
}

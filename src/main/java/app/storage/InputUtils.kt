/*
 * Singleton UiHelper that re-declares many helper bodies with its own AppUtils calls and adds
 * EditText input restrictions. setFilter assigns a fresh filters array holding one
 * DecimalInputFilter chosen by FilterType ordinal, while setMaxLength and setLetterDigitFilter
 * install theirs through the addFilter extension, so calling setFilter afterwards discards them.
 * GroupingTextWatcher strips and re-inserts spaces on each edit, carrying state from
 * beforeTextChanged through onTextChanged to afterTextChanged to place the cursor.
 */
package app.storage

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.format.UiHelper
import app.util.AppUtils
import com.calvirex.module_base.bean.FilterType

object InputUtils: UiHelper{

    /** Callers reach this object through instance as well. */
    val instance: InputUtils get() = this

    fun EditText.addFilter(filter: InputFilter){
        AppUtils.addFilter(this, filter)
    }

    /**
     * 设置输入限制，按 FilterType 的声明顺序选择可输入的字符和最大数值
     */
    fun EditText.setFilter(filterType: FilterType) {
        // Ordinal 6, or any above 7, takes the else branch, which has the same pattern and 999.99
        // as ordinal 2.
        val filters = arrayOf<InputFilter>(
            when (filterType.ordinal) {
                0 -> DecimalInputFilter("([0-9]|\\.)*", 9999.99)
                1 -> DecimalInputFilter("([0-9]|\\.)*", 99999999.99)
                2 -> DecimalInputFilter("([0-9]|\\.)*", 999.99)
                3 -> DecimalInputFilter("([0-9]|\\.)*", 99.99)
                // The only pattern that also admits "-" and the fullwidth "－"; the one after it
                // has no dot, so only digits match.
                4 -> DecimalInputFilter("([0-9]|\\.|-|－)*", 99999999.99)
                5 -> DecimalInputFilter("([0-9])*", 9999.0)
                7 -> DecimalInputFilter("([0-9]|\\.)*", 99999.99)
                else -> DecimalInputFilter("([0-9]|\\.)*", 999.99)
            }
        )
        // Assigns a new array, replacing every filter the field had, including ones added earlier
        // through addFilter.
        this.filters = filters
    }

    /**
     * 设置输入框 最大长度
     */
    fun setMaxLength(target: EditText, maxLength: Int) {
        target.addFilter(DecimalInputFilter(maxLength))
    }

    /** The largest number the field accepts. */
    fun limitInput(target: EditText, maxValue: Int) = setMaxLength(target, maxValue)

    /**
     * The member and the extension setFilter would compile to the same JVM signature
     * setFilter(EditText, FilterType), so this one is named setFilterOf in bytecode and for Java
     * callers.
     */
    @JvmName("setFilterOf")
    fun setFilter(target: EditText, filterType: FilterType) = target.setFilter(filterType)

    /**
     * 设置输入字母和数字下划线限制
     */
    fun setLetterDigitFilter(target: EditText) {
        val filter = LetterDigitUnderscoreFilter()
        target.addFilter(filter)
    }

    /**
     * 字母和数字下划线
     */
    class LetterDigitUnderscoreFilter: InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Returning "" rejects the whole inserted range and null keeps it as typed, so pasting
            // "ab-c" inserts nothing, not "abc".
            for (i in start until end) {
                // isLetterOrDigit accepts any Unicode letter or digit, such as Chinese or accented
                // letters; each half of a surrogate pair fails it, so emoji are rejected.
                if (!Character.isLetterOrDigit(source[i]) && source[i].toString() != "_") {
                    return ""
                }
            }
            return null
        }
    }

    /**
     * 将空白的字符串设置成默认值
     *
     */
    override fun toStringFormat(any: Any?, placeHolder: String): String {
        return AppUtils.toStringOrDefault(this, any, placeHolder)

    }

    override fun toStringFormat(value: String?, placeHolder: String): String {
        // UiHelper's default uses AppUtils.nullToEmpty; here the String overload uses
        // AppUtils.stringOrDefault, which CharSequence?.toStringFormat calls on InputUtils also
        // reach.
        return AppUtils.stringOrDefault(this, value, placeHolder)
    }

    /**
     * 手机号格式显示
     *
     */
    override fun String?.splitPhone(placeHolder: String): String {
        return AppUtils.formatPhone(this@InputUtils, this, placeHolder)
    }

    /**
     * Parameter names differ from Formatter's value and defaultValue, so named arguments must be
     * integer and default when called on InputUtils, but value and defaultValue when called
     * through Formatter or UiHelper.
     */
    override fun toIntFormat(integer: Int?, default: Int): Int {
        return AppUtils.intOrDefault(this, integer, default)
    }


    /**
     * Android calls the three callbacks in order for each change: beforeTextChanged records the
     * old lengths, cursor and space count; onTextChanged decides whether to reformat and how far
     * to correct the cursor; afterTextChanged strips spaces, re-inserts them, writes the text back
     * and places the cursor.
     */
    class GroupingTextWatcher(private val mDesTxt: EditText, private val groupSize: Int = 4) : TextWatcher {
        init {
            // Fields whose inputType is exactly plain number, phone or text become text with a key
            // listener for digits and spaces; any other value, including these classes with
            // variation flags, throws.
            if (mDesTxt.inputType == InputType.TYPE_CLASS_NUMBER ||
                mDesTxt.inputType == InputType.TYPE_CLASS_PHONE ||
                mDesTxt.inputType == InputType.TYPE_CLASS_TEXT
            ) {
                mDesTxt.inputType = InputType.TYPE_CLASS_TEXT
                mDesTxt.keyListener = DigitsOnlyKeyListener()
            } else if (mDesTxt.inputType != InputType.TYPE_CLASS_TEXT) {
                throw IllegalArgumentException("EditText only support TEXT and NUMBER InputType！")
            }
        }

        private var length1 = 0 // 变化前字符串长度
        private var length2 = 0 // 变化后字符串长度
        private var txtLen1 = 0 // 变化前字符串去掉间隔空格后长度
        private var txtLen2 = 0 // 变化后字符串去掉间隔空格后长度
        private var selectionStart1 = 0 // 光标之前的字符串的长度
        private var selectionStart2 = 0 // 光标之前的字符串的长度
        private var removedSpaceCount = 0 // 变化前空格的数量
        private var cursorMoveToLeft = false // 光标位置需要按 locationCorrect 修正
        /**
         * Set when one change inserts at least groupSize chars at once, as a paste does.
         */
        private var groupInsertChanged = false // 粘贴
        private var lenInput = 0 // 输入的任意字符的长度
        /**
         * Set when onTextChanged decides to reformat, and cleared by the nested change the
         * reformat itself causes.
         */
        private var isChanged = false // 防止输入字符时光标定位错误的标志
        private val textBuffer = StringBuffer()

        override fun afterTextChanged(s: Editable) {
            // The s.replace below fires this watcher again; that nested onTextChanged sees
            // isChanged true, clears it and returns, so the nested afterTextChanged stops here
            // instead of recursing.
            if (!isChanged) return
            selectionStart2 = mDesTxt.selectionEnd
            // beforeTextChanged emptied the buffer, and spaces from the previous formatting are
            // dropped so the loop re-inserts them from scratch.
            textBuffer.append(s.toString().replace(" ", ""))
            var spaceCount = 0
            var i = 0
            // The buffer grows as spaces go in and i moves past each one, so insertion indexes are
            // positions in the spaced text.
            while (i < textBuffer.length) {
                if (i == groupSize * (1 + spaceCount) + spaceCount - 1) {
                    textBuffer.insert(i, ' ')
                    spaceCount++
                }
                i++
            }
            if (groupInsertChanged) {
                // A bulk insert moves the cursor one extra place per groupSize chars inserted;
                // pasting 8 digits with groupSize 4 adds 2.
                selectionStart2 += lenInput / groupSize
                groupInsertChanged = false
            } else if (cursorMoveToLeft) {
                // locationCorrect, set in onTextChanged, is the count of non-space chars the
                // change left unaccounted.
                selectionStart2 += locationCorrect
            } else {
                // With groupSize 4 this matches cursor positions 4, 9, 14 and so on; the cursor
                // steps right when it moved forward or stayed, left when it moved back.
                if ((selectionStart2 + 1) % (groupSize + 1) == 0) {
                    if (selectionStart1 <= selectionStart2) {
                        selectionStart2++
                    } else {
                        selectionStart2--
                    }
                }
            }
            val rs = textBuffer.toString()
            // Clamps to 0..rs.length, so a cursor computed at 13 for a 12-char result ends at 12.
            selectionStart2 = if (selectionStart2 > rs.length) rs.length else if (selectionStart2 < 0) 0 else selectionStart2
            s.replace(0, s.length, rs)
            Selection.setSelection(mDesTxt.text, selectionStart2)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            length1 = s.length
            txtLen1 = s.toString().replace(" ", "").length
            selectionStart1 = mDesTxt.selectionEnd
            if (textBuffer.isNotEmpty()) {
                textBuffer.delete(0, textBuffer.length)
            }
            removedSpaceCount = 0
            for (i in 0 until s.length) {
                if (s[i] == ' ') {
                    removedSpaceCount++
                }
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            length2 = s.length
            val str = s.toString()
            txtLen2 = str.replace(" ".toRegex(), "").length
            if (groupSize > 1 && count >= groupSize) {
                groupInsertChanged = true
                lenInput = count
            } else {
                groupInsertChanged = false
                lenInput = 0
            }
            if (isChanged) {
                isChanged = false
                return
            }
            // Text shorter than groupSize is left as typed; with groupSize 4 a 3-char text is not
            // reformatted.
            if (length2 <= groupSize - 1) {
                isChanged = false
                return
            }
            // 文本修改前后没有改变时直接跳过
            if (length1 == length2 && txtLen1 == txtLen2) {
                isChanged = false
                return
            }
            isChanged = true
            // Expected non-space length is old length minus old spaces, minus removed, plus
            // inserted; a single-char delete or a match with txtLen2 needs no correction.
            // Replacing "4 5" in "1234 5" with "9" gives 6 - 1 - 3 + 1 = 3 against txtLen2 4, so
            // locationCorrect becomes 1.
            cursorMoveToLeft = !(before == 1 && count == 0 || length1 - removedSpaceCount - before + count == txtLen2)
            if (cursorMoveToLeft) {
                locationCorrect = txtLen2 - (length1 - removedSpaceCount - before + count)
            } else {
                locationCorrect = 0
            }
        }

        private var locationCorrect = 0

        /**
         * Accepts only the ten digits and the space, so other typed characters are dropped.
         */
        inner class DigitsOnlyKeyListener : DigitsKeyListener() {
            private val numberCharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ' ')

            override fun getAcceptedChars(): CharArray {
                return numberCharArray
            }
        }
    }

    /**
     * 设置超出最大显示长度
     *
     */
    override fun showMaxLength(text: String?, maxLength: Int, append: String): String {
        // Uses AppUtils.truncateWithAppend, whereas UiHelper's default uses truncateAppend.
        return AppUtils.truncateWithAppend(this, text, maxLength, append)
    }

    /**
     * 是否是测试阶段 true测试 false 正式
     */
    override fun isTest(): Boolean {
        return AppUtils.isDebugBuild()
    }


    /**
     * 将String安全地转换为Double
     */
    override fun toSafeDouble(value: String?, default: Double): Double {
        return AppUtils.toSafeDouble(this,value, default)
    }

    override fun toSafeInt(value: String?, default: Int): Int {
        return AppUtils.toSafeInt(this, value, default)
    }

    override fun showToast(msg: Any?, isLongToast: Boolean, pre: String) {
        AppUtils.showToast(this, msg, isLongToast, pre)
    }

    /**
     * 转换为需要的时间格式
     */
    override fun String?.toSDF(format: String, placeHolder: String): String {
        return AppUtils.formatTimestamp(this@InputUtils, this, format, placeHolder)
    }

    /**
     * 去掉小数点末尾的0
     */
    override fun formatTrailingZeros(
        content: String?,
        defaultEmpty: String,
        default: String,
        UnitStr: String
    ): String {
        return AppUtils.formatMoney(this, content, defaultEmpty, default, UnitStr)
    }

    override fun formatTrailingCalc(
        content: String?,
        defaultEmpty: String,
        UnitStr: String,
        format: String
    ): String {
        return AppUtils.formatNumberWithUnit(this,content, defaultEmpty, UnitStr, format)
    }

    /**
     * 限制多次点击只会响应一次
     *
     *
     */
    override fun View.limitClickByTime(
        click: (v: View) -> Unit,
        clickInterval: Long
    ) {
        // Calls AppUtils.setClickWithLimitTime without the helper, where UiHelper's default calls
        // AppUtils.limitClickByTime.
        AppUtils.setClickWithLimitTime(this, click, clickInterval)
    }

    override fun concatStringFormat(
        string: Any?,
        front: String,
        behind: String
    ): String {
        return AppUtils.wrapWith(this, string, front, behind)
    }

    @ColorInt
    override fun Context.color(@ColorRes resourceId: Int): Int {
        return AppUtils.getColorRes(this, resourceId)
    }

    override fun Context.drawable(resourceId: Int): Drawable {
        return AppUtils.getDrawableById(this, resourceId)
    }
}

/*
 * Rejects an entire insertion if any char in it is not a tab, LF, CR or inside the listed ranges;
 * returning null keeps the input as typed.
 */
package app.storage

import android.text.InputFilter
import android.text.Spanned

class InvalidCharFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Chars are checked one UTF-16 unit at a time, so pasting text with a single 0x01 control
        // char inserts nothing.
        for (i in start until end) {
            val char = source[i]
            val code = char.code

            // 只放行 XML 允许的字符，其余字符（如代理项）直接过滤
            val isValid = char == '\t' ||      // TAB
                    char == '\n' ||      // LF
                    char == '\r' ||      // CR
                    code in 0x20..0xD7FF ||
                    code in 0xE000..0xFFFD ||
                    code in 0x10000..0x10FFFF
            if (!isValid) {
                return ""
            }
        }
        return null
    }
}

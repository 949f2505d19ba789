package app.util

import java.util.regex.Pattern

object RegexUtils {

    /** True when all of [input] matches [regex]; null or empty input never matches. */
    fun isMatch(regex: String, input: CharSequence?): Boolean =
        !input.isNullOrEmpty() && Pattern.matches(regex, input)

    fun matches(regex: String, input: CharSequence?): Boolean = isMatch(regex, input)
}

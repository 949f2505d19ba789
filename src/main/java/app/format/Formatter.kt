/*
 * Declares the number, money, phone, timestamp and string formatting calls; UiHelper gives every
 * one a body that forwards to AppUtils, and InputUtils overrides them again.
 */
package app.format

interface Formatter {

    fun formatTrailingCalc(
        amount: String?,
        defaultEmpty: String,
        UnitStr: String = "",
        format: String = "#.00"
    ): String

    fun formatTrailingZeros(
        amount: String?,
        defaultEmpty: String,
        default: String,
        UnitStr: String
    ): String

    fun String?.splitPhone(placeHolder: String): String

    fun toIntFormat(value: Int?, defaultValue: Int): Int

    fun String?.toSDF(format: String, placeHolder: String): String

    fun toStringFormat(any: Any?, placeHolder: String = ""): String

    /**
     * A String? argument resolves to this overload and any other type to the Any? one, so the two
     * can reach different AppUtils calls.
     */
    fun toStringFormat(value: String?, placeHolder: String = ""): String

    fun concatStringFormat(string: Any?, front: String, behind: String): String
}

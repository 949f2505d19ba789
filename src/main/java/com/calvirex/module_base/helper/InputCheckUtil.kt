/*
 * Validates form fields one at a time and accumulates the outcome. Each check returns 0 for pass,
 * 1 for empty or 2 for invalid, bumps the matching counter and keeps the first message of each
 * kind. Nothing resets the counters, so report covers every check made on the instance before
 * calling pass or err on the callback. checkFormInput returns the instance so that checks can be
 * chained.
 */
package com.calvirex.module_base.helper

import android.widget.EditText
import com.calvirex.module_base.views.form.FormInputView
import app.util.RegexUtils

/**
 *description: 输入验证工具类
 */
class InputCheckUtil {
    /**
     * Number of non-empty values that failed their type's rule.
     */
    var invalidCount = 0

    var invalidMessage: String? = null

    /**
     * Number of empty values checked with isEmptyInvalid set to true.
     */
    private var emptyCount = 0

    private var emptyMessage: String? = null

    enum class CheckType {
        /** 电话号码, 不能为空 */
        PHONE,

        /** 不能为0的数字，不可为空 */
        NON_ZERO,

        /** 电话号码，可以全为星号 */
        ENCRYPTED_PHONE,

        /** 密码 */
        PASS,

        /** 身份证号码 */
        IDCARD,

        /** 普通，不能为空 */
        NORMAL,

        /** 下拉框 */
        SELECT,

        /** 日期 */
        DATE,

        /** 上传图片 */
        PIC
    }

    /**
     * Checks the field's inner EditText and returns this, dropping checkEdit's result code, so
     * calls can be chained before report.
     */
    fun checkFormInput(
        edit: FormInputView,
        type: CheckType,
        tips: String? = null,
        isEmptyInvalid: Boolean = true,
        invalidTips: String? = null
    ): InputCheckUtil {
        val editText = edit.getEditText()
        checkEdit(editText, type, tips, isEmptyInvalid, invalidTips)
        return this
    }

    /**
     * @param type                 验证类型
     * @param tips                 空时候的提示消息
     * @param isEmptyInvalid false 空时候可通过验证
     * @param invalidTips          验证无效时候的提示消息
     */
    fun checkEdit(
        edit: EditText,
        type: CheckType,
        tips: String? = null,
        isEmptyInvalid: Boolean = true,
        invalidTips: String? = null
    ): Int {
        val str = edit.text.toString()
        return when {
            // Empty input passes with code 0 when isEmptyInvalid is false, whatever the type.
            str.isEmpty() && !isEmptyInvalid -> 0
            str.isEmpty() && isEmptyInvalid -> {
                emptyCount++
                emptyMessage = emptyMessage ?: tips ?: defaultMessage(type)
                1
            }
            else -> {
                val isValid = when (type) {
                    // str is non-empty in this branch, so these four types always pass.
                    CheckType.NORMAL,
                    CheckType.PIC,
                    CheckType.SELECT,
                    CheckType.DATE -> str.isNotEmpty()
                    // Accepts 18 characters: six digits not starting with 0, four digits not
                    // starting with 0, month 01 to 12, day 00 to 31, three digits, then a digit or
                    // X or x.
                    CheckType.IDCARD -> RegexUtils.matches(
                        "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}([0-9Xx])\$",
                        str
                    )
                    CheckType.PHONE -> {
                        // Spaces are stripped first, so "139 1234 5678" becomes 11 digits starting
                        // with 13 and passes, while ten digits fail.
                        val replace = str.replace(" ", "")
                        !replace.isEmpty() &&
                                replace.matches(
                                    "^1[3456789]\\d{9}\$".toRegex()
                                )
                    }
                    // Any non-empty text passes, so a masked value of all asterisks is accepted.
                    CheckType.ENCRYPTED_PHONE -> true
                    // Any characters with a length of 6 to 18: "abc12" with 5 fails and "abc123"
                    // passes.
                    CheckType.PASS -> !str.isEmpty() &&
                            str.matches(
                                "^.{6,18}\$".toRegex()
                            )
                    // Non-numeric or out-of-int-range text is invalid.
                    // "00" parses to 0 and is invalid.
                    CheckType.NON_ZERO -> str.toIntOrNull().let { it != null && it != 0 }
                }

                if (isValid) {
                    0
                } else {
                    // Keeps the first invalid message, preferring invalidTips over the type's
                    // default.
                    invalidMessage = invalidMessage ?: invalidTips ?: defaultMessage(type)
                    invalidCount++
                    2
                }
            }
        }

    }

    /**
     * @param type                 验证类型
     * @param tips                 空时候的提示消息
     * @param isEmptyInvalid false 空时候可通过验证
     */
    fun checkValue(
        inputValue: String,
        type: CheckType,
        tips: String? = null,
        isEmptyInvalid: Boolean = true,
    ): Int {
        // Same rules as checkEdit applied to a plain string, except NON_ZERO accepts any non-empty
        // value and invalid messages always use the type's default.
        return when {
            inputValue.isEmpty() && !isEmptyInvalid -> 0
            inputValue.isEmpty() && isEmptyInvalid -> {
                emptyCount++
                emptyMessage = emptyMessage ?: tips ?: defaultMessage(type)
                1
            }
            else -> {
                val isValid = when (type) {
                    CheckType.NORMAL,
                    CheckType.PIC,
                    CheckType.SELECT,
                    CheckType.DATE -> inputValue.isNotEmpty()
                    CheckType.IDCARD -> RegexUtils.matches(
                        "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([012]\\d)|3[0-1])\\d{3}([0-9Xx])\$",
                        inputValue
                    )
                    CheckType.PHONE -> {
                        val replace = inputValue.replace(" ", "")
                        !replace.isEmpty() &&
                                replace.matches(
                                    "^1[3456789]\\d{9}\$".toRegex()
                                )
                    }
                    CheckType.ENCRYPTED_PHONE -> true
                    CheckType.PASS -> !inputValue.isEmpty() &&
                            inputValue.matches(
                                "^.{6,18}\$".toRegex()
                            )
                    CheckType.NON_ZERO -> true
                }

                if (isValid) {
                    0
                } else {
                    invalidMessage = invalidMessage ?: defaultMessage(type)
                    invalidCount++
                    2
                }
            }
        }

    }

    /**
     * Fallback texts used when no tips are passed; the same table serves both empty and invalid
     * messages.
     */
    private fun defaultMessage(type: CheckType): String {
        return when (type) {
            CheckType.NORMAL -> "请填写内容"
            CheckType.PIC -> "请上传图片"
            CheckType.SELECT -> "请选择选项"
            CheckType.DATE -> "请选择时间"
            CheckType.IDCARD -> "身份证号不正确"
            CheckType.PASS -> "请输入6-18位的密码"
            CheckType.PHONE -> "手机号格式不正确"
            CheckType.NON_ZERO -> "不能为0"
            CheckType.ENCRYPTED_PHONE -> "手机号格式不正确"
        }
    }

    /**
     * 返回是否通过验证
     */
    fun report(result: CheckCallback): Boolean {
        // Passes only when no check was empty or invalid; otherwise err gets both counts and the
        // first messages, with "" for a kind that never occurred.
        return if (invalidCount == 0 && emptyCount == 0) {
            result.pass()
            true
        } else {
            result.err(
                invalidCount,
                invalidMessage ?: "",
                emptyCount,
                emptyMessage ?: ""
            )
            false
        }
    }

    /**
     * Receives the outcome of report: pass on success, or err with the counts and messages
     * otherwise.
     */
    interface CheckCallback {
        /**
         * @param invalidCount 无效项总数计数
         * @param invalidMessage 无效提示消息
         * @param emptyCount 为空项总数计数
         * @param emptyMessage 为空提示消息
         */
        fun err(
            invalidCount: Int,
            invalidMessage: String,
            emptyCount: Int,
            emptyMessage: String
        )

        fun pass()
    }
}

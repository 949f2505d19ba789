/*
 * A text field built on a FrameLayout that inflates an edit box and a clear button and forwards
 * styling and input settings to the inner EditText. The init routine wires the button to empty the
 * text and installs a watcher that shows or hides the button and reports when the text becomes
 * empty. It then applies any XML attributes through the same public setters callers use. The
 * disable and hideClearButton methods set flags that stop the watcher from showing the button
 * again.
 */
package com.calvirex.module_base.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import app.storage.InvalidCharFilter

import com.calvirex.module_base.R

import java.util.Arrays

import app.util.AppUtils

open class ClearBtnEditText : FrameLayout {
    lateinit var editText: EditText
    lateinit var clearButton: ImageView
    var textEmptyListener: OnTextEmptyListener? = null
    /**
     * Set only by disable(); while true, the watcher returns early, so the button stays hidden and
     * onTextEmpty never fires.
     */
    var disabled = false
    /**
     * Cleared by hideClearButton() and disable(). No method here sets it back to true, so once
     * cleared the button stays hidden for good.
     */
    var clearEnabled = true

    /**
     * Code-only construction passes null attrs, so init wires the listeners but applies no
     * attribute values.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Inflation must come before the findViewById calls, and both lateinit fields must be assigned
     * before any setter runs. An override must therefore call through or assign them itself.
     */
    open fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_clear_edit, this)
        editText = findViewById(R.id.et_clear_view_edit)
        clearButton = findViewById(R.id.img_clear)
        // Setting empty text runs the watcher below, which hides the button and fires onTextEmpty.
        // setBtnOnClickListener replaces this default action.
        clearButton.setOnClickListener {editText.setText("")}
        AppUtils.addFilter(editText, InvalidCharFilter())
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Before the first edit, the button's visibility is whatever the layout file gives it.
            // The watcher only corrects it after a change.
            override fun afterTextChanged(s: Editable?) {
                if (disabled) return
                if (!clearEnabled) return
                if (s == null || s.toString() == "") {
                    textEmptyListener?.onTextEmpty()
                    clearButton.visibility = GONE
                } else {
                    clearButton.visibility = VISIBLE
                }
            }
        })

        if (attrs != null) {//xml里设置了属性
            var typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClearBtnEditText)
            //设置初始文字
            var text = typedArray.getString(R.styleable.ClearBtnEditText_text)
            // The watcher is already installed, so initial text makes the button visible. A
            // disabled attribute, read later, hides it again.
            if (text != null) setText(text)

            //设置hint
            var hint = typedArray.getString(R.styleable.ClearBtnEditText_hint)
            if (hint != null) setHint(hint)

            //设置字体大小
            val textSize = typedArray.getDimension(R.styleable.ClearBtnEditText_textSize,
                16f * AppUtils.getScreenWidthReal() / 375)
            setTextSize(textSize)

            //设置最大可输入的字符数量
            val maxLength = typedArray.getInt(R.styleable.ClearBtnEditText_maxLength, -1)
            // A value of -1 means the attribute is absent, so no length filter is added. Otherwise
            // the filter is appended to the existing ones.
            if (maxLength != -1) setMaxLength(maxLength)

            //设置文字颜色
            setTextColor(typedArray.getColor(
                R.styleable.ClearBtnEditText_textColor, resources.getColor(R.color.color_333333)))

            //设置hint颜色
            setHintTextColor(typedArray.getColor(
                R.styleable.ClearBtnEditText_textColorHint, resources.getColor(R.color.edit_hint)))

            //设置是否禁用文本框
            var disFlag = typedArray.getBoolean(R.styleable.ClearBtnEditText_disabled, false)
            // disable() runs after setTextColor above and replaces that colour with text_gray.
            if (disFlag) disable()

            //设置输入类型
            val flag = typedArray.getInt(R.styleable.ClearBtnEditText_inputType, 0)
            // Each listed code also makes the field single-line. Code 0 and any unknown value fall
            // through to plain text without that call.
            when(flag) {
                1 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                }//Password
                2 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_PHONE)
                }//Phone
                3 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_NUMBER)
                }//Number
                4 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                }//Decimal
                5 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                }//Email
                6 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                }
                7 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    // Amount filter. A "." typed into an empty field becomes "0.". mFloLength
                    // counts the dot, so with dest "1.23" it is 3 and any input after the dot is
                    // rejected, allowing at most two decimals. With no dot, "12345678" rejects "9"
                    // but still accepts ".". Returning "" drops the input; returning null keeps
                    // it.
                    addFilter(InputFilter { source, start, end, dest, dstart, dend ->
                        if (".".equals(source) && dest.toString().isEmpty()) {
                            return@InputFilter "0."
                        }
                        if (dest.toString().contains(".")) {
                            val mDotIndex = dest.toString().indexOf(".")
                            val mIntLength = dest.toString().substring(0, mDotIndex).length
                            val mFloLength = dest.toString().substring(mDotIndex).length
                            // Caps the integer part at 8 digits, checked only when the cursor is
                            // at or left of the dot.
                            if (mIntLength >= 8 && dstart <= mDotIndex) {
                                return@InputFilter ""
                            } else if (mFloLength >= 3 && dstart > mDotIndex) {
                                return@InputFilter ""
                            }
                        } else {
                            if (dest.toString().length >= 8 && !".".equals(source)) {
                                return@InputFilter ""
                            }
                        }
                        null
                    })
                }//金额，输入框限制8位
                8 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                }//Password
                9 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                }//Decimal
                10 -> {
                    editText.setSingleLine()
                    setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    // Same rules as the code 7 filter, with the integer part capped at 10 digits
                    // instead of 8. For example, with dest "1234567890", "1" is rejected but "."
                    // is still accepted.
                    addFilter(InputFilter { source, start, end, dest, dstart, dend ->
                        if (".".equals(source) && dest.toString().isEmpty()) {
                            return@InputFilter "0."
                        }
                        if (dest.toString().contains(".")) {
                            val mDotIndex = dest.toString().indexOf(".")
                            val mIntLength = dest.toString().substring(0, mDotIndex).length
                            val mFloLength = dest.toString().substring(mDotIndex).length
                            if (mIntLength >= 10 && dstart <= mDotIndex) {
                                return@InputFilter ""
                            } else if (mFloLength >= 3 && dstart > mDotIndex) {
                                return@InputFilter ""
                            }
                        } else {
                            if (dest.toString().length >= 10 && !".".equals(source)) {
                                return@InputFilter ""
                            }
                        }
                        null
                    })
                }   //input限制10位
                11 -> {
                    editText.setSingleLine()
                    // Only these digits and the hyphen can be typed, and the field stays
                    // single-line.
                    val digits = "1234567890-"
                    setKeyListener(DigitsKeyListener.getInstance(digits))
                }
                else ->  setInputType(InputType.TYPE_CLASS_TEXT)    //Text
            }

            //设置内容对齐方式
            var gravity = typedArray.getInt(R.styleable.ClearBtnEditText_gravity, 19)
            setGravity(gravity)

            //设置右按钮背景
            setImageResource(typedArray.getResourceId(R.styleable.ClearBtnEditText_clearBtnImage,
                                                      R.mipmap.view_edit_clear))
            //设置文字与右按钮的距离
            val marginRight = typedArray.getDimensionPixelSize(R.styleable.ClearBtnEditText_marginRightText,
                                                               0)
            // Both casts assume the inflated layout gives MarginLayoutParams. The text gets a
            // right margin, and the button a matching negative left margin, so the button overlaps
            // that gap. The new values take effect on the first layout pass.
            val textParamsMg = editText.layoutParams as ViewGroup.MarginLayoutParams
            textParamsMg.rightMargin = marginRight
            val btnParamsMg = clearButton.layoutParams as ViewGroup.MarginLayoutParams
            btnParamsMg.leftMargin = -marginRight

            //设置输入法右侧的完成键样式
            val imeOption = typedArray.getInt(R.styleable.ClearBtnEditText_imeOptions, 0)
            // Code 0 and any unknown value both give IME_ACTION_DONE.
            when(imeOption) {
               0 -> setImeOptions(EditorInfo.IME_ACTION_DONE)
               1 -> setImeOptions(EditorInfo.IME_ACTION_GO)
               2 -> setImeOptions(EditorInfo.IME_ACTION_NEXT)
               3 -> setImeOptions(EditorInfo.IME_ACTION_NONE)
               4 -> setImeOptions(EditorInfo.IME_ACTION_PREVIOUS)
               5 -> setImeOptions(EditorInfo.IME_ACTION_SEARCH)
               6 -> setImeOptions(EditorInfo.IME_ACTION_SEND)
               7 -> setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED)
               else -> setImeOptions(EditorInfo.IME_ACTION_DONE)
            }

            // This must stay after the last attribute read, because the TypedArray cannot be used
            // once recycled.
            typedArray.recycle()
        }
    }

    /**
     * Each read builds a new String from the EditText's current content.
     */
    open val text : String
        get() = editText.text.toString()

    open fun setKeyListener(keyListener: KeyListener) {
        editText.keyListener = keyListener
    }

    /**
     * A null argument is ignored and the current text is kept.
     */
    open fun setText(text: String?) {
        if (text == null) return
        editText.setText(text)
    }

    /**
     * The colour goes to the inner EditText, not to this FrameLayout.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        editText.setBackgroundColor(color)
    }

    open fun setTextColor(@ColorInt color: Int) {
        editText.setTextColor(color)
    }

    open fun setHintTextColor(@ColorInt color: Int) {
        editText.setHintTextColor(color)
    }

    /**
     * The size is always in pixels, not scaled units.
     */
    open fun setTextSize(size: Float) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    open fun setHint(hint: String) {
        editText.hint = hint
    }

    /**
     * This replaces every filter, including InvalidCharFilter and any length or amount filter
     * added earlier.
     */
    open fun setFilter(filter: InputFilter) {
        editText.filters = arrayOf(filter)
    }

    open fun setInputType(type: Int) {
        editText.inputType = type
    }

    /**
     * Repeated calls stack LengthFilters, and the smallest limit wins.
     */
    open fun setMaxLength(maxLength: Int) {
        addFilter(InputFilter.LengthFilter(maxLength))
    }

    open fun setGravity(gravityFlag: Int) {
        editText.gravity = gravityFlag
    }

    open fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editText.setOnEditorActionListener(listener)
    }

    open fun setOnTextEmptyListener(listener: OnTextEmptyListener) {
        this.textEmptyListener = listener
    }

    /**
     * This replaces the default listener, so a click no longer clears the text unless the new
     * listener does so.
     */
    open fun setBtnOnClickListener(listener: OnClickListener) {
        clearButton.setOnClickListener(listener)
    }

    /**
     * This changes the existing layout params in place; the new width applies on the next layout
     * pass.
     */
    open fun setBtnWidth(width: Int) {
        clearButton.layoutParams.width = width
    }

    open fun setImageResource(@DrawableRes resId: Int) {
        clearButton.setImageResource(resId)
    }

    /**
     * The filters are copied into an array one slot larger with the new filter last, so it sees
     * input already changed by earlier filters.
     */
    open fun addFilter(filter: InputFilter) {//添加不会覆盖原filter
        val mFilters = editText.filters
        val copy = Arrays.copyOf(mFilters, mFilters.size + 1)
        copy[copy.size-1] = filter
        editText.filters = copy
    }

    open fun setImeOptions(imeOption: Int) {
        editText.imeOptions = imeOption
    }
    
    /**
     * Clearing the flag also keeps the watcher from firing onTextEmpty.
     */
    open fun hideClearButton() {
        clearButton.visibility = View.GONE
        clearEnabled = false
    }

    /**
     * Nothing here sets disabled back to false, so a disabled field stays read-only, grey and
     * without a clear button.
     */
    open fun disable() {
        editText.setCursorVisible(false)
        editText.setFocusable(false)
        editText.setEnabled(false)
        editText.setFocusableInTouchMode(false)
        disabled = true
        clearEnabled = false
        editText.setTextColor(resources.getColor(R.color.text_gray))
        clearButton.visibility = View.GONE
    }

    /**
     * Called from afterTextChanged whenever the text becomes empty, including through the clear
     * button, provided neither flag blocks the watcher.
     */
    interface OnTextEmptyListener {
        fun onTextEmpty()
    }
}

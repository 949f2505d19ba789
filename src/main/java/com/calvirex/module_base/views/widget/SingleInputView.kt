/*
 * Shows one field of a form template as a title plus a ClearBtnEditText, both inflated from
 * layout_single_input. The caller must run bindField after construction. It fills the title, hint
 * and text from the bean and sets the input rules from controlType. It then adds a watcher that
 * writes every edit back into the bean's materialModel, so the bean always holds the current text.
 */
package com.calvirex.module_base.views.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.format.UiHelper
import app.storage.InputUtils
import com.calvirex.module_base.R
import com.calvirex.module_base.bean.TemplateFieldBean
import com.calvirex.module_base.views.ClearBtnEditText
import app.format.setNormalFilterLength
import app.util.compoundDrawableStart
import app.util.setNormalFilterLength

class SingleInputView : FrameLayout, UiHelper {

    lateinit var contentView: View

    constructor(context: Context) : super(context) {
        contentView = View.inflate(context, R.layout.layout_single_input, null)
        addView(contentView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        contentView = View.inflate(context, R.layout.layout_single_input, null)
        addView(contentView)
    }

    /**
     *  绑定 TemplateFieldBean 数据到当前控件
     */
    fun bindField( fieldBean: TemplateFieldBean ) {
        // tv_left_title
        contentView?.findViewById<TextView>(R.id.tv_left_title)?.let {
            // toStringFormat from UiHelper turns the field name into the string shown in the
            // title.
            it.setText(toStringFormat(fieldBean.fieldName))
            // The star is added only when required equals exactly 1; null or any other value
            // leaves the title plain.
            if (fieldBean.required != null && fieldBean.required == 1) {
                // An unbound view has no star, so the required mark comes only from this call.
                it.compoundDrawableStart(R.mipmap.icon_left_star)
            }
        }

        // edit
        contentView?.findViewById<ClearBtnEditText>(R.id.edit)?.let {
            // hint
            it.setHint(toStringFormat(fieldBean.controlTips))
            // text
            it.setText(toStringFormat(fieldBean.materialModel))
            // inputType
            fieldBean.controlType?.let { type ->
                if (type == 1) { // 整数输入
                    // Types 1 and 2 share the same limitInput value. Type 1 then allows digits
                    // only, with no decimal point.
                    it.editText.setSingleLine()
                    InputUtils.limitInput(it.editText, 1000000)
                    it.setInputType(InputType.TYPE_CLASS_NUMBER)
                } else if (type == 2) { // 小数输入
                    // The same limit as type 1, but the input type adds the decimal flag. For
                    // example, 12.5 can be typed here but not under type 1.
                    InputUtils.limitInput(it.editText, 1000000)
                    it.editText.setSingleLine()
                    it.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                } else if (type == 3) { // 不限制输入类型，仅限制 20字符
                    // Type 3 caps the text at 20 characters through setNormalFilterLength. A null
                    // controlType or any other value keeps the edit's default input settings.
                    it.editText.setSingleLine()
                    it.editText.setNormalFilterLength(20)
                    it.setInputType(InputType.TYPE_CLASS_TEXT)
                }
            }
            // inputWatcher 同步数据到 materialModel
            it.editText.addTextChangedListener(object : TextWatcher {
                // Only afterTextChanged does any work; this callback and the next are left empty.
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Clearing the field stores an empty value in materialModel.
                    fieldBean.materialModel = toStringFormat(s)
                }
            })
        }
    }
}

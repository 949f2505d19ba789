/*
 * Keeps a TemplateFieldBean's materialModel in step with the text typed into a MultiLineInputView.
 * The view is used only for its toStringFormat from UiHelper.
 */
package com.calvirex.module_base.views.widget

import android.text.Editable
import android.text.TextWatcher
import com.calvirex.module_base.bean.TemplateFieldBean

class InputTextWatcher(view: MultiLineInputView, bean: TemplateFieldBean) : TextWatcher {

    val bean = bean
    val view = view

    /**
     * Only afterTextChanged does any work; this callback and the next are left empty.
     */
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
        // Empty text is copied too, so clearing the field clears the value in
        // materialModel.
        bean.materialModel = view.toStringFormat(s)
    }
}

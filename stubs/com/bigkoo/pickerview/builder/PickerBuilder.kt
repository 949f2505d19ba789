// Stand-in for the setters that Android-PickerView's OptionsPickerBuilder and TimePickerBuilder
// (library not served) share: each keeps its value in the PickerOptions the picker is built with.
package com.bigkoo.pickerview.builder

import android.content.Context
import android.view.ViewGroup
import com.bigkoo.pickerview.configure.PickerOptions

@Suppress("UNCHECKED_CAST")
abstract class PickerBuilder<B : PickerBuilder<B>>(context: Context) {
    protected val options = PickerOptions(context)

    private fun set(change: PickerOptions.() -> Unit): B {
        options.change()
        return this as B
    }

    fun setTitleText(text: String?) = set { title = text ?: "" }
    fun setCancelColor(color: Int) = set { cancelColor = color }
    fun setSubmitColor(color: Int) = set { submitColor = color }
    fun setDividerColor(color: Int) = set { dividerColor = color }
    fun setTextColorCenter(color: Int) = set { textColorCenter = color }
    fun setTextColorOut(color: Int) = set { textColorOut = color }
    fun setContentTextSize(sp: Int) = set { contentSize = sp }
    fun setLineSpacingMultiplier(multiplier: Float) = set { lineSpacing = multiplier }
    fun setTitleColor(color: Int) = set { titleColor = color }
    fun setTitleSize(sp: Int) = set { titleSize = sp }
    fun setOutSideCancelable(cancelable: Boolean) = set { outSideCancelable = cancelable }

    /** The view the picker is shown in (by default the Activity's content view). */
    fun setDecorView(view: ViewGroup?) = set { decorView = view }
}

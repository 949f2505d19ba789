// Stand-in for Android-PickerView's OptionsPickerBuilder (library not served).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(context: Context, listener: OnOptionsSelectListener?) :
    PickerBuilder<OptionsPickerBuilder>(context) {
    init {
        options.optionsListener = listener
    }

    /** The options selected when the picker opens. */
    fun setSelectOptions(option1: Int, option2: Int, option3: Int): OptionsPickerBuilder {
        // Unlike the library, this stub has no one- or two-index overload of setSelectOptions.
        options.option1 = option1
        options.option2 = option2
        options.option3 = option3
        return this
    }

    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(options)
}

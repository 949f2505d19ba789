// Stand-in for Android-PickerView's OptionsPickerView (library not served): up to three linked
// columns (the second lists the options of the first's pick, the third those of the second's).
package com.bigkoo.pickerview.view

import android.view.View
import com.bigkoo.pickerview.configure.PickerOptions
import com.contrarywind.interfaces.IPickerViewData

class OptionsPickerView<T>(options: PickerOptions) : BasePickerView(options) {
    private var items1: List<T> = emptyList()
    private var items2: List<List<T>>? = null
    private var items3: List<List<List<T>>>? = null
    private var selected1 = options.option1
    private var selected2 = options.option2
    private var selected3 = options.option3

    /**
     * Unlike the library, which overloads setPicker for one, two or three lists, this stub uses
     * Kotlin default parameters, so Java callers must pass all three.
     */
    fun setPicker(options1Items: List<T>, options2Items: List<List<T>>? = null, options3Items: List<List<List<T>>>? = null) {
        items1 = options1Items
        items2 = options2Items
        items3 = options3Items
        refresh()
    }

    private fun text(item: T): String = if (item is IPickerViewData) item.pickerViewText else item.toString()

    private fun refresh() {
        selected1 = selected1.coerceIn(0, maxOf(0, items1.size - 1))
        val list2 = items2?.getOrNull(selected1)
        selected2 = selected2.coerceIn(0, maxOf(0, (list2?.size ?: 0) - 1))
        val list3 = items3?.getOrNull(selected1)?.getOrNull(selected2)
        selected3 = selected3.coerceIn(0, maxOf(0, (list3?.size ?: 0) - 1))
        val shown = mutableListOf(Column(items1.map(::text), selected1) { selected1 = it; refresh() })
        if (list2 != null) shown += Column(list2.map(::text), selected2) { selected2 = it; refresh() }
        if (list3 != null) shown += Column(list3.map(::text), selected3) { selected3 = it; refresh() }
        showColumns(shown)
    }

    override fun onSubmit(v: View) {
        options.optionsListener?.onOptionsSelect(selected1, selected2, selected3, v)
    }
}

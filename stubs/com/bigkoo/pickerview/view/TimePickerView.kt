// Stand-in for Android-PickerView's TimePickerView (library not served): a column for each shown
// part of the time (year 1900-2100, month, day of that month, hour, minute, second); the parts
// not shown keep the starting time's values.
package com.bigkoo.pickerview.view

import android.view.View
import com.bigkoo.pickerview.configure.PickerOptions
import java.util.Calendar

class TimePickerView(options: PickerOptions) : BasePickerView(options) {
    private val time = (options.date?.clone() as Calendar?) ?: Calendar.getInstance()
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)

    init {
        refresh()
    }

    private fun refresh() {
        val shown = mutableListOf<Column>()
        for (k in fields.indices) {
            if (!options.type.getOrElse(k) { false }) continue
            val range = when (k) {
                0 -> 1900..2100
                1 -> 1..12
                2 -> 1..time.getActualMaximum(Calendar.DAY_OF_MONTH)
                3 -> 0..23
                else -> 0..59
            }
            val value = time.get(fields[k]) + if (k == 1) 1 else 0
            val texts = range.map { (if (k == 0) "$it" else "%02d".format(it)) + options.labels[k] }
            shown += Column(texts, value - range.first) { i -> set(k, range.first + i) }
        }
        showColumns(shown)
    }

    private fun set(k: Int, value: Int) {
        // A day past the end of the new month becomes its last day.
        val day = time.get(Calendar.DAY_OF_MONTH)
        if (k < 2) time.set(Calendar.DAY_OF_MONTH, 1)
        time.set(fields[k], if (k == 1) value - 1 else value)
        if (k < 2) time.set(Calendar.DAY_OF_MONTH, minOf(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)))
        refresh()
    }

    override fun onSubmit(v: View) {
        options.timeListener?.onTimeSelect(time.time, v)
    }
}

// Stand-in for Android-PickerView's TimePickerBuilder (library not served).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class TimePickerBuilder(context: Context, listener: OnTimeSelectListener?) :
    PickerBuilder<TimePickerBuilder>(context) {
    init {
        options.timeListener = listener
    }

    /** Which columns show: year, month, day, hour, minute, second. */
    fun setType(type: BooleanArray): TimePickerBuilder {
        options.type = type
        return this
    }

    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String): TimePickerBuilder {
        options.labels = arrayOf(year, month, day, hours, mins, seconds)
        return this
    }

    /** The time selected when the picker opens (by default now). */
    fun setDate(date: Calendar?): TimePickerBuilder {
        options.date = date
        return this
    }

    fun build(): TimePickerView = TimePickerView(options)
}

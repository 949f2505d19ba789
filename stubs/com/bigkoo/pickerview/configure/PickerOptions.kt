// Stand-in for Android-PickerView's PickerOptions (library not served): what a picker builder
// has set, with the library's defaults.
package com.bigkoo.pickerview.configure

import android.content.Context
import android.view.ViewGroup
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class PickerOptions(val context: Context) {
    var title = ""
    var titleColor = 0xFF000000.toInt()
    var titleSize = 18
    var cancelColor = 0xFF057DFF.toInt()
    var submitColor = 0xFF057DFF.toInt()
    var dividerColor = 0xFFD5D5D5.toInt()
    var textColorCenter = 0xFF2A2A2A.toInt()
    var textColorOut = 0xFFA8A8A8.toInt()
    var contentSize = 18
    var lineSpacing = 1.6f
    var outSideCancelable = true
    var decorView: ViewGroup? = null

    var optionsListener: OnOptionsSelectListener? = null
    var option1 = 0
    var option2 = 0
    var option3 = 0

    var timeListener: OnTimeSelectListener? = null
    var type = booleanArrayOf(true, true, true, false, false, false)
    var labels = arrayOf("年", "月", "日", "时", "分", "秒")
    var date: Calendar? = null
}

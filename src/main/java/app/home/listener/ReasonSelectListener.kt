/*
 * Bottom-sheet item listener that writes the selected item into a target TextView.
 */
package app.home.listener

import android.view.View
import android.widget.TextView
import app.dialog.ListBottomSheetBuilder2.OnItemClickListener
import app.util.AppUtils
import com.calvirex.module_home.ui.PaymentRejectedActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/**
 * 将选中项写入目标文本框
 */
class ReasonSelectListener(private val activity: PaymentRejectedActivity,
                           private val target: View?
) : OnItemClickListener {
    override fun onClick(dialog: QMUIBottomSheet?, radioView: View?, position: Int, tag: String?) {
        (target as TextView).run {
           this.tag = AppUtils.toStringFormatWrap(activity,position)
            // The bare tag here resolves to the tag parameter, because parameters shadow the
            // TextView's own property. The view keeps the formatted position as its tag but shows
            // the sheet's tag text.
            text = tag
        }
    }
}

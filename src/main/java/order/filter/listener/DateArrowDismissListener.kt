/*
 * When the date popup is dismissed, finds the date arrow image in the host's outer view and resets
 * its rotation to zero.
 */
package order.filter.listener

import android.widget.ImageView
import android.widget.PopupWindow
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.fragment.OrderFragment.DateFilterHost

class DateArrowDismissListener(val panel: DateFilterHost) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val iv_date_arrow = panel.outer.requireView().findViewById<ImageView>(R.id.iv_date_arrow)
        iv_date_arrow.rotation = 0f
    }
}

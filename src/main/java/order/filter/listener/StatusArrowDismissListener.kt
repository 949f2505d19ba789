/*
 * When the status popup is dismissed, finds the status arrow image in the host's outer view and
 * sets its rotation back to zero degrees.
 */
package order.filter.listener

import android.widget.ImageView
import android.widget.PopupWindow
import com.calvirex.module_order.R
import com.calvirex.module_order.ui.fragment.OrderFragment.StatusFilterHost

class StatusArrowDismissListener(val panel: StatusFilterHost) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        val iv_status_arrow = panel.outer.requireView().findViewById<ImageView>(R.id.iv_status_arrow)
        iv_status_arrow.rotation = 0f
    }
}

package app.purchase.approval

import android.widget.PopupWindow

/**
 * Stateless and does nothing, so one shared instance can serve any popup.
 */
object EmptyDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Nothing to do when the popup is dismissed.
    }
}

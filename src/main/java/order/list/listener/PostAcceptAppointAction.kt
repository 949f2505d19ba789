/*
 * When invoked, calls postAcceptAppoint(1) on the holder activity's presenter, but only if that
 * presenter exists.
 */
package order.list.listener

import com.calvirex.module_order.ui.list.OrderInfoActivity.ApplyListHolder

class PostAcceptAppointAction(val panel: ApplyListHolder) : (() -> Unit) {

    override fun invoke() {
        panel.activity.presenter?.postAcceptAppoint(1)
    }
}

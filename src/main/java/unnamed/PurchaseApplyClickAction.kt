/*
 * Click callback on PurchaseApplyDetailActivity: kind 0 shows the pass-remark dialog and kind 1
 * the reject-remark dialog, each given the clicked view. Other kinds throw NullPointerException.
 */
package unnamed

import android.view.View
import com.calvirex.module_project.ui.purchase.PurchaseApplyDetailActivity

class PurchaseApplyClickAction(val kind: Int, val activity: Any) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                (activity as PurchaseApplyDetailActivity).showPassRemarkDialog(view)
            }
            1 -> {
                (activity as PurchaseApplyDetailActivity).showRejectRemarkDialog(view)
            }
            else -> throw NullPointerException()
        }
    }
}

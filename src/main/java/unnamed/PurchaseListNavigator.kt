/*
 * Click callback for the popup of PurchaseListActivity. Kind 0 opens FieldApplyActivity and kind 1
 * opens ChainApplyActivity, each with page type 0 and the list's orderId and projectId as extras,
 * and then closes normalPopup. Each Intent is built on the activity's activity property, and other
 * kinds throw NullPointerException.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.calvirex.module_project.ui.purchase.ChainApplyActivity
import com.calvirex.module_project.ui.purchase.FieldApplyActivity
import com.calvirex.module_project.ui.purchase.PurchaseListActivity

class PurchaseListNavigator(val kind: Int, val activity: Any) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                (activity as PurchaseListActivity).let {
                    val context = it.activity
                    // orderId and projectId are read at click time, so each launch carries the
                    // values current at that moment.
                    val orderId = it.orderId
                    val projectId = it.projectId
                    context.startActivity(
                            Intent(context, FieldApplyActivity::class.java)
                                    .putExtra("EXTAR_PAGE_TYPE", 0)
                                    .putExtra("EXTRA_ORDER_ID", orderId)
                                    .putExtra("EXTRA_PROJECT_ID", projectId)
                    )
                    // The popup is dismissed only after startActivity returns, so a launch that
                    // throws leaves it open.
                    it.normalPopup.dismiss()
                }
            }
            1 -> {
                (activity as PurchaseListActivity).let {
                    val context = it.activity
                    val orderId = it.orderId
                    val projectId = it.projectId
                    context.startActivity(
                            Intent(context, ChainApplyActivity::class.java)
                                    .putExtra("EXTRA_PAGE_TYPE", 0)
                                    .putExtra("EXTRA_ORDER_ID", orderId)
                                    .putExtra("EXTRA_PROJECT_ID", projectId)
                    )
                    it.normalPopup.dismiss()
                }
            }
            else -> throw NullPointerException()
        }
    }
}

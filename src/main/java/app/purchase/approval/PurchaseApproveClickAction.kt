/*
 * Click callback for the remark popup on the purchase detail screen: it reads the remark text,
 * closes the popup, then sends approval code 1 with that remark.
 */
package app.purchase.approval

import android.view.View
import android.widget.EditText
import app.util.AppUtils.toStringFormatWrap
import com.calvirex.module_project.ui.purchase.PurchaseApplyDetailActivity
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup
import app.format.toStringFormatWrap

class PurchaseApproveClickAction(
        private val activity: PurchaseApplyDetailActivity,
        private val remarkInput: EditText,
        private val popup: QMUIFullScreenPopup
) : (View) -> Unit {

    override fun invoke(p1: View) {
        val remark = remarkInput.text.toStringFormatWrap(activity)
        popup.dismiss()
        // Unlike the reject action, an empty remark is still sent here, and the call is skipped if
        // the presenter is null.
        activity.presenter?.approvePurchaseInfo(1, remark)
    }
}

package app.customer.callbacks

import android.widget.EditText
import app.util.AppUtils
import com.calvirex.module_customer.ui.ContractDetailActivity
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

class RejectRemarkSubmitLambda(private val activity: ContractDetailActivity, private val remarkInput: EditText, private val popup: QMUIFullScreenPopup) : (Any) -> Unit {
    override fun invoke(view: Any) {
        view as android.view.View
        val remarkText = AppUtils.toStringFormatWrap(activity, remarkInput.text)
        // An empty reason shows a toast and returns before popup.dismiss() and the approval call.
        // Otherwise 2 is sent with the reason.
        if (remarkText.isNullOrEmpty()) {
            AppUtils.showToastDefault(activity, "驳回原因不能为空")
            return
        }
        popup.dismiss()
        activity.presenter?.ApprovalContractPayment(2, remarkText)
    }
}

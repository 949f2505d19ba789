/*
 * Reject handler for the payment-method approval popup. It formats the entered reason and refuses
 * empty text with a toast, keeping the popup open. Otherwise it dismisses the popup and posts
 * status 2 with the reason.
 */
package app.home.listener

import android.view.View
import android.widget.EditText
import app.util.AppUtils
import com.calvirex.module_home.ui.PaymethodApprovalActivity
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

/**
 * 驳回详情
 */
class RejectPaymethodAction(private val activity: PaymethodApprovalActivity,
                            private val editText: EditText,
                            private val popup: QMUIFullScreenPopup) : (View)->Unit{
    override fun invoke(p1: View) {
        val textValue = AppUtils.toStringFormatWrap(activity, editText.text)
        // An empty reason returns here, so nothing is posted.
        if (textValue.isEmpty()) {
            AppUtils.showToastDefault(activity, "驳回原因不能为空")
            return
        }
        // Unlike the other reject actions, popup.dismiss() runs here before status 2 is posted.
        popup.dismiss()
        activity.presenter?.postApproval(2, textValue)
    }
}

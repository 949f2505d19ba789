package app.home.listener

import android.view.View
import android.widget.EditText
import app.util.AppUtils
import com.calvirex.module_home.ui.MilepostListActivity
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

/**
 * 驳回里程碑
 */
class RejectMilepostAction(private val activity: MilepostListActivity,
                           private val editText: EditText,
                           private val popup: QMUIFullScreenPopup) : (View)->Unit{
    override fun invoke(p1: View) {
        val textValue = AppUtils.toStringFormatWrap(activity, editText.text)
        // Rejection (status 2) needs a reason. Empty text shows a toast and returns before
        // submitting or calling popup.dismiss().
        if (textValue.isEmpty()) {
            AppUtils.showToastDefault(activity, "驳回原因不能为空")
            return
        }
        activity.presenter?.submitAuditInfo(2, textValue)
        popup.dismiss()
    }
}

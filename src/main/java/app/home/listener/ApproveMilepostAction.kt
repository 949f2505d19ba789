package app.home.listener

import android.view.View
import android.widget.EditText
import app.util.AppUtils
import com.calvirex.module_home.ui.MilepostListActivity
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

/**
 * 同意审批
 */
class ApproveMilepostAction(private val activity: MilepostListActivity,
                            private val editText: EditText,
                            private val popup: QMUIFullScreenPopup) : (View)->Unit{
    override fun invoke(p1: View) {
        // Approval sends status 1 with the entered text, which may be empty. popup.dismiss() runs even
        // when the presenter is null.
        val textValue = AppUtils.toStringFormatWrap(activity, editText.text)
        activity.presenter?.submitAuditInfo(1, textValue)
        popup.dismiss()
    }
}

package app.home.listener

import android.view.View
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

/**
 * 关闭弹窗
 */
class DismissPopupAction(private val popup: QMUIFullScreenPopup): (View)->Unit{
    override fun invoke(p1: View) {
        // Any click is forwarded to popup.dismiss(); the clicked view is ignored.
        popup.dismiss()
    }
}

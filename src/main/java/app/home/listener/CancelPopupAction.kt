package app.home.listener

import android.view.View
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

/**
 * 取消动作
 */
class CancelPopupAction(private val popup: QMUIFullScreenPopup): (View)->Unit{
    /**
     * Any click is forwarded to popup.dismiss(); the clicked view is ignored.
     */
    override fun invoke(p1: View) {
        popup.dismiss()
    }
}

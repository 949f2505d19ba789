package app.home.listener

import android.view.View
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

class HidePopupAction(private val popup: QMUIFullScreenPopup): (View)->Unit{
    /**
     * Any click is forwarded to popup.dismiss(); the clicked view is ignored.
     */
    override fun invoke(p1: View) {
        popup.dismiss()
    }
}

/*
 * Click callback that only dismisses the given popup and ignores the clicked view.
 */
package app.purchase.approval

import android.view.View
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

class PurchaseCancelPopupAction(
        private val popup: QMUIFullScreenPopup
) : (View) -> Unit {

    override fun invoke(p1: View) {
        popup.dismiss()
    }
}

/*
 * Click callback that closes the given full-screen popup; the argument must be a View or the cast
 * throws.
 */
package app.customer.callbacks

import android.view.View
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup

class DismissPopupLambda(private val popup: QMUIFullScreenPopup) : (Any) -> Unit {
    override fun invoke(view: Any) {
        view as View
        popup.dismiss()
    }
}

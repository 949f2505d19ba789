/*
 * Kind 0 finishes OrderStandardActivity and then sets its close animation to slide_still and
 * slide_out_right. Kind 1 asks the presenter to check user input, skipped if the presenter is
 * null, and other kinds throw NullPointerException.
 */
package unnamed

import com.calvirex.module_order.R
import com.calvirex.module_order.mvp.presenter.OrderStandardPresenter
import com.calvirex.module_order.ui.place.OrderStandardActivity

class OrderStandardExitAction(val kind: Int, val holder: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                (holder as OrderStandardActivity).apply {
                    finish()
                    overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
                }
            }
            1 -> {
                ((holder as OrderStandardActivity).presenter as OrderStandardPresenter?)?.checkUserInput()
            }
            else -> throw NullPointerException()
        }
    }
}

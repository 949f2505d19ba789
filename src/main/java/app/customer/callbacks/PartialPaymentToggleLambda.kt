/*
 * Opens the percentage picker for the clicked view only while rb_payment_full is unchecked. With
 * full payment selected, the click does nothing.
 */
package app.customer.callbacks

import android.view.View
import com.calvirex.module_customer.R
import com.calvirex.module_customer.ui.ContractPaymentActivity

class PartialPaymentToggleLambda(private val activity: ContractPaymentActivity) : (Any) -> Unit {
    override fun invoke(view: Any) {
        view as View
        if (!activity.findViewById<android.widget.RadioButton>(R.id.rb_payment_full).isChecked) {
            ContractPaymentActivity.showPercentPicker(activity, view)
        }
    }
}

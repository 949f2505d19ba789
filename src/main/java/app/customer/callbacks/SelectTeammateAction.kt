/*
 * Opens the teammate chooser and passes it the activity's checked customers as one comma-joined
 * string. An empty selection passes an empty string.
 */
package app.customer.callbacks

import com.calvirex.module_customer.ui.ChoseTeammateActivity
import com.calvirex.module_customer.ui.CustomerManageActivity

class SelectTeammateAction(val callback: CustomerManageCallback) : Function0<Unit> {
    override fun invoke() {
        val ids = callback.activity.getCheckedCustomers().joinToString(",")
        ChoseTeammateActivity.start(callback.activity.activity, ids)
    }
}

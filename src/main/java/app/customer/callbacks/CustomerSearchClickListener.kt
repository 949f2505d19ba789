/*
 * Click handler that asks the activity's presenter to load the customer search list. A null
 * presenter does nothing, and a presenter of another type throws on the cast.
 */
package app.customer.callbacks

import android.view.View
import com.calvirex.module_customer.mvp.presenter.CustomerSearchPresenter
import com.calvirex.module_customer.ui.CustomerSearchActivity

class CustomerSearchClickListener(
    val holder: CustomerSearchActivity.CustomerSearchHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (holder.activity.presenter as CustomerSearchPresenter?)?.requestCustomerSearchList()
    }
}

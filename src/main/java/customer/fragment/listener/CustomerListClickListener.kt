/*
 * Click handler that asks the fragment's presenter to load the customer list. A null presenter
 * does nothing, and another presenter type throws.
 */
package customer.fragment.listener

import android.view.View
import com.calvirex.module_customer.mvp.presenter.CustomerPresenter
import com.calvirex.module_customer.ui.fragment.CustomerFragment

class CustomerListClickListener(
    val holder: CustomerFragment.CustomerFragmentHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (holder.fragment.presenter as CustomerPresenter?)?.requestCustomerList()
    }
}

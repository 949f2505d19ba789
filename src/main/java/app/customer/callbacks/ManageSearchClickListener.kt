/*
 * Click handler that asks the activity's presenter to load the manage search list. A null
 * presenter does nothing, and another presenter type throws.
 */
package app.customer.callbacks

import android.view.View
import com.calvirex.module_customer.mvp.presenter.CustomerSearchPresenter
import com.calvirex.module_customer.ui.ManageSearchActivity

class ManageSearchClickListener(
    val holder: ManageSearchActivity.ManageSearchHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        (holder.activity.presenter as CustomerSearchPresenter?)?.requestManageSearchList()
    }
}

/*
 * Function-typed close handler for the order list screen that finishes the activity, then applies
 * the still/slide-out-right transition.
 */
package app.home.order

import android.view.View
import com.calvirex.module_home.R
import com.calvirex.module_home.ui.common.CommonOrderListActivity

class OrderListCloseAction(private val activity: CommonOrderListActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
    }
}

/*
 * On click, the fragment's presenter requests the order list, passing true; it is skipped when
 * there is no presenter.
 */
package order.filter.listener

import android.view.View
import com.calvirex.module_order.ui.fragment.OrderListFragment.OrderListHolder

class OrderListClickListener(val owner: OrderListHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.fragment.presenter?.requestOrderList(true)
    }
}

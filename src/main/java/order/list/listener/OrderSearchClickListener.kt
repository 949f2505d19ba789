/*
 * On click, the holder activity's presenter requests the order list, passing false; the click is
 * skipped without a presenter.
 */
package order.list.listener

import android.view.View
import com.calvirex.module_order.ui.list.OrderSearchActivity.OrderSearchHolder

class OrderSearchClickListener(val owner: OrderSearchHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.activity.presenter?.requestOrderList(false)
    }
}

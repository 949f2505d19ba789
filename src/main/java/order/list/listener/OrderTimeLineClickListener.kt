/*
 * On click, the holder activity's presenter requests the order record list; a null presenter makes
 * the click do nothing.
 */
package order.list.listener

import android.view.View
import com.calvirex.module_order.ui.list.OrderTimeLineActivity.OrderTimeLineHolder

class OrderTimeLineClickListener(val owner: OrderTimeLineHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.activity.presenter?.requestOrderRecordList()
    }
}

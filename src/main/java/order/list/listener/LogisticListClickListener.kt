/*
 * On click, the holder activity's presenter requests the logistic list; a null presenter makes the
 * click do nothing.
 */
package order.list.listener

import android.view.View
import com.calvirex.module_order.ui.list.LogisticListActivity.LogisticListHolder

class LogisticListClickListener(val owner: LogisticListHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.activity.presenter?.requestLogisticList()
    }
}

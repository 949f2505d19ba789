/*
 * On click, the holder activity's presenter requests the arrival record list; a null presenter
 * makes the click do nothing.
 */
package order.list.listener

import android.view.View
import com.calvirex.module_order.ui.list.ArrivalRecordActivity.ArrivalRecordHolder

class ArrivalRecordClickListener(val owner: ArrivalRecordHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.activity.presenter?.requestArrivalRecordList()
    }
}

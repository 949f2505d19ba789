/*
 * On click, the holder activity's presenter requests the addtion records; a null presenter makes
 * the click do nothing.
 */
package order.list.listener

import android.view.View
import com.calvirex.module_order.ui.list.AddtionRecordActivity.AddtionRecordHolder

class AddtionRecordClickListener(val owner: AddtionRecordHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.activity.presenter?.requestAddtionRecords()
    }
}

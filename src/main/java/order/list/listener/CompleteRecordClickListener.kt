/*
 * On click, the holder activity's presenter requests the complete records; a null presenter makes
 * the click do nothing.
 */
package order.list.listener

import android.view.View
import com.calvirex.module_order.ui.list.CompleteRecordActivity.CompleteRecordHolder

class CompleteRecordClickListener(val owner: CompleteRecordHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.activity.presenter?.requestCompleteRecords()
    }
}

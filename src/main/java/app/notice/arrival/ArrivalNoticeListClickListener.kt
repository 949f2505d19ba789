/*
 * On click, asks the owner's list activity presenter to request the arrival notice list; nothing
 * happens while that presenter is null.
 */
package app.notice.arrival

import android.view.View
import com.calvirex.module_project.ui.notice.ArrivalNoticeListActivity

class ArrivalNoticeListClickListener(private val owner: ArrivalNoticeListActivity.Refresh) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.presenter?.requestArrivalNoticeList()
    }
}

/*
 * On click, asks the owner's activity presenter to request the arrival notice detail; the call is
 * skipped while that presenter is null.
 */
package app.notice.arrival

import android.view.View
import com.calvirex.module_project.ui.notice.ArrivalNoticeDetailActivity

class ArrivalNoticeDetailClickListener(private val owner: ArrivalNoticeDetailActivity.Refresh) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.presenter?.requestArrivalNoticeDetail()
    }
}

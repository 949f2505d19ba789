/*
 * On click, has the form activity's presenter request the arrival notice detail; the clicked view
 * is ignored and a null presenter skips the call.
 */
package app.notice.arrival

import android.view.View
import com.calvirex.module_project.ui.notice.ArrivalNoticeFormActivity

class ArrivalNoticeFormClickListener(private val owner: ArrivalNoticeFormActivity.Refresh) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity.presenter?.requestArrivalNoticeDetail()
    }
}

/*
 * No-argument callback on ApplyListActivity that calls its presenter's auditPersonJoin with 2 for
 * kind 0 or 1 for kind 1. A null presenter skips the call, and other kinds throw
 * NullPointerException.
 */
package unnamed

import com.calvirex.module_mine.mvp.presenter.ApplyListPresenter
import com.calvirex.module_mine.ui.outsource.ApplyListActivity

class AuditPersonJoinAction(val kind: Int, val holder: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                ((holder as ApplyListActivity).presenter as ApplyListPresenter?)?.auditPersonJoin(
                    2
                )
            }
            1 -> {
                ((holder as ApplyListActivity).presenter as ApplyListPresenter?)?.auditPersonJoin(
                    1
                )
            }
            else -> throw NullPointerException()
        }
    }
}

/*
 * Click callback for an entry of CompetitionOrderListFragment, chosen by kind. Kinds 0 to 2 open
 * showActionDialog on the clicked view with a confirmation prompt and the codes 2, 3 and 4,
 * passing the entry's projectRushRecordId through formatString. Kind 3 calls doCompetitionAction
 * with the projectId, and kind 4 opens CompetitionDetailActivity for that projectId. fragment and
 * rushingBean are cast on every call, so other types fail there, and an unknown kind throws
 * NullPointerException.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.calvirex.module_base.bean.RushingListBean
import com.calvirex.module_order.mvp.presenter.CompetitionOrderListPresenter
import com.calvirex.module_order.ui.competition.CompetitionDetailActivity
import com.calvirex.module_order.ui.competition.CompetitionOrderListFragment
import app.util.AppUtils.formatString

class CompetitionOrderAction(val kind: Int, val fragment: Any, val rushingBean: Any) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            // This prompt asks to confirm refusing the assignment; kinds 1 and 2 ask about
            // accepting it and about cancelling the grab.
            0 -> {
                (fragment as CompetitionOrderListFragment).showActionDialog(
                    view,
                    "确定拒绝指派？",
                    2,
                    formatString(
                        fragment,
                        (rushingBean as RushingListBean).projectRushRecordId
                    )
                )
            }
            1 -> {
                (fragment as CompetitionOrderListFragment).showActionDialog(
                    view,
                    "确定接受指派？",
                    3,
                    formatString(
                        fragment,
                        (rushingBean as RushingListBean).projectRushRecordId
                    )
                )
            }
            2 -> {
                (fragment as CompetitionOrderListFragment).showActionDialog(
                    view,
                    "确定取消抢单吗？",
                    4,
                    formatString(
                        fragment,
                        (rushingBean as RushingListBean).projectRushRecordId
                    )
                )
            }
            // Unlike the dialog kinds, this acts at once and is keyed on projectId; a null
            // presenter skips the call.
            3 -> {
                ((fragment as CompetitionOrderListFragment).presenter as CompetitionOrderListPresenter?)?.doCompetitionAction(
                    1,
                    formatString(
                        fragment,
                        (rushingBean as RushingListBean).projectId
                    )
                )
            }
            4 -> {
                (fragment as CompetitionOrderListFragment).let {
                    // The Intent takes requireBaseActivity as its context and is started from it,
                    // carrying projectId under EXTRA_PROJECT_ID.
                    it.requireBaseActivity().apply {
                        startActivity(
                            Intent(
                                this,
                                CompetitionDetailActivity::class.java
                            ).putExtra(
                                "EXTRA_PROJECT_ID",
                                formatString(
                                    fragment,
                                    (rushingBean as RushingListBean).projectId
                                )
                            )
                        )
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}

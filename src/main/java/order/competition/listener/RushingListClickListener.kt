/*
 * On click, has the holder fragment's presenter request the rushing list; nothing happens while
 * that presenter is null.
 */
package order.competition.listener

import android.view.View
import com.calvirex.module_order.ui.competition.CompetitionOrderListFragment.RushingListHolder

class RushingListClickListener(val owner: RushingListHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.fragment.presenter?.requestRushingList()
    }
}

/*
 * Click listener that re-runs the teammate list request with the search screen's current keyword.
 */
package app.mine.team

import android.view.View
import com.calvirex.module_mine.ui.TeamSearchActivity

class TeamSearchRequestClick(private val owner: TeamSearchActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.run { this.presenter?.run { this.requesTeammateList(owner.keyword) } }
    }
}

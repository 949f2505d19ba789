/*
 * Click listener that requests the teammate list with an empty string argument; a null presenter
 * skips the request.
 */
package app.mine.team

import android.view.View
import com.calvirex.module_mine.mvp.presenter.TeamListPresenter
import com.calvirex.module_mine.ui.TeamListActivity

class TeamListRequestClick(private val owner: TeamListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        (owner.presenter as TeamListPresenter?)?.run { this.requesTeammateList("") }
    }
}

/*
 * Click listener that asks the outsource team presenter to request the team person list with
 * argument 1; a null presenter skips it.
 */
package app.mine.outsource

import android.view.View
import com.calvirex.module_mine.mvp.presenter.OutsourceTeamPresenter
import com.calvirex.module_mine.ui.outsource.OutsourceTeamActivity

class OutsourceTeamPersonRequestClick(
    private val owner: OutsourceTeamActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        (owner.presenter as OutsourceTeamPresenter?)?.run { requestTeamPersonList(1) }
    }
}

/*
 * Callback that asks the member detail presenter to delete the teammate; nothing happens while the
 * presenter is null.
 */
package app.mine.outsource

import com.calvirex.module_mine.mvp.presenter.MemberDetailPresenter
import com.calvirex.module_mine.ui.outsource.MemberDetailActivity

class OutsourceDeleteAction(private val owner: MemberDetailActivity) : () -> Unit {
    override fun invoke() {
        (owner.presenter as MemberDetailPresenter?)?.apply { this.deletTeammate() }
    }
}

package app.mine.outsource

import com.calvirex.module_mine.mvp.presenter.MemberDetailPresenter

/**
 * Deletes the teammate through the member detail presenter; a null presenter skips it.
 */
class OutsourceDeleteAction(private val owner: OutsourceMemberClickHolder) : () -> Unit {
    override fun invoke() {
        (owner.activity.presenter as MemberDetailPresenter?)?.apply { this.deletTeammate() }
    }
}

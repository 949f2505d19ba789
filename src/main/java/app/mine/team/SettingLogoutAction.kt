package app.mine.team

import com.calvirex.module_mine.mvp.presenter.SettingPresenter

/**
 * Logs out through the settings presenter; a null presenter skips it.
 */
class SettingLogoutAction(private val owner: ApplyListHolder): () -> Unit {
    override fun invoke() {
        (owner.activity.presenter as SettingPresenter?)?.run { this.doLogout() }
    }
}

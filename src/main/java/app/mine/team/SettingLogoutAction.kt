/*
 * Callback that starts logout through the settings screen's presenter, skipped when the presenter
 * is null.
 */
package app.mine.team

import com.calvirex.module_mine.mvp.presenter.SettingPresenter
import com.calvirex.module_mine.ui.SettingActivity

class SettingLogoutAction(private val owner: SettingActivity): () -> Unit {
    override fun invoke() {
        (owner.presenter as SettingPresenter?)?.run { this.doLogout() }
    }
}

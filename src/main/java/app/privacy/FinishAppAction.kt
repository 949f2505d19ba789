/*
 * When invoked, finishes the privacy detail screen and then calls
 * AppManager.finishActivitiesExcept with that screen's class.
 */
package app.privacy

import com.calvirex.app.ui.PrivacyDetailActivity
import com.calvirex.module_base.base.AppManager

class FinishAppAction(private val owner: PrivacyDetailActivity) : () -> Unit {
  override fun invoke() {
    owner.run{
      finish()
      AppManager.finishActivitiesExcept(PrivacyDetailActivity::class.java)
    }
  }
}

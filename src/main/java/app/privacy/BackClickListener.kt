/*
 * Handles back clicks on the privacy detail screen by stepping back in web history, or closing the
 * screen when no history remains.
 */
package app.privacy

import android.view.View
import com.calvirex.app.ui.PrivacyDetailActivity

class BackClickListener(private val activity: PrivacyDetailActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    if (activity.webView.canGoBack()) {
      activity.webView.goBack()
    } else {
      // With no page left to go back to, the screen finishes and then sets its exit transition.
      activity.run{
        finish()
        overridePendingTransition(2130772060, 2130772059)
      }
    }
  }
}

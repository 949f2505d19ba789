/*
 * Feeds WebView events into PrivacyDetailActivity's UI. JavaScript alerts become either toasts or
 * the top bar title, and loading progress drives the loading bar. At 100 percent the wait dialog
 * is hidden, and half a second later the activity's handler hides the bar and resets it.
 */
package app.privacy

import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import app.util.AppUtils.showToastDefault
import com.calvirex.app.R
import com.calvirex.app.ui.PrivacyDetailActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import app.format.color

class PrivacyWebChromeClient(private val activity: PrivacyDetailActivity) : WebChromeClient() {

  override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
    message?.run {
      // Alerts starting with "code||" carry a text after the separator; any other alert becomes the top bar title
      if (startsWith("code||")) {
        // The text after the first separator is shown: "code||a||b" gives "a", and "code||" alone
        // gives an empty toast.
        val title = split("||")[1]
        showToastDefault(activity, title)
      } else {
        activity.findViewById<QMUITopBarLayout>(R.id.topbar)
            .setTitle(this@run).run {
              activity.apply {
                setTextColor(color(getActivity(), R.color.topbar_title))
              }
        }
      }
    }
    return super.onJsAlert(view, url, message, result)
  }

  override fun onProgressChanged(view: WebView, newProgress: Int) {
    activity.findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    // The animated setProgress overload exists only from API 24, so older versions set progress
    // directly.
    if (Build.VERSION.SDK_INT >= 24) {
      activity.findViewById<ProgressBar>(R.id.loading).setProgress(newProgress, true)
    } else {
      activity.findViewById<ProgressBar>(R.id.loading).progress = newProgress
    }
    if (newProgress == 100) {
      activity.hideWaitDialog()
      var task = DelayedTask{
        // The view is looked up again when the task runs, and the null check covers the case where
        // it is no longer found.
        if (activity.findViewById<ProgressBar>(R.id.loading) != null) {
          activity.findViewById<ProgressBar>(R.id.loading).apply {
            this.visibility = View.GONE
            this.progress = 0
          }
        }
      }
      // The 500 ms delay keeps the full bar visible briefly, then resets it to 0 for the next
      // load.
      activity.handler.postDelayed(task, 500)
    }
    super.onProgressChanged(view, newProgress)
  }

  override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
    return super.onConsoleMessage(consoleMessage)
  }
}

/*
 * Reflects WebView events in the news detail screen: JavaScript alerts become a toast or the top
 * bar title, and load progress drives the loading bar, which the activity's handler hides once
 * loading completes.
 */
package app.home.information

import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import app.util.AppUtils.showToastDefault
import com.calvirex.module_home.R
import com.calvirex.module_home.ui.information.NewsDetailActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import app.format.color

class NewsDetailWebChromeClient(private val activity: NewsDetailActivity) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * A message starting with "code||" is shown as a toast, any other message becomes the top bar title
     */
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        message?.run {
            if (this.startsWith("code||")) {
                // Because the message starts with "code||", splitting on "||" always yields at
                // least two parts, so index 1 exists; "code||Saved" toasts "Saved", while
                // "code||a||b" toasts only "a".
                this.split("||")[1]?.run {
                    activity.showToastDefault(this)
                }
            } else {
                activity.findViewById<QMUITopBarLayout>(R.id.topbar).run {
                    this.setTitle(message)
                        .apply {
                            setTextColor(activity.color(
                        activity.getActivity(),
                        R.color.color_white
                    )) }
                }
            }
        }
        return super.onJsAlert(view, url, message, result)
    }

    /**
     *display loading bar of progress
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        activity.findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        // API 24 and later animate the bar to the new value, while older versions set it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.findViewById<ProgressBar>(R.id.loading).setProgress(newProgress, true)
        } else {
            activity.findViewById<ProgressBar>(R.id.loading).progress = newProgress
        }
        // At full progress the wait dialog is hidden, and 500 ms later the bar is hidden and reset
        // to 0 so the next load starts empty; with a null mHandler the bar stays visible.
        if (newProgress == 100) {
            activity.hideWaitDialog()
            activity.mHandler?.run {
                this.postDelayed(object : DelayedCallback({
                    // The delayed hide runs only if findViewById still finds the loading bar.
                    if (null != activity.findViewById<ProgressBar>(R.id.loading)) {
                        activity.findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
                        activity.findViewById<ProgressBar>(R.id.loading).progress = 0
                    }
                }) {}, 500)
            }
        }
        super.onProgressChanged(view, newProgress)
    }
}

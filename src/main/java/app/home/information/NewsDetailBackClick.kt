/*
 * Back click that steps back through web history, closing the activity only when no history
 * remains.
 */
package app.home.information

import android.view.View
import com.calvirex.module_home.R
import com.calvirex.module_home.ui.information.NewsDetailActivity

class NewsDetailBackClick(private val activity: NewsDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
        } else {
            activity.finish()
            // Called right after finish so the closing screen uses the slide-out-right animation.
            activity.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right)
        }
    }
}

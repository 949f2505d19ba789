/*
 * Reports how the news detail WebView loads back to its screen, through the wait dialog and the
 * empty layout.
 */
package app.home.information

import com.calvirex.module_base.views.EmptyLayout
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calvirex.module_home.ui.information.NewsDetailActivity

/**
 * Closes the wait dialog once the article is shown; a failed page shows the "加载失败" layout.
 */
class NewsDetailWebViewClient(private val activity: NewsDetailActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Runs for every finished page, failed ones included, so the dialog closes either way.
        activity.hideWaitDialog()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Errors from images, scripts and other sub-resources are ignored.
        if (request.isForMainFrame) activity.mEmptyView.setErrorType(EmptyLayout.STATE_LOAD_FAILED)
    }
}

/*
 * Keeps every link of the privacy page inside the same WebView and closes the activity's wait
 * dialog once a page finishes loading.
 */
package core.app.main.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calvirex.app.ui.PrivacyDetailActivity

/**
 * 隐私协议页的 WebViewClient：链接在本页内打开，页面加载完关闭加载框。
 */
class PrivacyWebViewClient(private val activity: PrivacyDetailActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        // Returning true after loading the URL here stops the system from handling the link
        // itself.
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        activity.hideWaitDialog()
    }
}
